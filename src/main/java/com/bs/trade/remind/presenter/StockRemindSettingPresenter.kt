/*
 * Reads and saves the reminder settings of one asset through StockRemindModel's static calls,
 * passing results to a StockRemindSettingView2. A fetch ends in either onFetchRemindSuccess with a
 * non-null bean or onFetchRemindError. A save ends in onSaveRemindSuccess or just a closed waiting
 * dialog. Subscriptions are registered with addSubscription right after subscribing.
 */
package com.bs.trade.remind.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.remind.model.StockRemindModel
import com.bs.trade.remind.model.bean.StockRemindBean
import com.bs.trade.remind.view.StockRemindSettingView2

class StockRemindSettingPresenter : BasePresenter<StockRemindSettingView2>() {

    fun fetchRemind(context: Context, assetId: String) {
        val subscription = StockRemindModel.fetchStockRemind(assetId)
                .subscribe(object : ApiCallback<StockRemindBean?>(context) {
                    override fun onSuccess(result: StockRemindBean?) {
                        // With a null bean the error callback is called, so the waiting dialog closes
                        // and the error state is shown.
                        if (mView != null && result != null) {
                            mView?.dismissWaiting()

                            mView?.onFetchRemindSuccess(result)
                        } else {
                            mView?.dismissWaiting()
                            mView?.onFetchRemindError()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        mView?.dismissWaiting()
                        mView?.onFetchRemindError()
                    }
                })
        addSubscription(subscription)
    }

    /**
     * The bean is handed to the model unchanged, so the values saved are exactly those the caller
     * set on it.
     */
    fun saveRemind(context: Context, stockRemind: StockRemindBean?) {
        val subscription = StockRemindModel.saveStockRemind(stockRemind)
                .subscribe(object : ApiCallback<Any?>(context) {
                    override fun onSuccess(result: Any?) {
                        mView?.dismissWaiting()
                        mView?.onSaveRemindSuccess()
                    }

                    // A failed save closes the waiting dialog without any view callback, so the
                    // settings screen keeps its current state.
                    override fun onError(e: Throwable?) {
                        mView?.dismissWaiting()
                    }
                })
        addSubscription(subscription)
    }
}
