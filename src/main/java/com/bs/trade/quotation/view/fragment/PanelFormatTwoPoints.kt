/*
 * Adapts NumberFormatter.format2PointNum into a single shared Function1, so the formatter can be
 * passed wherever a value-to-String function is expected.
 */
package com.bs.trade.quotation.view.fragment

import com.bs.trade.main.helper.NumberFormatter

internal class PanelFormatTwoPoints private constructor() : Function1<Any?, String> {

    override fun invoke(number: Any?): String {
        return formatTwoPoints(number)
    }

    fun formatTwoPoints(number: Any?): String {
        return NumberFormatter.format2PointNum(number)
    }

    companion object {

        val instance = PanelFormatTwoPoints()
    }
}
