/*
 * Fetches profit-range data for a product and passes its data to a chart marker view. Every
 * argument is forwarded unchanged to the model, and the subscription is registered with the base
 * presenter.
 */
package com.bs.trade.financial.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.financial.model.FundProfitRangeModel
import com.bs.trade.financial.model.bean.FundProfitRangeResultBean
import com.bs.trade.financial.view.FundMarkerView

/**
 * 收益明细
 */

class FundProfitRangePresenter : BasePresenter<FundMarkerView>() {

    private val model = FundProfitRangeModel()

    fun loadProfitRange(context: Context?, accountType: Int, kind: Int, productId: String?, customType: String, term: String?, day: Int) {
        val subscription = model.getProfitRange(accountType, kind, productId, customType, term, day)
                .subscribe(object : ApiCallback<FundProfitRangeResultBean>(context) {
                    override fun onNext(t: FundProfitRangeResultBean) {
                        view?.run {
                            requestDataSuccess(t.data)
                        }
                    }

                    // Overrides onError rather than onFailure; it runs the base handling first and
                    // then hands the possibly null error to the view.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        view?.run {
                            requestDataError(e)
                        }
                    }

                })
        addSubscription(subscription)
    }
}
