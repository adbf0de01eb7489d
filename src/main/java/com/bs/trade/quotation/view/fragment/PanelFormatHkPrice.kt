/*
 * Adapts NumberFormatter.formatHKPrice into a single shared Function1, so the formatter can be
 * passed around as a value-to-String function.
 */
package com.bs.trade.quotation.view.fragment

import com.bs.trade.main.helper.NumberFormatter

internal class PanelFormatHkPrice private constructor() : Function1<Any?, String> {

    override fun invoke(price: Any?): String {
        return formatHkPrice(price)
    }

    fun formatHkPrice(price: Any?): String {
        return NumberFormatter.formatHKPrice(price)
    }

    companion object {

        val instance = PanelFormatHkPrice()
    }
}
