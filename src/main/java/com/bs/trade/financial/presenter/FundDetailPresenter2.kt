/*
 * Fetches a fund's detail and its income series and pushes each result or error to the attached
 * FundCashDetailView. Each method builds a request from one shared FundCashInfoModel, subscribes
 * with an ApiCallback bound to the given context, and registers the subscription through
 * addSubscription. The two requests are independent and may be issued in any order.
 */
package com.bs.trade.financial.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.financial.model.FundCashInfoModel
import com.bs.trade.financial.model.bean.FundCashDetailResult
import com.bs.trade.financial.model.bean.FundCashIncomeForSevenDaysListResult
import com.bs.trade.financial.view.FundCashDetailView
import com.tencent.bugly.crashreport.CrashReport

class FundDetailPresenter2 : BasePresenter<FundCashDetailView>() {

    private val detailModel = FundCashInfoModel()

    fun loadFundDetail(context: Context, fundId: String) {
        val subscription = detailModel.getFundCashDetail(fundId)
                .subscribe(object : ApiCallback<FundCashDetailResult>(context) {
                    override fun onSuccess(fundDetail: FundCashDetailResult) {
                        view?.onDetailInfo(fundDetail)
                    }

                    // Runs the base error handling first, then notifies the view if one is
                    // attached, and posts the exception to the crash reporter even when no view is
                    // present.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view?.onDetailInfoError(e)
                        CrashReport.postCatchedException(e)
                    }

                })
        addSubscription(subscription)
    }

    fun loadFundWorth(context: Context, fundId: String, dateType: String) {
        val subscription = detailModel.getIncomeForSevenDays(fundId, dateType)
                .subscribe(object : ApiCallback<FundCashIncomeForSevenDaysListResult>(context) {
                    override fun onSuccess(fundCashWorthInfo: FundCashIncomeForSevenDaysListResult) {
                        view?.onFundWorth(fundCashWorthInfo)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // With no view attached the handler returns before reporting, so in that
                        // case the exception is not posted to the crash reporter, unlike in
                        // loadFundDetail.
                        if (view == null) {
                            return
                        }
                        view!!.onFundWorthError(e)
                        CrashReport.postCatchedException(e)
                    }

                })
        addSubscription(subscription)
    }
}
