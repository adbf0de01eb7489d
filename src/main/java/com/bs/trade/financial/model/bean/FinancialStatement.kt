/*
 * Holds one statement's month, title and link, each defaulting to empty text.
 */
package com.bs.trade.financial.model.bean

data class FinancialStatement(
    var billMonth: String = "",
    var billTitle: String = "",
    var billUrl: String = ""
)
