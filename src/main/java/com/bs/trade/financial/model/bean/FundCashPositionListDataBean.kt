/*
 * Holds one cash fund position: shares, profits, net value and trading status, all kept as
 * strings, plus an enable flag.
 */
package com.bs.trade.financial.model.bean

data class FundCashPositionListDataBean(
        val availableShare: String, //可用份额
        val frozenShare: String, //冻结份额
        val mktVal: String, //总金额
        val latestProfitDate: String, //最新收益日期
        val latestProfit: String, //昨日收益
        val accumulateProfit: String, //累计收益
        val productId: String, //产品代码
        val productName: String, //产品简称
        val productEnName: String, //产品英文简称
        val currency: String, //货币类型
        val latestNavDate: String, //单位净值日期
        val latestNavPrice: String, //单位净值
        val navStatus: String, //当前产品交易状态
        val enable: Boolean) {
    /**
     * No-argument constructor leaves all text fields empty except productName, set to "--", and
     * navStatus, set to "0"; enable starts false.
     */
    constructor() : this("", "", "", "", "", "", "", "--", "", "", "", "",  "0", false)
}
