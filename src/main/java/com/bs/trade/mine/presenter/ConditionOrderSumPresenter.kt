/*
 * Fetches the condition order summary, passes it to the view on the main thread, and registers the
 * subscription with the base presenter.
 */
package com.bs.trade.mine.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.api.ApiCallback
import com.bs.trade.mine.login.api.AccountApi
import com.bs.trade.mine.model.bean.ConditionOrderSumBean
import com.bs.trade.mine.view.ConditionOrderSumView
import rx.Subscription

class ConditionOrderSumPresenter : BasePresenter<ConditionOrderSumView>() {

    /**
     * 获取条件单汇总数据
     */
    fun loadOrderSum(context: Context) {
        val subscription: Subscription = AccountApi.getInstance().conditionOrderSummary
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<ConditionOrderSumBean>(context, true) {
                    // A failure uses the same getConditionOrderSun callback with null, so the view
                    // must treat a null summary as the error case.
                    override fun onError(e: Throwable) {
                        view?.getConditionOrderSun(null)
                    }

                    override fun onNext(listBarite: ConditionOrderSumBean) {
                        view?.getConditionOrderSun(listBarite)
                    }
                })
        addSubscription(subscription)
    }
}
