/*
 * Carries four required text values for a cash-fund application, with no defaults.
 */
package com.bs.trade.financial.model.bean

data class FundCashApplyBean(
    val fundCashName: String,
    val amountToPay: String,
    val amountToPay_: String,
    val purchaseAmount: String
)
