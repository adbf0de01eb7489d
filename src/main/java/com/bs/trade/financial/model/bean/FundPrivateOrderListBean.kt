/*
 * One page of orders plus paging counters, all defaulting to empty or zero; orderType here is a
 * String, while the private-fund detail bean uses an Int.
 */
package com.bs.trade.financial.model.bean

/**
 * Private-fund order list page (/fund/order/v2/list).
 */
data class FundPrivateOrderListBean(
    var data: MutableList<DataBean> = mutableListOf(),
    var pageNo: Int = 0,
    var pageSize: Int = 0,
    var dataTotal: Int = 0
) {
    data class DataBean(
        var orderNo: String = "",
        var orderType: String = "",
        var productName: String = "",
        var currency: String = "",
        var subscribeAmount: String = "",
        var redemptionShare: String = "",
        var amount: String = "",
        var tips: String = ""
    )
}
