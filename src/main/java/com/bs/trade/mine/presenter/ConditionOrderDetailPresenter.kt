/*
 * Requests the detail of one condition order by its order number and passes a non-null result to
 * the view on the main thread.
 */
package com.bs.trade.mine.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.api.ApiCallback
import com.bs.trade.mine.login.api.AccountApi
import com.bs.trade.mine.model.bean.ConditionOrderDetail
import com.bs.trade.mine.view.ConditionOrderDetailView

/**
 * 条件单详情
 *
 */
class ConditionOrderDetailPresenter : BasePresenter<ConditionOrderDetailView>() {

    /**
     * 获取单个详情数据
     */
    fun loadOrderDetail(context: Context, orderNo: String) {
        val subscription = AccountApi.getInstance().getConditionOrderDetail(orderNo)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<ConditionOrderDetail>(context, true) {
                    // This empty override consumes errors, so the view gets no callback when the
                    // request fails.
                    override fun onError(e: Throwable?) {
                    }

                    override fun onNext(t: ConditionOrderDetail?) {
                        // A null detail is ignored, so onOrderDetailSuccess only ever receives a
                        // non-null value.
                        t?.let { view?.onOrderDetailSuccess(it) }
                    }
                })
        addSubscription(subscription)
    }
}
