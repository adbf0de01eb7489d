package com.bs.trade.quotation.presenter

import com.bs.trade.main.bean.PanelBean
import rx.functions.Func1

/**
 * Maps a quotation list to its first entry, or to an empty bean when there is none.
 */
class PanelListFirst : Func1<List<PanelBean>, PanelBean>
{
    companion object
    {
        val instance = PanelListFirst()
    }

    /**
     * A null or empty list never throws here; it yields a new empty PanelBean.
     */
    override fun call(t: List<PanelBean>?): PanelBean
    {
        return pickFirst(t)
    }

    fun pickFirst(list: List<PanelBean>?): PanelBean
    {
        // Only the first element is taken, so any further entries are ignored.
        return if (list != null && list.size > 0) list.get(0) else PanelBean()
    }
}
