/*
 * Carries single and cumulative redemption limits for renminbi and US dollars as strings, plus
 * whether supplementary orders are allowed.
 */
package com.bs.trade.financial.model.bean

data class FundCashRiskConfigResult(
        val dayAccountMaxRedemption: String, //单笔人民币赎回限额
        val daySumMaxRedemption: String, //累计人民币赎回限额
        val dayAccountUsdMaxRedemption: String, //单笔美元赎回限额
        val daySumUsdMaxRedemption: String, //	累计美元赎回限额
        val makeUpEnable: Boolean // 是否支持补单 true：支持
) {
    /**
     * No-argument constructor leaves every limit empty and makeUpEnable false.
     */
    constructor() : this("", "", "", "", false)
}
