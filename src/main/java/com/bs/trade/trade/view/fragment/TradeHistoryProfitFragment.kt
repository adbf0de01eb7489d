/*
 * Shows a per-stock profit and loss list for the HK or US market. The arguments pick the market
 * and the asset group, and the top bar fixes the exchange code. The radio group and the sort
 * header update the state fields, and onLoadData sends them to the presenter, whose callbacks fill
 * the adapter, the total and the state views. initLayout must run before any load, because it sets
 * the lateinit fields and creates mAdapter.
 */
package com.bs.trade.trade.view.fragment

import rx.android.schedulers.AndroidSchedulers

import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.view.widget.FontTextView
import com.bs.trade.main.view.widget.PageStateView
import com.bs.trade.trade.model.bean.StockProfitListBean
import com.bs.trade.trade.presenter.TradeHistoryProfitPresenter
import com.bs.trade.trade.view.adapter.TradeHistoryProfitAdapter
import com.bs.trade.trade.view.TradeHistoryProfitView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.qiniu.util.UIUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.concurrent.TimeUnit

class TradeHistoryProfitFragment : BaseFragment<TradeHistoryProfitPresenter>(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, TradeHistoryProfitView {
    /**
     * Tracks the current order for the sort toggle. It starts false, which matches sort 1
     * (descending).
     */
    private var isAscendingSort = false

    private lateinit var marketType: MarketType
    /**
     * Order code sent to the presenter: 1 is descending and 0 is ascending. onClick keeps it in
     * step with isAscendingSort.
     */
    private var sort = 1
    /**
     * Set by initTopBar to "K" for HK and "P" for US.
     */
    private lateinit var exchangeType: String
    /**
     * Holding group filter: "" means all holdings and "IPO" means the IPO group. Only HK can
     * select IPO.
     */
    private lateinit var groupStr: String

    private lateinit var mAdapter: TradeHistoryProfitAdapter
    private lateinit var mEmptyView: PageStateView

    companion object {
        private const val MARKET_ID_INDEX = "MARKET_ID_INDEX" // 市场
        private const val ASSETS_TYPE_INDEX = "ASSETS_TYPE_INDEX" // 类型

        @JvmStatic
        fun newFragment(marketIdIndex: Int, assetsTypeIndex: Int): TradeHistoryProfitFragment {
            val fragment = TradeHistoryProfitFragment()
            val bundle = Bundle()
            bundle.putInt(MARKET_ID_INDEX, marketIdIndex)
            bundle.putInt(ASSETS_TYPE_INDEX, assetsTypeIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The order matters here. initTopBar sets marketType, exchangeType and groupStr, and
     * initRecycler creates mAdapter, before any reload can run.
     */
    override fun initLayout(contentView: View) {
        super.initLayout(contentView)
        // If there are no arguments, both indexes are null, and initTopBar falls through to its US
        // branch.
        val marketIdIndex = arguments?.getInt(MARKET_ID_INDEX)
        val assetsTypeIndex = arguments?.getInt(ASSETS_TYPE_INDEX)
        initTopBar(marketIdIndex, assetsTypeIndex)
        initRecycler()
        initRefreshLayout()
    }

    private fun initRecycler() {
        mAdapter = TradeHistoryProfitAdapter()
        // This placeholder stays until the first onLoadData swaps in the loading view.
        mAdapter.setEmptyView(emptyView)
        view!!.findViewById<RecyclerView>(R.id.stockItemRv).layoutManager = LinearLayoutManager(context)
        // A start inset of 0 makes the dividers span the full row width.
        view!!.findViewById<RecyclerView>(R.id.stockItemRv).addItemDecoration(LinearDividerDecoration.Builder().setDividerColor(R.color.ui_divider_assist).setStartInset(0f).build())
        view!!.findViewById<RecyclerView>(R.id.stockItemRv).adapter = mAdapter
    }

    private fun initTopBar(marketIdIndex: Int?, assetsTypeIndex: Int?) {
        // For example, indexes (0, 1) give HK, exchangeType "K", the IPO button checked and
        // groupStr "IPO". Indexes (1, 0) give US with groupStr "".
        when (marketIdIndex) {
            0 -> {
                marketType = MarketType.HK
                exchangeType = "K"
                view!!.findViewById<RadioButton>(R.id.ipoTitleRb).visibility = View.VISIBLE
                when (assetsTypeIndex) {
                    0 -> {
                        view!!.findViewById<RadioButton>(R.id.totalTitleRb).isChecked = true
                        groupStr = ""
                    }
                    else -> {
                        view!!.findViewById<RadioButton>(R.id.ipoTitleRb).isChecked = true
                        groupStr = "IPO"
                    }
                }
                view!!.findViewById<TextView>(R.id.earningsTitleTv).text = ResUtils.getString(R.string.stock_profit_and_loss_hk)
                view!!.findViewById<TextView>(R.id.moneyTotalTv).text = ResUtils.getString(R.string.stock_total_hk)
            }
            else -> {
                // In the US branch, the IPO button is hidden and the total button is checked but
                // not clickable, so groupStr stays "".
                marketType = MarketType.US
                exchangeType = "P"
                groupStr = ""
                view!!.findViewById<RadioButton>(R.id.ipoTitleRb).visibility = View.GONE
                view!!.findViewById<RadioButton>(R.id.totalTitleRb).setBackgroundResource(R.drawable.bg_rounded_border_gray_4)
                view!!.findViewById<RadioButton>(R.id.totalTitleRb).isChecked = true
                view!!.findViewById<RadioButton>(R.id.totalTitleRb).isClickable = false
                view!!.findViewById<TextView>(R.id.earningsTitleTv).text = ResUtils.getString(R.string.stock_profit_and_loss_us)
                view!!.findViewById<TextView>(R.id.moneyTotalTv).text = ResUtils.getString(R.string.stock_total_us)
            }
        }
        // The listener is attached only after the checks above. This way those programmatic checks
        // do not call onCheckedChanged, and so onLoadData, before mAdapter exists.
        view!!.findViewById<RadioGroup>(R.id.totalTitleRg).setOnCheckedChangeListener(this)
        view!!.findViewById<LinearLayout>(R.id.earningsSortLl).setOnClickListener(this)
    }

    /**
     * The list reloads each time the page becomes visible.
     */
    override fun onVisible() {
        super.onVisible()
        onLoadData()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // 排序
        if (v == view!!.findViewById<LinearLayout>(R.id.earningsSortLl)) {
            // Each tap flips the order. The first tap (isAscendingSort false) shows the
            // low-to-high icon and sends sort 0, then the flag becomes true. The next tap sends 1
            // with the high-to-low icon.
            sort = if (isAscendingSort) {
                //降序
                view!!.findViewById<TextView>(R.id.earningsTitleTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_high_to_low, 0)
                1
            } else {
                //升序
                view!!.findViewById<TextView>(R.id.earningsTitleTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_low_to_high, 0)
                0
            }
            isAscendingSort = !isAscendingSort
            onLoadData()
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // An unmatched id leaves groupStr unchanged, but the list still reloads.
        when (checkedId) {
            R.id.totalTitleRb -> groupStr = ""
            R.id.ipoTitleRb -> groupStr = "IPO"
        }
        onLoadData()
    }

    override fun onLoadData() {
        // The loading view fills the empty list until a presenter callback replaces the data or
        // the state view.
        mAdapter.setEmptyView(loadingView)
        presenter.loadProfitList(context, marketType, exchangeType, groupStr, sort)
    }

    override fun getLayoutResource(): Int = R.layout.fragment_trade_history_profit_layout

    /**
     * 初始化刷新layout
     */
    private fun initRefreshLayout() {
        val mRefreshLayout: SmartRefreshLayout = view!!.findViewById(R.id.auToRefreshLayout)
        mRefreshLayout.setRefreshHeader(refreshHeader)
        view!!.findViewById<SmartRefreshLayout>(R.id.auToRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            // A pull reloads the list, and the header is closed by a fixed one-second timer rather
            // than by the load result.
            override fun onRefresh(refreshlayout: RefreshLayout) {
                (this@TradeHistoryProfitFragment).onLoadData()
                // 1秒后结束刷新动画
                val subscription = rx.Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ErrorSubscriber<Long>() {
                    override fun onNext(l: Long?) {
                        this@TradeHistoryProfitFragment.view!!.findViewById<SmartRefreshLayout>(R.id.auToRefreshLayout).finishRefresh()
                    }

                    // The header is also finished on error, so a failed timer does not leave it
                    // spinning.
                    override fun onError(e: Throwable) {
                        this@TradeHistoryProfitFragment.view!!.findViewById<SmartRefreshLayout>(R.id.auToRefreshLayout).finishRefresh()
                    }
                })

                addSubscription(subscription)
            }
        })
    }

    // 接口回掉
    override fun onStockProfitData(stockProfitListBean: StockProfitListBean?) {
        // These views are shown again here because error and empty results hide them. A null bean
        // passes null to setNewData.
        view!!.findViewById<LinearLayout>(R.id.rvOperation).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.cutOffBottomLineView).visibility = View.VISIBLE
        this.mAdapter.setNewData(stockProfitListBean?.getResult())
    }

    override fun onStockProfitError() {
        // On error the total is reset to 0.0 and shown with the same sign formatting and color as
        // a real total.
        onTotalProfitData(0.0)
        mAdapter.setEmptyView(errorView)
        view!!.findViewById<LinearLayout>(R.id.rvOperation).visibility = View.GONE
        view!!.findViewById<View>(R.id.cutOffBottomLineView).visibility = View.GONE
    }

    override fun onTotalProfitData(totalProfit: Double) {
        view!!.findViewById<FontTextView>(R.id.moneyTotalProfitTv).text = NumberFormatter.formatWithSign(totalProfit, true)
        view!!.findViewById<FontTextView>(R.id.moneyTotalProfitTv).setTextColor(PriceColorHelper.getColorByChange(totalProfit))
    }

    override fun onShowEmptyView() {
        // The old rows are cleared first so that the empty view can show.
        mAdapter.setNewData(null)
        mAdapter.setEmptyView(emptyView)
        view!!.findViewById<LinearLayout>(R.id.rvOperation).visibility = View.GONE
        view!!.findViewById<View>(R.id.cutOffBottomLineView).visibility = View.GONE
    }

    override fun getEmptyView(): View {
        // A new empty view is inflated on each call, and mEmptyView is reassigned to it.
        mEmptyView = View.inflate(context, R.layout.skin_pagestateview, null) as PageStateView
        // The 400dp minimum height is applied only when the view is wrapped in the scroll
        // container below.
        mEmptyView.minHeight = if (isStateNestedScrollEnable) UIUtil.dp2px(400f) else 0
        mEmptyView.setBackgroundResource(stateViewBgColorRes)

        val view: View
        if (isStateNestedScrollEnable) {
            val scrollView = NestedScrollView(context!!)
            // addView needs a child with no parent, so any existing parent is detached first.
            UIUtil.removeFromParent(mEmptyView)
            scrollView.addView(mEmptyView)
            view = scrollView
        } else {
            // Only the unwrapped branch sets the empty text.
            mEmptyView.setText(getEmptyText())
            view = mEmptyView
        }
        return view
    }

    override fun getStateViewBgColorRes(): Int {
        return R.color.ui_bg_content
    }
}
