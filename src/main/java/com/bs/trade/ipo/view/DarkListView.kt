/*
 * Callbacks for a screen with a calendar list and a quote list, on top of LoadingView. Each list
 * has its own empty case.
 */
package com.bs.trade.ipo.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.main.bean.DarkCalendarListBean
import com.bs.trade.main.bean.DarkQuoteListBean

interface DarkListView : LoadingView {
    fun onDarkCalendarList(t: DarkCalendarListBean)
    fun onDarkCalendarEmpty()
    fun onDarkQuoteList(t: DarkQuoteListBean)
    fun onDarkQuoteEmpty()
}
