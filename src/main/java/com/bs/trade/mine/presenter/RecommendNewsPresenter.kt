/*
 * Loads one page of recommended news for an author and hands it to a NewsListView, separating the
 * first page from later pages so the view can either replace its list or append to it. The request
 * is observed on the main thread and registered with addSubscription.
 */
package com.bs.trade.mine.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.api.ApiCallback
import com.bs.trade.main.bean.RecommendNewsListBean
import com.bs.trade.mine.model.MarketRepository
import com.bs.trade.mine.view.NewsListView
import rx.android.schedulers.AndroidSchedulers

class RecommendNewsPresenter : BasePresenter<NewsListView>() {

    private val mFistPageModel by lazy { MarketRepository() }

    fun loadNews(context: Context, pageIndex: Int, pageSize: Int, author: String) {
        addSubscription(mFistPageModel.fetchRecommendNews(pageIndex, pageSize, author)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<RecommendNewsListBean>(context, false) {
                    override fun onNext(t: RecommendNewsListBean) {
                        // A pageIndex of 1 counts as a fresh load; any other value, such as 3, is
                        // treated as load-more, where an empty page means there are no further
                        // items rather than an empty feed.
                        if (pageIndex == 1) {
                            if (t.data.isEmpty()) {
                                view?.onNewsListEmpty()
                            } else {
                                view?.onIpoNewsList(t.data)
                            }
                        } else {
                            if (t.data.isEmpty()) {
                                view?.onLoadMoreNewsEmpty()
                            } else {
                                view?.onLoadMoreNewsSuccess(t.data)
                            }
                        }
                    }

                    override fun onError(e: Throwable?) {
                        // Errors from any page, first or later, go to onIpoNewsError after the
                        // base callback's onError has run.
                        super.onError(e)
                        view?.onIpoNewsError()
                    }
                }))
    }
}
