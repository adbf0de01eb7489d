/*
 * Reports first-page history results and load-more results, each as a list, an empty case or a
 * failure.
 */
package com.bs.trade.ipo.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.ipo.model.bean.AppliedIpoBean

interface IpoHistoryView : LoadingView {
    fun onIpoHistorySuccess(list: List<AppliedIpoBean>)

    fun onIpoHistoryEmpty()

    fun onIpoHistoryFailed()

    fun onIpoHistoryLoadMore(list: List<AppliedIpoBean>)

    fun onIpoLoadMoreEmpty()

    fun onIpoLoadMoreFailed()
}
