/*
 * Callbacks through which StockRemindListPresenter reports list loading, emptiness, errors and
 * reminder cancellation to its screen.
 */
package com.bs.trade.remind.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.remind.model.bean.StockRemindBean

interface StockRemindListView : LoadingView {

    fun onRemindListError()

    fun onRemindListSuccess(stockRemindList: List<StockRemindBean>?)

    fun onCancelSuccess()

    fun onRemindListEmpty()
}
