/*
 * Callbacks for a paged news list: first-page data, empty or error, then load-more data or an
 * empty load-more.
 */
package com.bs.trade.mine.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.main.bean.RecommendNewsListBean

interface NewsListView : LoadingView {
    fun onIpoNewsList(t: List<RecommendNewsListBean.DataBean>)
    fun onNewsListEmpty()
    fun onIpoNewsError()
    fun onLoadMoreNewsSuccess(t: List<RecommendNewsListBean.DataBean>)
    fun onLoadMoreNewsEmpty()
}
