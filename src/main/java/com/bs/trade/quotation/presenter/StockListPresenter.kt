/*
 * Loads one page of a market's stock list from QuotationApi and routes the result to
 * StockListView2 on the main thread. An offset of 0 selects the first-page callbacks and any other
 * offset selects the load-more ones. No offset is kept here, so each caller passes the offset and
 * limit it wants.
 */
package com.bs.trade.quotation.presenter

import rx.android.schedulers.AndroidSchedulers

import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.main.bean.StockBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.quotation.net.QuotationApi
import com.bs.trade.quotation.net.QuotationSubscriber
import com.bs.trade.quotation.view.StockListView2

class StockListPresenter : BasePresenter<StockListView2>() {

    fun loadStockList(type: MarketType?, offset: Int, sortDir: String, limit: Int?) {
        // A null limit sends no request and gives the view no callback.
        if (limit == null) return
        val subscription = QuotationApi.getInstance()
                .getStockListMore(type, offset, sortDir, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : QuotationSubscriber<List<StockBean>>(true) {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (view == null) return
                        // Only the first page dismisses the waiting indicator, on both the error
                        // and result paths. For example, a failure at offset 0 gives
                        // dismissWaiting then onFirstFailed, while a failure at offset 20 gives
                        // only onMoreFailed.
                        if (offset == 0) {
                            view?.dismissWaiting()
                            view?.onFirstFailed()
                        } else {
                            view?.onMoreFailed()
                        }
                    }

                    override fun onNext(list: List<StockBean>?) {
                        if (view == null) return
                        if (offset == 0) {            // 第一页
                            view?.dismissWaiting()
                            if (list.isNullOrEmpty()) {
                                view?.onEmpty()
                            } else {
                                view?.onFirstSuccess(list!!)
                            }
                        } else {                      // 加载更多页
                            if (list.isNullOrEmpty()) {
                                view?.onMoreEmpty()
                            } else {
                                view?.onMoreSuccess(list!!)
                            }
                        }
                    }
                })

        addSubscription(subscription)
    }
}
