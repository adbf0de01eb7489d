/*
 * Shows the analyst rating screen for one asset: a header with low, high, average and latest
 * target prices, four GradeRateView scales and a pie chart of rating counts, above a paged
 * RecyclerView list of investment banks. initLayout reads the asset id, builds the adapter with
 * its empty view and load-more hook, and attaches the header before the list gets the adapter.
 * onLoadData asks the presenter for the grade detail on page 1 only and for a bank page every
 * time, and presenter callbacks fill the header or the list. mPageNum is shared state: load-more
 * raises it, refresh resets it to 1, and a failed later page lowers it again.
 */
package com.bs.trade.quotation.view.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.CollectionUtils
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.view.widget.PageStateView
import com.bs.trade.mine.model.bean.GradeDetail
import com.bs.trade.mine.model.bean.InvestmentBank
import com.bs.trade.quotation.event.IpoInfo
import com.bs.trade.quotation.presenter.GradePresenter
import com.bs.trade.quotation.view.InvestmentGradeView
import com.bs.trade.quotation.view.adapter.InvestmentBankAdapter
import com.bs.trade.quotation.view.widget.GradeRateView
import com.bs.trade.quotation.view.widget.PieChart
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qiniu.util.UIUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StockGradeFragment : BaseFragment<GradePresenter>(), InvestmentGradeView {

    companion object {

        /**
         * Stores the asset id under "asset_id", the key initLayout reads back; a missing argument
         * becomes an empty id.
         */
        @JvmStatic
        fun newInstance(assetId: String): StockGradeFragment {
            val fragment = StockGradeFragment()
            val bs = Bundle()
            bs.putString("asset_id", assetId)
            fragment.arguments = bs
            return fragment
        }
    }

    private lateinit var mAdapter: InvestmentBankAdapter

    /**
     * Slice colors in the same good, bad, normal order as the pie values; the same list also
     * serves as legend colors.
     */
    private val mColorsRes: ArrayList<Int> by lazy { arrayListOf(R.color.ui_red, R.color.ui_green, R.color.ui_primary) }

    private val textSizes by lazy { arrayListOf(12f, 12f, 12f) }

    /**
     * Page size sent to the presenter; any page shorter than this marks the end of the list.
     */
    private val pageCount: Int = 20
    private var mPageNum: Int = 1


    private lateinit var headerView: View

    private lateinit var mMarketType: MarketType
    private lateinit var mAssetId: String
    /**
     * Raw, unformatted low and high targets from the last grade detail, kept so price events can
     * redraw the latest-price scale; both stay empty until a detail arrives.
     */
    private var mLowPrice = ""
    private var mHighPrice = ""

    override fun initLayout(rootView: View?) {
        super.initLayout(rootView)
        mAssetId = arguments?.getString("asset_id") ?: ""
        // The market type derived from the id picks the price format: three decimals for HK, the
        // US formatter otherwise.
        mMarketType = MarketType.fromSymbol(mAssetId)
        val emptyView = View.inflate(context, R.layout.skin_pagestateview, null) as PageStateView
        emptyView.setMinHeight(UIUtil.dp2px(400f))
        emptyView.setIcon(R.drawable.no_message_z)
        emptyView.setText(R.string.empty_default)

        mAdapter = InvestmentBankAdapter()
        mAdapter!!.setMarketType(mMarketType)
        mAdapter!!.setEmptyView(emptyView)
        // Load-more advances the page before loading; onInvestmentFialed undoes the increment if
        // that page fails.
        mAdapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            mPageNum++
            onLoadData()
        }, view!!.findViewById<RecyclerView>(R.id.rvGrade)!!)
        // initHeader adds its view to mAdapter, so it must run after the adapter is created.
        initHeader()
        view!!.findViewById<RecyclerView>(R.id.rvGrade)!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        view!!.findViewById<RecyclerView>(R.id.rvGrade)!!.addItemDecoration(LinearDividerDecoration.Builder()
                .setShowLastDivider(false)
                .setDividerColor(R.color.ui_bg_window)
                .build())
        view!!.findViewById<RecyclerView>(R.id.rvGrade)!!.adapter = mAdapter
    }


    private lateinit var tvLowPrice: TextView
    private lateinit var tvHighPrice: TextView
    private lateinit var tvLatestPrice: TextView
    private lateinit var tvAveragePrice: TextView

    private lateinit var gradeRateViewLow: GradeRateView
    private lateinit var gradeRateViewHigh: GradeRateView
    private lateinit var gradeRateViewLatest: GradeRateView
    private lateinit var gradeRateViewAverage: GradeRateView

    private lateinit var pieChartGrade: PieChart

    private fun initHeader() {
        headerView = LayoutInflater.from(activity).inflate(R.layout.header_stock_grade, null)

        tvLowPrice = headerView.findViewById(R.id.tvLowPrice)!!
        tvHighPrice = headerView.findViewById(R.id.tvHighPrice)!!
        tvLatestPrice = headerView.findViewById(R.id.tvLatestPrice)!!
        tvAveragePrice = headerView.findViewById(R.id.tvAveragePrice)!!

        gradeRateViewLow = headerView.findViewById(R.id.gradeRateViewLow)!!
        gradeRateViewHigh = headerView.findViewById(R.id.gradeRateViewHigh)!!
        gradeRateViewLatest = headerView.findViewById(R.id.gradeRateViewLatest)!!
        gradeRateViewAverage = headerView.findViewById(R.id.gradeRateViewAverage)!!

        pieChartGrade = headerView.findViewById(R.id.pieChartGrade)!!

        // The header text views, scales and pie chart are set only here, so every callback that
        // writes to them relies on initLayout having run first.
        mAdapter.addHeaderView(headerView)
    }


    override fun onLoadData() {
        // The grade detail feeds only the header, so it is fetched with the first page and skipped
        // for later pages.
        if (mPageNum == 1) {
            presenter?.loadGradeDetail(activity!!, mAssetId)
        }
        presenter?.loadInvestmentBanks(context!!, mAssetId, pageCount, mPageNum)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_stock_grade
    }

    private fun isHkMarket(): Boolean {
        return MarketType.HK == mMarketType
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(stockInfoEvent: IpoInfo) {
        // 801: event type that carries the latest price
        if (TextUtils.equals(mAssetId, stockInfoEvent.title) && stockInfoEvent.type == 801) {
            val currentPrice = if (isHkMarket()) {
                NumberFormatter.formatThreeDecimals(stockInfoEvent.industry)
            } else {
                NumberFormatter.formatUsPrice(stockInfoEvent.industry)
            }
            // An empty formatted price shows "--"; the scale pairs the formatted price with the
            // raw targets saved by onGradeDetailSuccess.
            tvLatestPrice.text = if (TextUtils.isEmpty(currentPrice)) "--" else currentPrice
            gradeRateViewLatest.setLabels(mLowPrice, mHighPrice, currentPrice)
        }
    }

    fun onRefresh() {
        // Refreshes only while this fragment and its parent are visible; resetting to page 1
        // reloads both header and list.
        if (isFragmentVisible() && isParentFragmentVisible(this)) {
            mPageNum = 1
            onLoadData()
        }
    }

    override fun isLazyLoadEnable(): Boolean {
        return true
    }

    override fun onInvestmentSuccess(list: List<InvestmentBank>) {
        setState(IStateView.ViewState.SUCCESS)
        // With a page size of 20, a first page of 12 items replaces the list and closes load-more
        // at once. On later pages an empty result ends loading, 20 items append and allow another
        // load, and 1 to 19 items append and end.
        if (mPageNum == 1) {
            mAdapter.setNewData(list)
            if (list.size < pageCount) {
                mAdapter.loadMoreEnd()
            }
        } else {
            if (CollectionUtils.isNullOrEmpty(list)) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(list)
                if (list.size < pageCount) {
                    mAdapter.loadMoreEnd()
                } else {
                    mAdapter.loadMoreComplete()
                }
            }
        }
    }

    override fun onInvestmentFialed() {
        // State is set to SUCCESS even on failure so the page content shows; a failed first page
        // clears the list, which brings up the empty view.
        setState(IStateView.ViewState.SUCCESS)
        if (mPageNum == 1) {
            mAdapter.setNewData(ArrayList<InvestmentBank>())
        } else {
            // Rolls the page back, e.g. from 3 to 2, so the next load-more requests page 3 again.
            mPageNum--
            mAdapter.loadMoreFail()
        }
    }

    override fun onGradeDetailSuccess(bean: GradeDetail?) {
        setState(IStateView.ViewState.SUCCESS)
        // A null detail leaves the header showing whatever it showed before.
        if (bean == null) {
            return
        }
        // Kept raw so later price events draw the latest scale against the same range.
        mLowPrice = bean.minAimPrice
        mHighPrice = bean.maxAimPrice

        //区间
        var lowPrice = if (isHkMarket() && !TextUtils.isEmpty(bean.minAimPrice)) NumberFormatter.formatThreeDecimals(bean.minAimPrice) else NumberFormatter.formatUsPrice(bean.minAimPrice)
        // As with the low price above, three decimals are used only for an HK asset with a
        // non-empty raw value; otherwise, including HK with an empty value, the US formatter is
        // used.
        var highPrice = if (isHkMarket() && !TextUtils.isEmpty(bean.maxAimPrice)) NumberFormatter.formatThreeDecimals(bean.maxAimPrice) else NumberFormatter.formatUsPrice(bean.maxAimPrice)
        var averagePrice = if (isHkMarket() && !TextUtils.isEmpty(bean.avgAimPrice)) NumberFormatter.formatThreeDecimals(bean.avgAimPrice) else NumberFormatter.formatUsPrice(bean.avgAimPrice)
        var latestPrice = if (isHkMarket() && !TextUtils.isEmpty(bean.currentPrice)) NumberFormatter.formatThreeDecimals(bean.currentPrice) else NumberFormatter.formatUsPrice(bean.currentPrice)
        // An empty formatted value shows "--".
        tvLowPrice.text = if (TextUtils.isEmpty(lowPrice)) "--" else lowPrice
        tvLatestPrice.text = if (TextUtils.isEmpty(latestPrice)) "--" else latestPrice
        tvAveragePrice.text = if (TextUtils.isEmpty(averagePrice)) "--" else averagePrice
        tvHighPrice.text = if (TextUtils.isEmpty(highPrice)) "--" else highPrice

        //等级比例
        gradeRateViewLow.setLabels(bean.minAimPrice, bean.maxAimPrice, bean.minAimPrice)
        // As with the low scale above, every scale spans the raw min and max targets; only the
        // latest marker uses a formatted value, the others take raw strings.
        gradeRateViewLatest.setLabels(bean.minAimPrice, bean.maxAimPrice, latestPrice)
        gradeRateViewAverage.setLabels(bean.minAimPrice, bean.maxAimPrice, bean.avgAimPrice)
        gradeRateViewHigh.setLabels(bean.minAimPrice, bean.maxAimPrice, bean.maxAimPrice)

        //饼图数据
        val pieData = arrayListOf<Float>(bean.goodStockNum.toFloat(), bean.badStockNum.toFloat(), bean.oriStockNum.toFloat())
        // Each legend label is a format string filled with its count, in the same good, bad,
        // normal order as the slices and colors.
        val legendLabels = arrayListOf<String>(String.format(getString(R.string.good_text), bean.goodStockNum),
                String.format(getString(R.string.bad_text), bean.badStockNum),
                String.format(getString(R.string.normal_text), bean.oriStockNum))
        pieChartGrade.setData(mColorsRes, pieData, legendLabels, mColorsRes, textSizes)
    }

    override fun onGradeDetailFailed() {
        // Failure blanks the four price texts but leaves the scales as they were.
        setState(IStateView.ViewState.SUCCESS)
        tvLowPrice.text = "--"
        tvLatestPrice.text = "--"
        tvAveragePrice.text = "--"
        tvHighPrice.text = "--"

        val legendLabels = arrayListOf<String>(String.format(getString(R.string.good_text), "--"),
                String.format(getString(R.string.bad_text), "--"),
                String.format(getString(R.string.normal_text), "--"))

        // A single slice of value 1 in the window background color draws a neutral full circle,
        // while the legend keeps the three rating colors with "--" counts.
        pieChartGrade.setData(arrayListOf<Int>(R.color.ui_bg_window), arrayListOf<Float>(1f), legendLabels, mColorsRes, textSizes)
    }
}
