package com.bs.trade.quotation.view.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.quotation.event.EtfDetailInfoEvent
import com.bs.trade.quotation.repo.bean.EtfTopTenPositionedBean
import com.bs.trade.quotation.view.activity.EtfPositionedListActivity
import com.bs.trade.quotation.view.adapter.EtfTopTenAdapter
import com.bs.trade.quotation.view.widget.PieChart
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows an ETF's ten largest holdings and ten largest industries as a pie chart plus a two-column
 * legend each, along with an optional analysis text. Content arrives only through
 * EtfDetailInfoEvent; the fragment keeps no copy of the data between events.
 */
class EtfTopTenPositionedFragment : BaseFragment<BasePresenter<*>>() {

    private var mAssetId: String? = null
    private var mMarketType: MarketType? = null

    /**
     * Slice colours in rank order. Item n takes colour n % 10, so the pie slice and its legend row
     * share a colour.
     */
    private val mColorsRes: ArrayList<Int> by lazy {
        arrayListOf(
                R.color.etf_pie_chart_color1,
                R.color.etf_pie_chart_color2,
                R.color.etf_pie_chart_color3,
                R.color.etf_pie_chart_color4,
                R.color.etf_pie_chart_color5,
                R.color.etf_pie_chart_color6,
                R.color.etf_pie_chart_color7,
                R.color.etf_pie_chart_color8,
                R.color.etf_pie_chart_color9,
                R.color.etf_pie_chart_color10
        )
    }

    /**
     * Colour for the extra slice that covers the share held outside the top ten.
     */
    private val mOtherColorRes: Int by lazy {
        R.color.ui_bg_window
    }

    /**
     * One adapter per grid, so refilling the stocks grid never touches the industries grid.
     */
    private val mStocksAdapter: EtfTopTenAdapter by lazy {
        EtfTopTenAdapter()
    }

    private val mIndustriesAdapter: EtfTopTenAdapter by lazy {
        EtfTopTenAdapter()
    }


    fun initData() {

    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_top_ten_positioned
    }

    /**
     * getArgumentParams runs first so mAssetId is set before any event or click reads it. Both
     * grids use two columns, and renderTableView orders items to fit that layout.
     */
    override fun initLayout(view: View?) {
        super.initLayout(view)
        getArgumentParams()
        this.view!!.findViewById<RecyclerView>(R.id.rvTopTenPositioned)!!.apply {
            layoutManager = GridLayoutManager(this@EtfTopTenPositionedFragment.context, 2)
            isNestedScrollingEnabled = false
            adapter = mStocksAdapter
        }

        this.view!!.findViewById<RecyclerView>(R.id.rvTopTenIndustries)!!.apply {
            layoutManager = GridLayoutManager(this@EtfTopTenPositionedFragment.context, 2)
            isNestedScrollingEnabled = false
            adapter = mIndustriesAdapter
        }

        // The full-list screens open only when an asset id was passed in; with an empty id the
        // click does nothing.
        this.view!!.findViewById<TextView>(R.id.tvSeeAllPositionedStocks)!!.setOnClickListener {
            if (!TextUtils.isEmpty(mAssetId)) {
                EtfPositionedListActivity.startAllPositionedStocksActivity(context!!, mAssetId)
            }
        }

        this.view!!.findViewById<TextView>(R.id.tvSeeAllPositionedIndustries)!!.setOnClickListener {
            if (!TextUtils.isEmpty(mAssetId)) {
                EtfPositionedListActivity.startAllPositionedIndustriesActivity(context!!, mAssetId)
            }
        }

    }


    /**
     * Several fragments for different ETFs can be subscribed at once, so events for any other
     * asset id are ignored. An event without data hides the whole fragment root instead of showing
     * empty sections.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(etfDetailInfoEvent: EtfDetailInfoEvent) {
        if (!TextUtils.isEmpty(mAssetId) && mAssetId == etfDetailInfoEvent.assetId) {
            if (!etfDetailInfoEvent.hasData) {
                view?.visibility = View.GONE
            } else {
                view?.visibility = View.VISIBLE
                dealData(etfDetailInfoEvent)
            }
        }
    }

    /**
     * Each of the three sections is shown or hidden on its own, so one empty list does not hide
     * the others.
     */
    private fun dealData(etfDetailInfoEvent: EtfDetailInfoEvent) {
        // The top-ten share is a fraction that is multiplied by 100 before formatting, so 0.62
        // shows as 62 followed by the percent sign argument.
        view!!.findViewById<TextView>(R.id.tvTopTenPositionedTip)!!.text = getString(R.string.etf_top_ten_positioned_tip, etfDetailInfoEvent.topTenHold?.numberOfStocks, getString(R.string.string_two_param, NumberFormatter.toPlainString2(BigDecimalUtils.multiply2(etfDetailInfoEvent.topTenHold?.percent, "100")), "%"))

        view!!.findViewById<TextView>(R.id.tvTopTenIndustriesTip)!!.text = getString(R.string.etf_top_ten_industries_tip, getString(R.string.string_two_param, NumberFormatter.toPlainString2(BigDecimalUtils.multiply2(etfDetailInfoEvent.topTenIndustries?.percent, "100")), "%"))

        // An empty or null holdings list hides the whole stocks block: frame, divider, chart, grid
        // and tip.
        if (etfDetailInfoEvent.topTenHold?.items.isNullOrEmpty()) {
            view!!.findViewById<FrameLayout>(R.id.flTopTenPositioned)!!.visibility = View.GONE
            view!!.findViewById<View>(R.id.vDivider1)!!.visibility = View.GONE
            view!!.findViewById<PieChart>(R.id.pieChartTopTenPositioned)!!.visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rvTopTenPositioned)!!.visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tvTopTenPositionedTip)!!.visibility = View.GONE
        } else {
            view!!.findViewById<FrameLayout>(R.id.flTopTenPositioned)!!.visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.vDivider1)!!.visibility = View.VISIBLE
            view!!.findViewById<PieChart>(R.id.pieChartTopTenPositioned)!!.visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rvTopTenPositioned)!!.visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvTopTenPositionedTip)!!.visibility = View.VISIBLE
            // The same bean list feeds both the chart and the legend, so slice colours and row
            // colours stay matched by index.
            val colorsList = ArrayList<EtfTopTenPositionedBean>()
            etfDetailInfoEvent.topTenHold?.items?.forEachIndexed { index, it ->
                colorsList.add(EtfTopTenPositionedBean().apply {
                    colorRes = mColorsRes[index % 10]
                    name = it.name
                    percent = it.percent.toFloat()
                })
            }
            // The remainder is 1 minus the combined top-ten share, for example 1 − 0.62 = 0.38
            // left over for the extra slice.
            renderPieChart(view!!.findViewById(R.id.pieChartTopTenPositioned)!!, colorsList, 1 - ObjectConverter.toFloat(etfDetailInfoEvent.topTenHold?.percent))
            renderTableView(mStocksAdapter, colorsList)
        }

        // Mirrors the holdings block, but also hides vDivider2, which separates the two sections.
        if (etfDetailInfoEvent.topTenIndustries?.items.isNullOrEmpty()) {
            view!!.findViewById<View>(R.id.vDivider2)!!.visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.flTopTenPositionedIndustries)!!.visibility = View.GONE
            view!!.findViewById<View>(R.id.vDivider3)!!.visibility = View.GONE
            view!!.findViewById<PieChart>(R.id.pieChartTopTenIndustries)!!.visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rvTopTenIndustries)!!.visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tvTopTenIndustriesTip)!!.visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.vDivider2)!!.visibility = View.VISIBLE
            view!!.findViewById<FrameLayout>(R.id.flTopTenPositionedIndustries)!!.visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.vDivider3)!!.visibility = View.VISIBLE
            view!!.findViewById<PieChart>(R.id.pieChartTopTenIndustries)!!.visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rvTopTenIndustries)!!.visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvTopTenIndustriesTip)!!.visibility = View.VISIBLE
            val colorsList = ArrayList<EtfTopTenPositionedBean>()
            etfDetailInfoEvent.topTenIndustries?.items?.forEachIndexed { index, it ->
                colorsList.add(EtfTopTenPositionedBean().apply {
                    colorRes = mColorsRes[index % 10]
                    name = it.name
                    percent = it.percent.toFloat()
                })
            }
            renderPieChart(view!!.findViewById(R.id.pieChartTopTenIndustries)!!, colorsList, 1 - ObjectConverter.toFloat(etfDetailInfoEvent.topTenIndustries?.percent))
            renderTableView(mIndustriesAdapter, colorsList)
        }

        // A null or empty analysis string hides the title, the text and the divider together.
        if (TextUtils.isEmpty(etfDetailInfoEvent.depthAnalysis)) {
            view!!.findViewById<TextView>(R.id.tvDepthAnalysis)!!.visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tvDepthAnalysisTitle)!!.visibility = View.GONE
            view!!.findViewById<View>(R.id.vDepthAnalysisDivider)!!.visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.tvDepthAnalysis)!!.visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvDepthAnalysisTitle)!!.visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.vDepthAnalysisDivider)!!.visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvDepthAnalysis)!!.text = etfDetailInfoEvent.depthAnalysis
        }
    }

    /**
     * Uses at most the first ten beans. A slice for the remaining share is added only when
     * otherPercent is above zero, so a top ten that adds up to 100% or more gets no extra slice.
     */
    private fun renderPieChart(pieChart: PieChart, data: List<EtfTopTenPositionedBean>, otherPercent: Float) {
        val colors = mColorsRes.subList(0, Math.min(10, data.size)).toMutableList()

        // mAssetId is not null here because dealData is only reached after the event handler's
        // non-empty id check.
        val centerText = mAssetId!!
        val centerTextColor = listOf(R.color.ui_text_2)
        val centerTextSize = listOf(12f)
        // Percentages come from beans that are not marked isGone, while colours are taken by
        // position from the first min(10, size) entries.
        val percentData = data.subList(0, Math.min(10, data.size)).filter { !it.isGone }.map { it.percent }.toCollection(ArrayList())

        if (otherPercent > 0) {
            colors.add(mOtherColorRes)
            percentData.add(otherPercent)
        }

        pieChart.setData(colors, percentData, listOf(centerText), centerTextColor, centerTextSize)
    }

    /**
     * Caps the list at ten, may pad it with hidden beans, then reorders it so a row-major
     * two-column grid reads down each column.
     */
    private fun renderTableView(adapter: LoadMoreBaseAdapter<EtfTopTenPositionedBean>, data: List<EtfTopTenPositionedBean>) {
        val beans = data.subList(0, Math.min(10, data.size)).toMutableList()
        when {
            // beans.indices is fixed before the loop starts, so the list is only doubled, for
            // example 3 real items become 6 entries. An empty list stays empty.
            beans.size in 0..4 -> {
                // 0-4项时，用隐藏项补齐为原数量的两倍
                for (i in beans.indices) {
                    beans.add(EtfTopTenPositionedBean().apply {
                        isGone = true
                    })
                }
            }
            beans.size in 5..9 -> {
                for (i in 10..beans.size) {
                    beans.add(EtfTopTenPositionedBean().apply {
                        isGone = true
                    })
                }
            }
        }

        // 前一半与后一半交错排列，使两列网格按列显示
        val result = arrayOfNulls<EtfTopTenPositionedBean>(beans.size)
        // Even slots take from the first half and odd slots take from the second half. For 6
        // entries the order is 0,3,1,4,2,5, so the left column shows 0–2 and the right column
        // shows 3–5. With 3 real items, the real ones fill the left column and the hidden padding
        // fills the right.
        for (i in result.indices) {
            result[i] = if (i % 2 == 0) {
                beans[i / 2]
            } else {
                beans[(beans.size + i) / 2]
            }
        }
        // Every slot was filled above, so filterNotNull only changes the array into a non-null
        // list.
        adapter.replaceData(result.filterNotNull())

    }

    /**
     * The keys must match those written by newInstance. A missing bundle leaves both fields null.
     */
    private fun getArgumentParams() {
        mAssetId = arguments?.getString("asset_id")
        mMarketType = arguments?.getSerializable("market_type") as? MarketType
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {
        private val TAG = ::EtfTopTenPositionedFragment.javaClass.simpleName

        @JvmStatic
        fun newInstance(assetId: String?, marketType: MarketType?): EtfTopTenPositionedFragment {
            val fragment = EtfTopTenPositionedFragment()
            val bundle = Bundle()
            bundle.putSerializable("market_type", marketType)
            bundle.putString("asset_id", assetId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
