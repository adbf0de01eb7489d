/*
 * Shows a paged list of one fund's worth history. newInstance stores the fund id in the arguments,
 * and initLayout copies it into fundId. Each first load or load-more asks
 * FundWorthHistoryPresenter for the page given by pageSize and pageNo, and
 * FundCashWorthHistoryAdapter draws the rows.
 */
package com.bs.trade.financial.view.fragment.cash

import android.os.Bundle
import android.view.View

import com.bs.trade.R
import com.bs.trade.financial.presenter.FundWorthHistoryPresenter
import com.bs.trade.financial.view.adapter.FundCashWorthHistoryAdapter
import com.bs.trade.main.BaseSingleLoadMoreListFragment

class FundCashHistoryWorthFragment : BaseSingleLoadMoreListFragment<FundWorthHistoryPresenter>() {

    companion object {

        private val FUND_ID = "fundId"

        @JvmStatic
        fun newInstance(fundId: String): FundCashHistoryWorthFragment {
            val bundle = Bundle()
            bundle.putString(FUND_ID, fundId)
            val fragment = FundCashHistoryWorthFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    var fundId = ""

    override fun initLayout(view: View) {
        super.initLayout(view)
        // A missing argument leaves fundId empty rather than null, so the presenter is still
        // called, with an empty id.
        fundId = arguments?.getString(FUND_ID) ?: ""
    }

    override fun getAdapter(): FundCashWorthHistoryAdapter {
        return FundCashWorthHistoryAdapter()
    }

    override fun onLoadData() {
        // Only the first load goes through the base onLoadData, while load-more calls the
        // presenter directly with the same arguments.
        super.onLoadData()
        // Nothing is requested while no presenter is attached.
        presenter?.loadFundWorthHistory(context, pageSize, pageNo, fundId)
    }

    override fun onLoadMoreData() {
        presenter?.loadFundWorthHistory(context, pageSize, pageNo, fundId)
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun noMarginLeft(): Boolean {
        return true
    }
}
