/*
 * Holds app-wide settings in one mutable data class whose properties all have defaults, so an
 * instance built with no arguments can be used before any other values are set. Several tip texts
 * embed tokens wrapped in #, which this class leaves as written.
 */
package com.bs.trade.config.bean

/**
 * All properties are var, so values can be changed in place after construction. As a data class it
 * derives equals, hashCode, copy and toString from every listed property, including the long tip
 * texts.
 */
data class AppConfig(
        var positionRefreshInterval: Int = 2,
        var quotationTabListStr: String = "HK:US:ETF:IPO",
        var financeIPOStatus: Int = 0,
        var openUsQuotationFilter: Int = 0,//是否开启美股筛选
        var fundHomePageTabList: String = "publicFund",
        var ipoCashTips: String = "温馨提示：\n" +
                "\n" +
                "1. 认购手续费：#handlingCharge#/笔，此费用无论是否中签，均需缴纳。若该新股参与平台活动，则手续费需先按全额收取后再返还优惠部分，佣金详情以所属活动规则为准。\n" +
                "\n" +
                "2. 扣费提示：认购费用将于 #closeDate# 进行扣除，请确保扣款日当天认购可用现金不小于当前认购金额。如可用现金不足，将导致认购失败。\n" +
                "\n" +
                "3. 据香港监管规定，针对单一新股，每位客户仅可认购一次。如申请提交后，经过中央结算审核发现重复申请，可能面临取消全部申请资格的情况。",
        var ipoFinancingTips: String = "温馨提示：\n" +
                "\n" +
                "1. 认购手续费：#handlingCharge#/笔，此费用无论是否中签，均需缴纳。若该新股参与平台活动，则手续费需先按全额收取后再返还优惠部分，佣金详情以所属活动规则为准。\n" +
                "\n" +
                "2. 扣费提示：认购费用将于 #closeDate# 进行扣除，请确保扣款日当天认购可用现金不小于当前认购金额。如可用现金不足，将导致认购失败。\n" +
                "\n" +
                "3. 据香港监管规定，针对单一新股，每位客户仅可认购一次。如申请提交后，经过中央结算审核发现重复申请，可能面临取消全部申请资格的情况。\n" +
                "\n" +
                "4. 预计融资利息=融资金额×融资利率×(融资结束日期-融资开始日期+1)/365；从扣款日到返款日期间按IPO融资利率 #interestRate# 计息，新股中签后按示例券商融资利率计息。",
        var ipoCouponTips: String = "温馨提示：如果该笔认购符合用券条件，新股上市一个月内系统会自动用券，详情请参考活动规则",
        var ipoCouponTipStatus: Int = 0,
        var fundPublicCouponTipStatus: Int = 0,
        var fundPublicCouponTips: String = "温馨提示：如果该笔申购符合用券条件，基金份额确认后一周内系统会自动用券，详情请参考活动规则",
        var entrustIpoWhiteList: String = "温馨提示：如果该笔申购符合用券条件，基金份额确认后一周内系统会自动用券，详情请参考活动规则",
        var openAmountGift: String = "",
        var serviceAdvisor: String = "",
        var homeServiceAdvisor: String = "",
        var certificationUrl: String = "",
        var couponEntranceTips: String = "",
        var couponNote: String = "",
        var ipoTicketRemark: String = "",
        var stockDetailsF10: String = ""
) {
    // With @JvmStatic, Java callers can write AppConfig.getInstance() directly. The method creates
    // nothing itself and returns whatever ConfigManager.getAppConfig() yields at the moment of
    // each call.
    companion object {
        /** 当前生效的远程配置（见 ConfigManager） */
        @JvmStatic
        fun getInstance(): AppConfig = com.bs.trade.config.ConfigManager.getAppConfig()
    }
}
