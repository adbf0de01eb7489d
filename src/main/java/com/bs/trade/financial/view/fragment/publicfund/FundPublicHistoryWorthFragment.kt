/*
 * Shows a fund's historical net-value list as a paged list that can be refreshed. newInstance
 * stores the fund id in the arguments, and initLayout reads it back. The first load and each
 * load-more both ask the presenter for a page, using the pageSize and pageNo kept by the base list
 * fragment.
 */
package com.bs.trade.financial.view.fragment.publicfund

import android.os.Bundle
import android.view.View

import com.bs.trade.R
import com.bs.trade.financial.presenter.FundHistoryWorthPresenter
import com.bs.trade.financial.view.adapter.FundPublicHistoryWorthAdapter
import com.bs.trade.main.BaseSingleLoadMoreListFragment

//历史净值
class FundPublicHistoryWorthFragment : BaseSingleLoadMoreListFragment<FundHistoryWorthPresenter>() {

    var fundId = ""

    override fun initLayout(view: View) {
        super.initLayout(view)
        // Falls back to an empty id when the fragment was built without arguments, for example not
        // through newInstance.
        fundId = arguments?.getString(FUND_ID) ?: ""
    }

    override fun getAdapter(): FundPublicHistoryWorthAdapter {
        return FundPublicHistoryWorthAdapter()
    }

    override fun onLoadData() {
        super.onLoadData()
        presenter?.loadHistoryWorth(context,fundId,pageSize,pageNo)
    }

    override fun onLoadMoreData() {
        presenter?.loadHistoryWorth(context,fundId,pageSize,pageNo)
    }

    override fun noMarginLeft(): Boolean {
        return true
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    companion object {
        private var FUND_ID: String = "fundId"
        fun getFundIdKey():String{
            return FUND_ID
        }
        @JvmStatic
        fun newInstance(fundId: String): FundPublicHistoryWorthFragment {
            val bundle = Bundle()
            // Uses the same key that initLayout reads, so the id travels with the arguments bundle
            // when the fragment is recreated.
            bundle.putString(getFundIdKey(),fundId)
            val fragment = FundPublicHistoryWorthFragment()
            fragment.arguments= bundle
            return fragment
        }
    }
}
