/*
 * Adapts NumberFormatter.formatUSPrice into a single shared Function1, so the formatter can be
 * passed around as a value-to-String function.
 */
package com.bs.trade.quotation.view.fragment

import com.bs.trade.main.helper.NumberFormatter

internal class PanelFormatUsPrice private constructor() : Function1<Any?, String> {

    override fun invoke(price: Any?): String {
        return formatUsPrice(price)
    }

    fun formatUsPrice(price: Any?): String {
        return NumberFormatter.formatUSPrice(price)
    }

    companion object {

        val instance = PanelFormatUsPrice()
    }
}
