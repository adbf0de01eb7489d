/*
 * One reminder rule for an asset, Serializable so it can be put into an Intent or Bundle; -1 and
 * empty strings mean unset.
 */
package com.bs.trade.remind.model.bean

import java.io.Serializable

data class RemindItemBean(
    var action: String = "",
    var assetId: String = "",
    var condition: Int = -1,
    var desc: String = "",
    var frequency: Int = -1,
    var id: Int = -1,
    var sort: Int = -1,
    var status: Int = -1,
    var userId: String = "",
    var value: String = ""
) : Serializable
