/*
 * Holds an asset's reminder subscription status, which defaults to 0.
 */
package com.bs.trade.remind.model.bean

data class RemindStatusBean(var subStatus: Int = 0)
