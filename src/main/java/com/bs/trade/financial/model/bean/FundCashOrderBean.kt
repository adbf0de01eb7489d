/*
 * Holds one fund cash order record: its amounts, fees, net values, statuses with display
 * descriptions, dates with tips, two permission flags and a nested product summary. It is plain
 * data and does no parsing or checking.
 */
package com.bs.trade.financial.model.bean

/**
 * Every parameter has a default, so the class can be built with no arguments. Amounts, prices and
 * dates stay as strings, so callers must parse them. The generated equals and copy also cover the
 * nested product.
 */
data class FundCashOrderBean(
    val orderNo: String = "",
    val orderType: String = "", // 资金流水类型
    val orderTypeDesc: String = "",
    val currency: String = "",
    val amount: String = "", // 资金金额
    val fee: String = "",// 手续费用
    val navPrice: String = "",
    val expectSubmitTime: String = "",
    val expectConfirmTime: String = "", // 预计确认时间
    val orderStatus: String = "", // 资金转账流水状态
    val confirmDate: String = "", // 确认日期
    val confirmNavPrice: String = "", // 确认净值
    val confirmPosition: String = "", // 确认份额
    val orderStatusDesc: String = "", // 友好提示：转换后资金流水状态
    val tradeStatus: String = "",
    val tradeStatusDesc: String = "",
    val resultStatus: String = "",
    val resultStatusDesc: String = "",
    val settlementAmount: String = "", // 结算金额
    val differenceAmount: String = "", //补差金额
    val paymentDate: String = "", // 卖出支付款项清算日期
    val settleDate: String = "", // 结算日期
    val createTime: String = "", // 申请日期
    val cancelDate: String = "", // 撤单日期
    val checkDate: String = "", // 异常调正日期
    val updateTime: String = "", //订单最后更新时间
    val cancelDateTips: String = "", // 撤单日期提示
    val checkDateTips: String = "", // 异常调正日期提示
    val paymentDateTips: String = "", // 卖出支付款项清算日期提示
    val settleDateTips: String = "", // 结算日期提示
    val makeUpEnable: Boolean = false, // 是否允许补差
    val cancelStatus: Boolean = false, // 允许撤单标志  是否可撤单，true 可撤单
    val simpleProductResp: SimpleProductRespResult = SimpleProductRespResult()
)
