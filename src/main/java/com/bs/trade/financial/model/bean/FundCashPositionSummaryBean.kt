/*
 * Wraps a replaceable, mutable list of cash position summary rows.
 */
package com.bs.trade.financial.model.bean

data class FundCashPositionSummaryBean( var result: MutableList<FundCashPositionSummaryResultBean> ) {
    constructor() : this(mutableListOf())
}
