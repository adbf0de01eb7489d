/*
 * Every property has a default, so a parser that calls the no-argument constructor gets an empty
 * list and zeros, never null.
 */
package com.bs.trade.financial.model.bean

/**
 * Cash-fund NAV history page (/fund/cash/treasure/product/history/nav/list); values are strings.
 */
data class FundCashWorthHistoryResult(
    var data: MutableList<DataBean> = mutableListOf(),
    var pageNo: Int = 0,
    var pageSize: Int = 0,
    var dataTotal: Int = 0
) {
    data class DataBean(
        var navDate: String = "",
        var price: String = "",
        var change: String = "",
        var changeRate: String = ""
    )
}
