package com.bs.trade.financial.model.bean

/**
 * One product of the profit ranking (/fund/ifast/info/v3/queryWarehousingProductInfo).
 */
data class FundProfitRangeBean(
    var productId: String = "",
    var productName: String = "",
    var currency: String = "",
    var performance: String = ""
)
