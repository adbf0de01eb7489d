/*
 * Loads one page of recommended news from AdModel and routes the outcome to RecommendNewsView by
 * page number. Page 1 drives the initial list and its empty and error states, while any other page
 * drives the load-more callbacks. Results are delivered on the main thread, and the subscription
 * is registered with addSubscription.
 */
package com.bs.trade.quotation.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.api.ApiCallback
import com.bs.trade.main.bean.RecommendNewsListBean
import com.bs.trade.main.model.AdModel
import com.bs.trade.quotation.view.RecommendNewsView
import rx.android.schedulers.AndroidSchedulers

class RecommendNewsPresenter : BasePresenter<RecommendNewsView>() {
    private val mAdModel by lazy { AdModel() }

    /**
     * page is compared only with 1, so the first page must be numbered 1; the caller tracks which
     * page comes next.
     */
    fun loadRecommendNews(context: Context, page: Int, pageSize: Int) {
        val subscription = mAdModel.getRecommendNewsList(page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<RecommendNewsListBean>(context, true) {
                    override fun onNext(t: RecommendNewsListBean) {
                        if (page == 1) {
                            // On page 1 an empty data list shows the empty state; on a later page
                            // it tells the view there is no more news.
                            if (t.data.isEmpty()) {
                                view?.onNewsListEmpty()
                            } else {
                                view?.onRecommendNewsList(t.data)
                            }
                        } else {
                            if (t.data.isEmpty()) {
                                view?.onLoadMoreNewsEmpty()
                            } else {
                                view?.onLoadMoreNewsSuccess(t.data)
                            }
                        }
                    }

                    // After the base handling, page 1 shows the error state; a later page fails
                    // its load-more.
                    override fun onErrorHandled(e: Throwable) {
                        super.onErrorHandled(e)
                        if (page == 1) {
                            view?.onNewsListError(e)
                        } else {
                            view?.onLoadMoreNewsError(e)
                        }
                    }
                })

        addSubscription(subscription)
    }


}
