/*
 * Callbacks for three conditional-order lists: history, triggered today and monitoring. History
 * has separate callbacks for the first load and for load-more, and an empty load-more has its own
 * callback. Monitoring and today's triggers share one error callback, and a cancel reports the row
 * position.
 */
package com.bs.trade.mine.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.mine.model.bean.ConditionOrderHistoryData
import com.bs.trade.mine.model.bean.ConditionOrderTodayData

interface ConditionOrderListView : LoadingView {
    fun historyList(t: List<ConditionOrderHistoryData.DataBean>)
    fun todayTouchOffList(t: List<ConditionOrderTodayData.TodayTriggerListBean>)
    fun monitorList(t: List<ConditionOrderTodayData.MonitorListBean>)
    fun onHistoryListError()
    fun onMonitorOrTodayTouchOffListError()
    fun onHistoryListLoadMoreSuccess(list: List<ConditionOrderHistoryData.DataBean>)
    fun onHistoryListLoadMoreEmpty()
    fun onConditionOrderCancel(position: Int)
}
