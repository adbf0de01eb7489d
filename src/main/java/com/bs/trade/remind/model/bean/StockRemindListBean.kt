/*
 * Wraps the reminder list response; subscribeList may be null.
 */
package com.bs.trade.remind.model.bean

data class StockRemindListBean(var subscribeList: List<StockRemindBean>? = null)
