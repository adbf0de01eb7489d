/*
 * Fetches an asset's investment-bank list and its star-rating detail from the lazily built
 * InvestmentRepository, and passes each result or failure to the attached InvestmentGradeView.
 * Each request's subscription goes to addSubscription in the base presenter.
 */
package com.bs.trade.quotation.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.mine.login.api.BaseApi
import com.bs.trade.mine.model.bean.GradeDetail
import com.bs.trade.mine.model.bean.InvestmentBank
import com.bs.trade.quotation.repo.impl.InvestmentRepository
import com.bs.trade.quotation.view.InvestmentGradeView

class GradePresenter : BasePresenter<InvestmentGradeView>() {
    /**
     * Created on first use by either load method and then reused for every later request of this
     * presenter.
     */
    private val mGradeModel: InvestmentRepository by lazy { InvestmentRepository() }

    /**
     * 投行详情列表
     */
    fun loadInvestmentBanks(context: Context, assetId: String, page: Int, size: Int) {
        // page and size go to the repository unchanged. The view is null-checked in each callback
        // because it may be detached before the response arrives.
        val subscription = mGradeModel.getInvestmentBanks(assetId, page, size).subscribe(object : BaseApi<List<InvestmentBank>>(context) {
            override fun onNext(t: List<InvestmentBank>) {
                view?.onInvestmentSuccess(t)
            }

            override fun onErrorHandled(e: Throwable?) {
                view?.onInvestmentFialed()
            }
        })
        addSubscription(subscription)
    }

    /**
     * 星级详情
     */
    fun loadGradeDetail(context: Context, assetId: String) {
        val subscription = mGradeModel.getGradeDetail(assetId).subscribe(object : BaseApi<GradeDetail>(context) {
            override fun onNext(detail: GradeDetail?) {
                view?.onGradeDetailSuccess(detail)
            }

            override fun onErrorHandled(e: Throwable?) {
                view?.onGradeDetailFailed()
            }
        })
        addSubscription(subscription)
    }

}
