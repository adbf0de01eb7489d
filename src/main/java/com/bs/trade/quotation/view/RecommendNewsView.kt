/*
 * View callbacks for a paged recommended news list; both list callbacks take a nullable list, and
 * errors on the first and later pages carry the throwable.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.main.bean.RecommendNewsListBean

interface RecommendNewsView : LoadingView {

    fun onRecommendNewsList(t: List<RecommendNewsListBean.DataBean>?)

    fun onNewsListEmpty()

    fun onLoadMoreNewsSuccess(t: List<RecommendNewsListBean.DataBean>?)

    fun onLoadMoreNewsEmpty()

    fun onNewsListError(e: Throwable)

    fun onLoadMoreNewsError(e: Throwable)


}
