/*
 * Reminder settings for one stock together with its quote fields; items stays null until set.
 */
package com.bs.trade.remind.model.bean

data class StockRemindBean(
    var assetId: String = "",
    var changePct: String = "",
    var frequency: Int = -1,
    var items: List<RemindItemBean>? = null,
    var price: String = "",
    var secType: Int = -1,
    var secSType: String = "",
    var stkName: String = ""
)
