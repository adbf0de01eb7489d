/*
 * Loads one page of a public fund's history net worth and feeds the page's data list to a generic
 * ListDataView. Success goes to requestDataSuccess and failure to requestDataError.
 */
package com.bs.trade.financial.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.baseclass.ListDataView
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.financial.model.FundPublicHistoryWorthRepository
import com.bs.trade.financial.model.bean.FundPublicHistoryWorth

class FundHistoryWorthPresenter : BasePresenter<ListDataView>() {

    private val mModel : FundPublicHistoryWorthRepository = FundPublicHistoryWorthRepository()

    /**
     * page and pageSize go to the repository unchanged, and no paging arithmetic is done here.
     */
    fun loadHistoryWorth(context: Context?, fundId: String, page: Int, pageSize: Int) {
        val subscription = mModel.fetchPublicHistoryWorth(fundId, page, pageSize)
                .subscribe(object : ApiCallback<FundPublicHistoryWorth>(context) {
                    override fun onNext(t: FundPublicHistoryWorth) {
                        // Only the data list is forwarded, and the rest of the response object is
                        // not passed on.
                        view?.requestDataSuccess(t.data)
                    }

                    // This override does not call super, so ApiCallback's default failure handling
                    // is skipped and only the view hears of the error.
                    override fun onFailure(e: Throwable) {
                        view?.requestDataError(e)
                    }
                })
        addSubscription(subscription)
    }

}
