/*
 * Requests one page of a fund's worth history through a FundCashWorthHistoryModel and forwards the
 * page's data list, or the error, to the attached ListDataView. The subscription is registered
 * through addSubscription.
 */
package com.bs.trade.financial.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.baseclass.ListDataView
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.financial.model.FundCashWorthHistoryModel
import com.bs.trade.financial.model.bean.FundCashWorthHistoryResult

class FundWorthHistoryPresenter : BasePresenter<ListDataView>() {

    private val historyModel = FundCashWorthHistoryModel()

    fun loadFundWorthHistory(context: Context?, page: Int, pageSize: Int, fundId: String) {
        val subscription = historyModel.getWorthHistory(page, pageSize, fundId)
                .subscribe(object : ApiCallback<FundCashWorthHistoryResult>(context) {
                    override fun onSuccess(t: FundCashWorthHistoryResult) {
                        // Both callbacks dereference the view with !!, so they expect a view to be
                        // attached when the response arrives.
                        view!!.requestDataSuccess(t.data)
                    }

                    override fun onError(e: Throwable) {
                        view!!.requestDataError(e)
                    }
                })
        addSubscription(subscription)
    }
}
