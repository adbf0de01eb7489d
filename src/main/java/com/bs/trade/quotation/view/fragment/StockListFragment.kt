/*
 * Shows a sorted, paged stock list for one market and sector, with pull-to-refresh and load-more
 * handled by the adapter. initLayout reads the arguments that newInstance stored, sets up the
 * RecyclerView and its listeners, and starts the first load. Every request goes through onLoadData
 * to the presenter, which replies through the StockListView2 callbacks. The isLoadMore flag
 * decides whether a request starts from zero or continues after the rows already shown.
 */
package com.bs.trade.quotation.view.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.tellabex.common.ui.stateview.IStateView
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.bean.IndividualBean
import com.bs.trade.main.bean.StockBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.navigation.IndividualNavigator
import com.bs.trade.quotation.presenter.StockListPresenter
import com.bs.trade.quotation.view.StockListView2
import com.bs.trade.quotation.view.adapter.StockListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.quotes_fragment_stock_list.*
import org.jetbrains.anko.sdk25.coroutines.onClick

class StockListFragment : BaseFragment<StockListPresenter>(), StockListView2 {

    /**
     * Null until initLayout reads the arguments, and passed to the presenter as it is.
     */
    private var mStockType: Int? = null
    private var mMarketType: MarketType? = null
    /**
     * Sort direction: true is sent to the presenter as "D" and false as "A".
     */
    private var isDesc: Boolean = true

    /**
     * The load-more listener sets this, and both the sort header tap and onMoreSuccess clear it,
     * so only the onLoadData call that follows a load-more request continues from the current
     * list.
     */
    private var isLoadMore: Boolean = false

    private lateinit var mAdapter: StockListAdapter

    override fun initLayout(view: View?) {
        super.initLayout(view)

        mStockType = arguments?.getInt(STOCK_TYPE)
        mMarketType = arguments?.getSerializable(MARKET_TYPE) as? MarketType
        isDesc = arguments?.getBoolean(IS_DESC, true) ?: true

        mAdapter = StockListAdapter(mMarketType)

        rvQuotation.layoutManager = LinearLayoutManager(activity)
        rvQuotation.adapter = mAdapter
        rvQuotation.addItemDecoration(LinearDividerDecoration.Builder()
            .setDividerColor(R.color.ui_divider_assist)
            .setBackgroundColor(R.color.ui_bg_content).build())

        // The adapter calls this when the list is scrolled to its end, and the request goes
        // through the same onLoadData path as a refresh.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            isLoadMore = true
            onLoadData()
        }, rvQuotation)

        // Passes every StockBean in the adapter along with the tapped position, so the detail
        // screen can page through the whole list.
        mAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val list = arrayListOf<IndividualBean>()
            adapter.data.forEach {
                if (it is StockBean) {
                    list.add(IndividualBean(it.assetId, it.stkName, mMarketType, 1))
                }
            }
            IndividualNavigator.openIndividualDetailList(activity, list, position)
        })

        showWaiting("", true)

        tv_increase.onClick {
            isLoadMore = false
            // Empties the list before the rows in the reversed order arrive.
            mAdapter.setNewData(null)
            isDesc = !isDesc
            if (isDesc) {
                tv_increase.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_high_to_low, 0)
            } else {
                tv_increase.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_low_to_high, 0)
            }
            onLoadData()
        }

        onLoadData()
    }

    override fun getLayoutResource(): Int {
        return R.layout.quotes_fragment_stock_list
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun onLoadData() {
        // The value sent is an item count, not a page number: with 40 rows shown, a load-more
        // request asks from 40, and any other request asks from 0.
        var currPage = 0
        if (isLoadMore) {
            currPage = if (mAdapter.data.isNotEmpty()) mAdapter.data.size else 0
        }

        presenter.loadStockList(mMarketType, currPage, if (isDesc) "D" else "A", mStockType)
    }

    override fun onFirstSuccess(stockList: List<StockBean>) {
        resetRefreshStatus()
        mAdapter.setNewData(stockList)
    }

    override fun onMoreSuccess(stockList: List<StockBean>) {
        // 上拉加载更多
        isLoadMore = false
        // When the reply has as many rows as the list already shown, nothing new came back, so
        // load-more is turned off.
        if (stockList.size == mAdapter.data.size) {
            mAdapter.loadMoreEnd()
        } else {
            // 筛选掉重复加载的数据
            val diffList = stockList.subList(mAdapter.data.size, stockList.size)
            mAdapter.addData(diffList as Collection<StockBean>)
            mAdapter.loadMoreComplete()
        }
    }

    override fun onEmpty() {
        setState(IStateView.ViewState.EMPTY)
    }

    override fun onMoreEmpty() {
        mAdapter.loadMoreEnd()
    }

    override fun onFirstFailed() {
        setState(IStateView.ViewState.ERROR)
    }

    override fun onMoreFailed() {
        mAdapter.loadMoreFail()
    }

    companion object {

        /**
         * These bundle keys are written by newInstance and read back in initLayout.
         */
        private const val STOCK_TYPE = "STOCK_TYPE"
        private const val MARKET_TYPE = "MARKET_TYPE"
        private const val IS_DESC = "IS_DESC"

        /**
         * @param stockType 板块
         * @param marketType 市场
         * @param isDesc 是否从高到低    默认从高到低
         */
        @JvmStatic
        fun newInstance(stockType: Int, marketType: MarketType, isDesc:Boolean = true): StockListFragment {
            val fragment = StockListFragment()
            val bundle = Bundle()
            bundle.putInt(STOCK_TYPE, stockType)
            bundle.putSerializable(MARKET_TYPE, marketType)
            bundle.putBoolean(IS_DESC, isDesc)
            fragment.arguments = bundle
            return fragment
        }
    }
}
