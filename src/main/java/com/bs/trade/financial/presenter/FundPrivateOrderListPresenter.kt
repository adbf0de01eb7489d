/*
 * Fetches a page of private-fund orders for one product and a set of order types, then reports to
 * a generic ListDataView. The request runs on an IO thread and results are delivered on the main
 * thread.
 */
package com.bs.trade.financial.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.baseclass.ListDataView
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.financial.model.FinancialOrderListModel
import com.bs.trade.financial.model.bean.FundPrivateOrderListBean
import com.bs.trade.main.helper.AccountHelper
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FundPrivateOrderListPresenter : BasePresenter<ListDataView>() {

    private val mOrderListModel = FinancialOrderListModel()

    fun fetchPrivateOrders(context: Context?, page: Int, pageSize: Int, productId: String, orderTypes: String) {
        // Otherwise nothing is requested and the view gets neither requestDataSuccess nor
        // requestDataError, so any loading state has to be ended by the caller.
        if (AccountHelper.isLoggedIn() && AccountHelper.isAccountOpened()) {
            val orderListSubscription = mOrderListModel.fetchFundPrivateOrders(page, pageSize, productId, orderTypes)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ApiCallback<FundPrivateOrderListBean>(context) {
                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            view?.requestDataError(e)
                        }

                        override fun onNext(t: FundPrivateOrderListBean) {
                            // Only the bean's data list goes to the view; the other fields of the
                            // result are not passed on.
                            view?.requestDataSuccess(t.data)
                        }
                    })
            addSubscription(orderListSubscription)
        }
    }

}
