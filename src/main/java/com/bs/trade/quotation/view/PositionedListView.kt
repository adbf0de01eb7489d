/*
 * View callbacks for a paged ETF positioned list; the first page and later pages each report a
 * list, empty or error, plus a signal when no pages remain.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.quotation.repo.bean.EtfPositionedInfoBean

interface PositionedListView : LoadingView {

    fun onPositionedList(list: List<EtfPositionedInfoBean>)

    fun onPositionedListEmpty()

    fun onPositionedListError()

    fun onMorePositionedList(list: List<EtfPositionedInfoBean>)

    fun onMorePositionedListEmpty()

    fun onMorePositionedListError()

    fun onNoMorePositioned()

}
