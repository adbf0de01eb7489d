/*
 * Has the same paging shape as the cash-fund history, but the change ratio property is named pct,
 * so the two DataBean types are not interchangeable.
 */
package com.bs.trade.financial.model.bean

/**
 * Public-fund NAV history page (/fund/ifast/info/getIfastHistoryNavs); values are strings.
 */
data class FundPublicHistoryWorth(
    var data: MutableList<DataBean> = mutableListOf(),
    var pageNo: Int = 0,
    var pageSize: Int = 0,
    var dataTotal: Int = 0
) {
    data class DataBean(
        var navDate: String = "",
        var price: String = "",
        var change: String = "",
        var pct: String = ""
    )
}
