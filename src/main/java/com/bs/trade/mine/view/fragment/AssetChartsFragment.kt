/*
 * Draws the account's balance history as a line chart, with a month/year toggle and a currency
 * picker that both reload the data through the presenter. initLayout sets up the chart and click
 * handlers first; onLoadData then asks the presenter for data, and the answer comes back through
 * onSuccess. onSuccess rebuilds the chart entries and the shared xLabel list in the same order, so
 * the x-axis formatter can turn an entry's index back into its date. Tapping a point shows its
 * balance and date, and clearing the selection blanks both. dateType and moneyType hold the
 * current query and are read on every reload.
 */
package com.bs.trade.mine.view.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.LogUtils
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.chart.formatter.PriceFormatter
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.NightModeHelper
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.view.widget.CurrencyPopupManager
import com.bs.trade.mine.model.bean.AssetChartsBean
import com.bs.trade.mine.presenter.AssetChartPresenter
import com.bs.trade.mine.view.AssetChartsView
import com.bs.trade.trade.model.bean.CurrencyPopupBean
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.android.synthetic.main.activity_asset_change.*
import org.jetbrains.anko.sdk25.coroutines.onClick

class AssetChartsFragment : BaseFragment<AssetChartPresenter>(), AssetChartsView, OnChartValueSelectedListener {
    /**
     * Assigned only in initLineChart, which must run before setAssetChartsLine touches
     * mXAxisFundWorth.
     */
    private lateinit var mAxisLeftFundWorth: YAxis
    private lateinit var mAxisRightFundWorth: YAxis
    private lateinit var mXAxisFundWorth: XAxis
    /**
     * Index i holds the date of the chart entry whose x is i; it is cleared and refilled on every
     * successful load.
     */
    private val xLabel = ArrayList<String>()
    /**
     * Set only in onSuccess; onValueSelected reads it, and a read before the first success throws
     * into that method's catch branch.
     */
    private lateinit var mData: AssetChartsBean
    private var dateType: Int = 1//1是月、2是年
    /**
     * Currency code sent with each load; replaced by the code chosen in the currency popup.
     */
    private var moneyType: String = "HKD"

    override fun getLayoutResource(): Int {
        return R.layout.activity_asset_change
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        initLineChart()
        onClickEvent()
        // Stays LOADING until onSuccess switches the state to SUCCESS.
        setState(IStateView.ViewState.LOADING)
    }

    /**
     * Uses the current moneyType and dateType; activity!! throws if the fragment is no longer
     * attached. The customer number is shown only when the stock account is non-empty.
     */
    override fun onLoadData() {
        presenter.loadAssetCharts(
            activity!!,
            moneyType,
            dateType

        )
        if (!TextUtils.isEmpty(AccountHelper.getStockAccount())) {
            iv_customer_no.text = "客户号" + AccountHelper.getStockAccount().toString()
        }
    }

    private fun onClickEvent() {
        // Preselected to match dateType's starting value of 1.
        tv_month.isSelected = true
        btn_money_change.onClick {
            changeMoneyType()
        }
        tv_month.onClick {
            // Month and year are kept mutually exclusive before the reload with the new dateType.
            tv_month.isSelected = true
            tv_year.isSelected = false
            dateType = 1
            getAssetChartsWorth()
        }

        tv_year.onClick {
            tv_month.isSelected = false
            tv_year.isSelected = true
            dateType = 2
            getAssetChartsWorth()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun changeMoneyType() {
        // The listener is registered before show so that a pick in this popup updates this
        // fragment's currency and reloads.
        CurrencyPopupManager.getInstance().setSelectListener(object : CurrencyPopupManager.OnPopupItemSelectedListener {
            override fun onPopupItemSelected(bean: CurrencyPopupBean) {
                try {
                    btn_money_change.text = "折算" + bean.moneyName
                    moneyType = bean.moneyType
                    // The presenter also keeps the chosen code alongside the fragment's copy.
                    presenter.selectedCurrency = moneyType
                    getAssetChartsWorth()
                } catch (e: Exception) {
                    // Reported to Bugly and swallowed, so a failed pick leaves the current chart
                    // in place.
                    CrashReport.postCatchedException(e)
                }
            }
        }
        )
        CurrencyPopupManager.getInstance().show(
                activity,
                btn_money_change,
                presenter.getCurrencyList()
        )
    }

    /**
     * Blanks the readouts, drops the old data so the loading text shows, resets any zoom with
     * fitScreen, then requests data for the current currency and period.
     */
    private fun getAssetChartsWorth() {
        tv_asset_.text = ""
        tv_date.text = ""
        cb_asset_charts_worth.setNoDataText(resources.getString(R.string.loading_data))
        cb_asset_charts_worth.clear()
        cb_asset_charts_worth.fitScreen()
        presenter.loadAssetCharts(
            activity!!,
            moneyType,
            dateType

        )
    }


    /**
     * Dragging is on but both scale directions are off; taps are routed to this fragment's
     * onValueSelected.
     */
    private fun initLineChart() {
        cb_asset_charts_worth.description = null
        cb_asset_charts_worth.isDragEnabled = true
        cb_asset_charts_worth.setScaleYEnabled(false)
        cb_asset_charts_worth.setScaleXEnabled(false)
        cb_asset_charts_worth.setTouchEnabled(true)
        cb_asset_charts_worth.setOnChartValueSelectedListener(this)

        cb_asset_charts_worth.getPaint(Chart.PAINT_INFO).color = ResUtils.getColor2(R.color.ui_text_4)
        cb_asset_charts_worth.setNoDataText(resources.getString(R.string.loading_data))
        val mLegend = cb_asset_charts_worth.legend
        mLegend.isEnabled = false

        cb_asset_charts_worth.setDrawMarkers(true)

        mXAxisFundWorth = cb_asset_charts_worth.getXAxis()
        mXAxisFundWorth.setXOffset(10f)
        mXAxisFundWorth.setDrawLabels(true)
        mXAxisFundWorth.setDrawGridLines(false)
        mXAxisFundWorth.setDrawAxisLine(false)
        mXAxisFundWorth.setTextColor(resources.getColor(R.color.ui_text_3))
        mXAxisFundWorth.setPosition(XAxis.XAxisPosition.BOTTOM)
        mXAxisFundWorth.gridColor = resources.getColor(R.color.common_divide_line)
        mXAxisFundWorth.axisLineColor = resources.getColor(R.color.common_divide_line)
        mXAxisFundWorth.setAvoidFirstLastClipping(true)
        // X values are entry indices. Negatives clamp to 0 and anything at or past the label count
        // gives an empty label. With 3 labels, 1.6 maps to index 1, while 3.0 maps to "". Because
        // value is already below the size, the modulo never changes the index.
        mXAxisFundWorth.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                var value = value

                if (value < 0) {
                    value = 0f
                }
                return if (value < xLabel.size) {
                    xLabel.get(value.toInt() % xLabel.size)
                } else ""
            }
        }

        mAxisRightFundWorth = cb_asset_charts_worth.getAxisRight()
        mAxisRightFundWorth.setDrawGridLines(false)
        mAxisRightFundWorth.setDrawAxisLine(false)
        // The right axis is hidden; the line depends on the left axis.
        mAxisRightFundWorth.setDrawLabels(false)
        mAxisLeftFundWorth = cb_asset_charts_worth.getAxisLeft()
        mAxisLeftFundWorth.setDrawLabels(true)
        mAxisLeftFundWorth.setDrawGridLines(true)
        mAxisLeftFundWorth.setDrawAxisLine(false)
        mAxisLeftFundWorth.setTextColor(resources.getColor(R.color.ui_text_3))
        mAxisLeftFundWorth.gridColor = resources.getColor(R.color.common_divide_line)
        // Left labels are drawn inside the plot area, nudged by the offsets, with four labels
        // formatted by PriceFormatter.
        mAxisLeftFundWorth.position = YAxis.YAxisLabelPosition.INSIDE_CHART
        mAxisLeftFundWorth.yOffset = -7f
        mAxisLeftFundWorth.xOffset = -1f
        mAxisLeftFundWorth.setLabelCount(4)
        mAxisLeftFundWorth.valueFormatter = PriceFormatter()
    }

    /**
     * The state becomes SUCCESS even for an empty result, which leaves the cleared chart
     * untouched. Any exception while building the line, such as a balance that fails toFloat,
     * swaps the no-data text to the empty message and logs it.
     */
    override fun onSuccess(bean: AssetChartsBean) {
        setState(IStateView.ViewState.SUCCESS)
        mData = bean
        try {
            if (bean.result.isNotEmpty()) {
                setAssetChartsLine(bean.result)
            }
        } catch (e: Exception) {
            cb_asset_charts_worth.setNoDataText(resources.getString(R.string.empty_fund_nav))
            cb_asset_charts_worth.invalidate()
            LogUtils.log("onFundWorth$e")
        }
    }

    /**
     * Each row becomes an entry with x as its index, y as its balance and the row itself as
     * payload, so a selection can recover the row.
     */
    private fun setAssetChartsLine(result: List<AssetChartsBean.ResultBean>) {

        val assetChartsLines: ArrayList<Entry> = ArrayList()
        xLabel.clear()
        val size = result.size
        for (i in 0 until size) {
            val it = result[i]

            assetChartsLines.add(Entry(i.toFloat(), it.balance.toFloat(), it))
            xLabel.add(it.initDate)
        }
        // At most four x labels, forced evenly spaced. For example, 10 entries give 4 labels and 3
        // entries give 3.
        mXAxisFundWorth.setLabelCount(if (assetChartsLines.size > 4) 4 else assetChartsLines.size, true)
        val assetChartsLineDateSets = ArrayList<ILineDataSet>()
        assetChartsLineDateSets.add(setLineDataSet(assetChartsLines, false))
        // The single line set is wrapped in LineData and then in CombinedData, which is what the
        // chart receives.
        val lineData = CombinedData()
        val assetChartsLine = LineData(assetChartsLineDateSets)
        lineData.setData(assetChartsLine)
        cb_asset_charts_worth.data = lineData
        // The chart recomputes from the new data before invalidate redraws it.
        cb_asset_charts_worth.notifyDataSetChanged()
        cb_asset_charts_worth.invalidate()
    }


    /**
     * isHsi picks the set's label and colour; this fragment passes false. Only a vertical
     * highlight line is drawn, coloured for night or day mode.
     */
    private fun setLineDataSet(fundWorths: ArrayList<Entry>, isHsi: Boolean): ILineDataSet {
        var set: LineDataSet
        if (isHsi) {
            set = LineDataSet(fundWorths, "HsiLine")
            set.color = resources.getColor(R.color.price_line)
        } else {
            set = LineDataSet(fundWorths, "currentFundLine")
            set.color = resources.getColor(R.color.average_line)
        }
        set.isHighlightEnabled = true
        set.setDrawHighlightIndicators(true)
        set.setDrawHorizontalHighlightIndicator(false)
        set.setDrawVerticalHighlightIndicator(true)

        if (NightModeHelper.isNightMode()){
            set.highLightColor = ResUtils.getColor2(R.color.ui_text_2)

        }else{
            set.highLightColor =ResUtils. getColor2(R.color.light_text_1)

        }

        set.setDrawValues(false)
        set.setDrawFilled(false)
        set.lineWidth = 1f
        set.setDrawCircles(false)
        // Ties the line to the left axis, the one with visible labels.
        set.axisDependency = YAxis.AxisDependency.LEFT
        return set
    }

    /**
     * The balance is taken from mData at the highlighted x, and the date from the entry's payload.
     * Since x equals the row index, both come from the same row. If the balance lookup throws, the
     * balance is blanked but the date is still shown.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        try {
            tv_asset_.text = mData.result[h!!.x.toInt()].balance
            val bean = e?.getData() as AssetChartsBean.ResultBean
            tv_date.text = bean.initDate
        } catch (ex: Exception) {
            tv_asset_.text = ""
            val bean = e?.getData() as AssetChartsBean.ResultBean
            tv_date.text = bean.initDate
        }


    }


    /**
     * Clears both readouts when the highlight is removed.
     */
    override fun onNothingSelected() {
        tv_asset_.text = ""
        tv_date.text = ""
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    fun onFail() {

    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }


    companion object {

        /**
         * Takes no arguments; all state starts from the field defaults.
         */
        @JvmStatic
        fun newInstance() = AssetChartsFragment()
    }
}
