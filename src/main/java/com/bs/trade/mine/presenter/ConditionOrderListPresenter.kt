/*
 * Loads condition order lists for a tabbed screen and cancels single orders through AccountApi.
 * Each result is handled on the main thread, and each subscription is registered with the base
 * presenter. The monitor tab and the today-triggered tab share one request, and isMonitor chooses
 * which part of the response reaches the view. History is paged: page 1 is a refresh, and later
 * pages either append or report that nothing more came back.
 */
package com.bs.trade.mine.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.api.ApiCallback
import com.bs.trade.mine.login.api.AccountApi
import com.bs.trade.mine.model.bean.ConditionOrderCancelBean
import com.bs.trade.mine.model.bean.ConditionOrderHistoryData
import com.bs.trade.mine.model.bean.ConditionOrderTodayData
import com.bs.trade.mine.view.ConditionOrderListView

/**
 * 条件单列表
 *
 */
class ConditionOrderListPresenter : BasePresenter<ConditionOrderListView>() {

    /**
     * 获取条件单页面当前tab显示数据
     */
    fun loadTodayOrMonitorList(context: Context, isMonitor: Boolean) {
        // Both tabs call the same endpoint, so a failure calls onMonitorOrTodayTouchOffListError
        // whichever tab asked.
        val subscription = AccountApi.getInstance().getConditionOrderToday()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<ConditionOrderTodayData>(context, true) {
                    override fun onError(e: Throwable?) {
                        view?.onMonitorOrTodayTouchOffListError()
                    }

                    override fun onNext(data: ConditionOrderTodayData?) {
                        // A null response or a null sublist produces no view callback at all.
                        if (isMonitor) {
                            data?.monitorList?.let { view?.monitorList(it) }
                        } else {
                            data?.todayTriggerList?.let { view?.todayTouchOffList(it) }
                        }
                    }
                })
        addSubscription(subscription)
    }

    /**
     * 历史已触发列表
     * */
    fun loadHistoryList(context: Context, status: String, page: Int, pageSize: Int) {
        val subscription = AccountApi.getInstance().getConditionOrderHistory(status, page, pageSize)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<List<ConditionOrderHistoryData.DataBean>>(context, true) {
                    override fun onError(e: Throwable?) {
                        view?.onHistoryListError()
                    }

                    override fun onNext(historyData: List<ConditionOrderHistoryData.DataBean>?) {
                        // For example, page 1 with an empty list still calls historyList, while
                        // page 2 with an empty list calls onHistoryListLoadMoreEmpty.
                        if (page == 1) {
                            historyData?.let { view?.historyList(historyData) }
                        } else {
                            if (historyData != null && historyData.isEmpty()) {
                                view?.onHistoryListLoadMoreEmpty()
                            } else {
                                // This branch is reached for a non-empty list or for null, and
                                // null calls nothing.
                                historyData?.let { view?.onHistoryListLoadMoreSuccess(historyData) }
                            }
                        }
                    }
                })
        addSubscription(subscription)
    }

    /**
     * 取消条件单操作
     */
    fun cancelConditionOrder(context: Context, orderNo: String, position: Int) {
        val subscription = AccountApi.getInstance().cancelConditionOrder(orderNo)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<ConditionOrderCancelBean>(context, false) {
                    override fun onNext(bean: ConditionOrderCancelBean?) {
                        // The caller's position is passed back to the view unchanged. The response
                        // body is not read, and failures go to ApiCallback's handling.
                        view?.onConditionOrderCancel(position)
                    }
                })
        addSubscription(subscription)
    }
}
