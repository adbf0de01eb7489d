/*
 * Loads one private-fund order's detail on an IO thread and delivers it on the main thread to
 * FundPrivateOrderDetailView. Both outcomes first reset the view's refresh state, so a
 * pull-to-refresh indicator ends whether the call fails or succeeds.
 */
package com.bs.trade.financial.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.financial.model.FinancialOrderDetailModel
import com.bs.trade.financial.model.bean.FundPrivateOrderDetailBean
import com.bs.trade.financial.view.FundPrivateOrderDetailView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FundPrivateOrderDetailPresenter : BasePresenter<FundPrivateOrderDetailView>() {

    private val mOrderDetailModel = FinancialOrderDetailModel()

    fun fetchOrderDetail(context: Context?, orderId: String?, orderType: Int) {
        // orderId may be null and is passed to the model as is, together with orderType.
        val orderDetailSubscription = mOrderDetailModel.fetchFundPrivateOrderDetail(orderId, orderType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<FundPrivateOrderDetailBean>(context) {
                    // Calls the base handler first, then passes on the throwable's message, which
                    // can be null.
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        view?.resetRefreshStatus()
                        view?.onPrivateOrderDetailError(throwable.message)
                    }

                    override fun onNext(t: FundPrivateOrderDetailBean) {
                        view?.resetRefreshStatus()
                        view?.onPrivateOrderDetailSuccess(t)
                    }
                })
        addSubscription(orderDetailSubscription)
    }
}
