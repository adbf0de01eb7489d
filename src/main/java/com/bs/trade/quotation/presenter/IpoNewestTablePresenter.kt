/*
 * Fetches the newest IPO table for a given type from TradeApi and delivers the result on the
 * Android main thread to the attached view. A non-empty list goes to onNewestTableData, while an
 * empty list or an error both end in onNewestTableEmpty. The subscription is registered with the
 * base presenter through addSubscription.
 */
package com.bs.trade.quotation.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.api.ApiCallback
import com.bs.trade.api.TradeApi
import com.bs.trade.ipo.model.bean.IpoNewestTableBean
import com.bs.trade.quotation.view.IpoNewestTableView2
import rx.android.schedulers.AndroidSchedulers

class IpoNewestTablePresenter : BasePresenter<IpoNewestTableView2>() {
    fun loadNewestTable(context: Context, type: String) {
        val subscription = TradeApi.getInstance()
                .getIpoNewestTable(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<IpoNewestTableBean>(context, false) {
                    override fun onNext(t: IpoNewestTableBean) {
                        if (t.list.isNotEmpty()) {
                            view?.onNewestTableData(t.list)
                        } else {
                            view?.onNewestTableEmpty()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The base callback's error handling runs first, then the view is shown
                        // the same empty state as for an empty list.
                        super.onError(e)
                        view?.onNewestTableEmpty()
                    }
                })

        addSubscription(subscription)
    }
}
