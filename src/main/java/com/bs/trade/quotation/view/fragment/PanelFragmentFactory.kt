/*
 * Supplies new PanelFragment objects through a shared Function0, so callers can create one on
 * demand by invoking instance.
 */
package com.bs.trade.quotation.view.fragment

internal class PanelFragmentFactory private constructor() : Function0<PanelFragment> {

    override fun invoke(): PanelFragment {
        return create()
    }

    fun create(): PanelFragment {
        return PanelFragment()
    }

    companion object {

        val instance = PanelFragmentFactory()
    }
}
