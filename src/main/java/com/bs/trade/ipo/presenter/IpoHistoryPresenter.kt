/*
 * Loads pages of the user's past IPO applications and tells the view whether each page filled,
 * extended or emptied the list. The page number decides the callback path: page 1 is treated as a
 * fresh load, and any other page as a load-more. Results are observed on the main thread. The
 * repository is created lazily on first use.
 */
package com.bs.trade.ipo.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.ipo.model.AppliedIpoModel
import com.bs.trade.ipo.model.bean.AppliedIpoBean
import com.bs.trade.ipo.view.IpoHistoryView
import com.bs.trade.api.ApiCallback
import rx.android.schedulers.AndroidSchedulers

class IpoHistoryPresenter : BasePresenter<IpoHistoryView>() {

    private val historyModelLazy = lazy { HistoryModelFactory.createModel() }

    private fun getHistoryModel(): AppliedIpoModel {
        return historyModelLazy.value
    }

    /**
     * 加载IPO申购记录列表
     *
     * @param page  当前页数，从1开始
     * @param pageSize 每页数量
     */
    fun loadHistory(context: Context, page: Int, pageSize: Int) {
        // Page and size are sent as strings; this subscription is not passed to addSubscription.
        getHistoryModel().fetchAppliedIpos(page.toString(), pageSize.toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<List<AppliedIpoBean>>(context) {
                override fun onSuccess(result: List<AppliedIpoBean>) {
                    // On page 1 an empty result means there are no records, while on later pages
                    // it means there is nothing more to append.
                    if (page == 1) {
                        if (result.isEmpty()) {
                            view?.onIpoHistoryEmpty()
                        } else {
                            view?.onIpoHistorySuccess(result)
                        }
                    } else {
                        if (result.isEmpty()) {
                            view?.onIpoLoadMoreEmpty()
                        } else {
                            view?.onIpoHistoryLoadMore(result)
                        }
                    }
                }

                // Errors are split by page the same way, so a failed load-more leaves the first
                // page's state intact.
                override fun onError(throwable: Throwable) {
                    if (page == 1) {
                        view?.onIpoHistoryFailed()
                    } else {
                        view?.onIpoLoadMoreFailed()
                    }
                }
            })
    }
}
