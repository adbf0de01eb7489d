/*
 * Every property defaults to empty text, zero or an empty list except amountNum, the only nullable
 * one, so its absence can be told apart from an empty value.
 */
package com.bs.trade.financial.model.bean

/**
 * Private-fund order detail (/fund/order/fetchOrder); orderType 1 subscribe, 2 redeem; items are
 * the progress steps (style "1" done, "2" pending, "3" closed).
 */
data class FundPrivateOrderDetailBean(
    var orderNo: String = "",
    var orderType: Int = 0,
    var fundChName: String = "",
    var status: String = "",
    var currency: String = "",
    var amount: String = "",
    var amountNum: String? = null,
    var pay: String = "",
    var fee: String = "",
    var share: String = "",
    var shareNav: String = "",
    var items: MutableList<Item> = mutableListOf()
) {
    /**
     * style is text, so it compares equal to "1", never to the number 1.
     */
    data class Item(
        var name: String = "",
        var time: String = "",
        var style: String = ""
    )
}
