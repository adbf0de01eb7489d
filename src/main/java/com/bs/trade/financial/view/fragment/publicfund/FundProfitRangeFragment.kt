/*
 * Lists funds ranked by profit, with pull-to-refresh and paging. The host sets the filter fields
 * through initRequestArguments or changeRequestArguments, and each of these reloads at once.
 * onLoadData and onLoadMoreData send the same request: the base class's pageNo and pageSize plus
 * the four filters, passed to FundProfitRangePresenter. Tapping a row opens the public fund detail
 * for that row's productId.
 */
package com.bs.trade.financial.view.fragment.publicfund

import android.view.View
import com.bs.trade.R
import com.bs.trade.financial.model.bean.FundProfitRangeBean
import com.bs.trade.financial.presenter.FundProfitRangePresenter
import com.bs.trade.financial.view.FundMarkerView
import com.bs.trade.financial.view.adapter.FundProfitRangeAdapter
import com.bs.trade.financial.view.activity.publicfund.FundPublicDetailActivity
import com.bs.trade.main.BaseSingleLoadMoreListFragment
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 *
 * 收益排行 fragment
 **/
class FundProfitRangeFragment : BaseSingleLoadMoreListFragment<FundProfitRangePresenter>(), FundMarkerView {

    /**
     * These defaults are what a load sends if it runs before either setter has been called.
     */
    var currency: String = ""
    var customType: String = "0"
    var period: String = "1month"
    var sort = 0

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
    }

    override fun getAdapter(): FundProfitRangeAdapter {
        return FundProfitRangeAdapter()
    }

    override fun onListItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapter.getItem(position) as FundProfitRangeBean
        FundPublicDetailActivity.startActivity(context, bean.productId)
    }

    override fun onLoadData() {
        super.onLoadData()
        // super.onLoadData runs before the request, so any paging state the base class sets on a
        // fresh load is in place when pageNo is read.
        presenter?.loadProfitRange(context, pageNo, pageSize, currency, customType, period, sort)
    }

    override fun onLoadMoreData() {
        // Unlike onLoadData, this skips the super call and sends whatever pageNo the base class
        // currently holds.
        presenter?.loadProfitRange(context, pageNo, pageSize, currency, customType, period, sort)
    }

    /**
     * 初始化选择 类型，周期，排序
     */
    fun initRequestArguments(customType: String, period: String, sort: Int) {
        // Leaves currency as it was, while changeRequestArguments leaves customType as it was;
        // each caller relies on the other field keeping its previous value.
        this.customType = customType
        this.period = period
        this.sort = sort
        onLoadData()
    }

    /**
     * 切换 币种，周期时 再次 请求
     */
    fun changeRequestArguments(currency: String, period: String, sort: Int) {
        this.currency = currency
        this.period = period
        this.sort = sort
        onLoadData()
    }

    companion object {

        @JvmStatic
        fun newInstance(): FundProfitRangeFragment {
            return FundProfitRangeFragment()
        }
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }
}
