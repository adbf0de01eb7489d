/*
 * Carries a product's id, names, currency and latest nav date and price, each a string defaulting
 * to empty.
 */
package com.bs.trade.financial.model.bean

data class SimpleProductRespResult(
        val productId: String = "",
        val productName: String = "",
        val productEnName: String = "",
        val currency: String = "",
        val latestNavDate: String = "",
        val latestNavPrice: String = ""
)
