/*
 * Holds one summary row of currency, profits and market value, each kept as a string.
 */
package com.bs.trade.financial.model.bean

data class FundCashPositionSummaryResultBean(
        val currency: String, //货币类型
        val lastedProfitDate: String, //最新收益日期
        val lastedProfit: String, //昨日收益
        val accumulateProfit: String, //累计收益
        val mktVal: String //总金额
) {
    /**
     * No-argument constructor leaves all five fields empty.
     */
    constructor() : this("", "", "", "", "")
}
