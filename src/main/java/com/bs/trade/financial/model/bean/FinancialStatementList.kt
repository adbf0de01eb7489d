/*
 * Wraps the statement list, which defaults to null rather than empty.
 */
package com.bs.trade.financial.model.bean

data class FinancialStatementList(
    var list: MutableList<FinancialStatement>? = null
)
