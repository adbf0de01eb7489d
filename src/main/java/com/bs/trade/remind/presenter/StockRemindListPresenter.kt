/*
 * Loads the user's stock reminder list and deletes single reminders through RemindListModel,
 * reporting results to the attached StockRemindListView. Each request's subscription is handed to
 * addSubscription so the base presenter holds it. Callbacks that reach the view close the waiting
 * dialog before reporting a result.
 */
package com.bs.trade.remind.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.remind.model.RemindListModel
import com.bs.trade.remind.model.bean.StockRemindListBean
import com.bs.trade.remind.view.StockRemindListView

class StockRemindListPresenter : BasePresenter<StockRemindListView>() {
    private val mModel by lazy { RemindListModel() }

    fun fetchRemindList(context: Context) {
        val subscription = mModel.getRemindList()
                .subscribe(object : ApiCallback<StockRemindListBean>(context) {
                    override fun onSuccess(result: StockRemindListBean?) {
                        // Nothing is reported when the view is detached or the result is null, so
                        // the screen keeps whatever it showed before.
                        if (mView != null && result != null) {
                            mView?.dismissWaiting()

                            // A null or empty subscribeList leads to the empty state; only a list
                            // with entries reaches onRemindListSuccess.
                            if (result.subscribeList.isNullOrEmpty()) {
                                mView?.onRemindListEmpty()
                            } else {
                                mView?.onRemindListSuccess(result.subscribeList)
                            }
                        }
                    }

                    override fun onError(e: Throwable?) {
                        mView?.dismissWaiting()
                        mView?.onRemindListError()
                    }
                })

        addSubscription(subscription)
    }

    fun cancelRemind(context: Context, assetId: String?) {
        val subscription = mModel.deleteRemind(assetId)
                .subscribe(object : ApiCallback<Any>(context) {
                    override fun onSuccess(result: Any?) {
                        mView?.dismissWaiting()
                        mView?.onCancelSuccess()
                    }

                    // A failed delete only closes the waiting dialog; the list is not reloaded and
                    // no error callback fires.
                    override fun onError(e: Throwable?) {
                        mView?.dismissWaiting()
                    }
                })

        addSubscription(subscription)
    }
}
