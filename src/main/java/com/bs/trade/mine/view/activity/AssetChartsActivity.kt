/*
 * Shows the account's asset balance history as a line chart, by month or by year and converted
 * into the chosen currency. Tabs and the currency popup store `dateType` and `moneyType`, clear
 * the chart, and ask the presenter to reload. The presenter's `onSuccess` turns each result row
 * into a point whose x is its list index. The same index links `xLabel`, `mData.result` and the
 * selected-value text views. Tapping a point shows that row's balance and date; clearing the
 * selection blanks them.
 */
package com.bs.trade.mine.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.LogUtils
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.chart.formatter.PriceFormatter
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.NightModeHelper
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.view.widget.CurrencyPopupManager
import com.bs.trade.mine.model.bean.AssetChartsBean
import com.bs.trade.mine.presenter.AssetChartPresenter
import com.bs.trade.mine.view.AssetChartsView
import com.bs.trade.trade.model.bean.CurrencyPopupBean
import com.bs.trade.trade.view.activity.TradeHistoryProfitActivity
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

class AssetChartsActivity: BaseActivity<AssetChartPresenter>(), AssetChartsView, OnChartValueSelectedListener{
    /**
     * Dates for the x-axis, at the same index as the chart entries; the axis formatter reads it on
     * every draw, and each successful load rebuilds it.
     */
    private val xLabel = ArrayList<String>()
    private var dateType = 1// 日期类型 1-月，2-年
    private var moneyType = "HKD"// 币种 HKD、USD等

    /**
     * Set by `onSuccess` before any points exist, so a selected point's x can index `result`
     * directly.
     */
    private lateinit var mData: AssetChartsBean
    private lateinit var mXAxisFundWorth: XAxis
    private lateinit var mAxisLeftFundWorth: YAxis
    private lateinit var mAxisRightFundWorth: YAxis

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AssetChartsActivity::class.java))
        }
    }

    override fun getLayoutResource(): Int = R.layout.activity_asset_change

    /**
     * The chart is configured before the click handlers are attached; the screen starts in the
     * loading state until `onSuccess` reports success.
     */
    override fun initLayout(view: View?) {
        super.initLayout(view)

        setNavBarDivVisible(false);
        appNavBar.setRightText("个股盈亏", View.OnClickListener {
            TradeHistoryProfitActivity.startActivity(this@AssetChartsActivity,0,0)
        })
        appNavBar.setTvRightColor(R.color.ui_primary)

        initLineChart()
        onClickEvent()
        setState(IStateView.ViewState.LOADING)
    }

    /**
     * Loads with the current currency and period, so a refresh keeps the user's last choices; the
     * customer number is only shown when the stock account is non-empty.
     */
    override fun onLoadData() {
        presenter.loadAssetCharts(this, moneyType, dateType)
        if (!TextUtils.isEmpty(AccountHelper.getStockAccount())) {
            iv_customer_no.text = "客户号${AccountHelper.getStockAccount()}"
        }
    }

    override fun getRootViewBackgroundColorResId(): Int = R.color.ui_bg_window

    override fun isRefreshEnable(): Boolean = true

    fun onFail() {

    }

    override fun useNewArchitecture(): Boolean = true

    /**
     * The month tab starts selected to match the default `dateType` of 1; each tab toggles both
     * selections so only one appears selected, then reloads.
     */
    private fun onClickEvent() {
        tv_month.isSelected = true

        btn_money_change.onClick { changeMoneyType() }

        tv_month.onClick {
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
        // The listener is registered before the popup is shown. A pick updates the button text,
        // the local and presenter currency, then reloads; any exception is reported to the crash
        // service instead of propagating.
        CurrencyPopupManager.getInstance().setSelectListener({ bean ->
            try {
                btn_money_change.text = "折算${bean.moneyName}"
                moneyType = bean.moneyType
                presenter.selectedCurrency = moneyType
                getAssetChartsWorth()
            } catch ( ex : Exception) {
                CrashReport.postCatchedException(ex)
            }

        })
        CurrencyPopupManager.getInstance().show(this, btn_money_change, listOf(
            CurrencyPopupBean("港元", "HKD"),
            CurrencyPopupBean("美元", "USD")))
        CurrencyPopupManager.getInstance().show(this, btn_money_change, presenter.getCurrencyList() )
    }

    /**
     * Clears the shown value and date and empties the chart, with its no-data text set to the
     * loading message. It also resets any zoom before the request, so old points never show under
     * new settings.
     */
    private fun getAssetChartsWorth() {
        tv_asset_.text = ""
        tv_date.text = ""
        cb_asset_charts_worth.setNoDataText(resources.getString(R.string.loading_data))
        cb_asset_charts_worth.clear()
        cb_asset_charts_worth.fitScreen()
        presenter.loadAssetCharts(this, moneyType, dateType)
    }

    /**
     * Only horizontal dragging and tap selection are enabled; scaling on both axes is off and the
     * legend is hidden.
     */
    private fun initLineChart() {
        cb_asset_charts_worth.description = null
        cb_asset_charts_worth.isDragEnabled = true
        cb_asset_charts_worth.setScaleYEnabled(false)
        cb_asset_charts_worth.setScaleXEnabled(false)
        cb_asset_charts_worth.setTouchEnabled(true)
        cb_asset_charts_worth.setOnChartValueSelectedListener(this)

        val noDataPaint = cb_asset_charts_worth.getPaint(Chart.PAINT_INFO)
        noDataPaint.color = ResUtils.getColor2(R.color.ui_text_4)
        cb_asset_charts_worth.setNoDataText(resources.getString(R.string.loading_data))

        val legend = cb_asset_charts_worth.legend
        legend.isEnabled = false

        cb_asset_charts_worth.setDrawMarkers(true)

        val xAxis = cb_asset_charts_worth.xAxis
        this.mXAxisFundWorth = xAxis
        mXAxisFundWorth.setXOffset(10f) // 设置X轴偏移量
        mXAxisFundWorth.setDrawLabels(true)
        mXAxisFundWorth.setDrawGridLines(false)
        mXAxisFundWorth.setDrawAxisLine(false)
        mXAxisFundWorth.textColor = resources.getColor(R.color.ui_text_3)
        mXAxisFundWorth.position = XAxis.XAxisPosition.BOTTOM
        mXAxisFundWorth.gridColor = resources.getColor(R.color.common_divide_line)
        mXAxisFundWorth.axisLineColor = resources.getColor(R.color.common_divide_line)
        mXAxisFundWorth.setAvoidFirstLastClipping(true)
        // Maps an axis value to a date label. Negatives clamp to 0, and anything at or past the
        // label count gives an empty string. With 3 labels, 1.5 shows label 1 and 3.0 shows
        // nothing. An empty list also gives "", so the modulo never divides by zero.
        mXAxisFundWorth.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val index = if (value < 0) 0f else value
                return if (index < xLabel.size) {
                    xLabel[index.toInt() % xLabel.size]
                } else ""
            }
        }

        // The right axis is fully hidden; the line depends only on the left axis.
        this.mAxisRightFundWorth = cb_asset_charts_worth.axisRight
        mAxisRightFundWorth.setDrawGridLines(false)
        mAxisRightFundWorth.setDrawAxisLine(false)
        mAxisRightFundWorth.setDrawLabels(false)

        // Left-axis labels sit inside the chart area with small negative offsets, four labels,
        // formatted by `PriceFormatter`.
        this.mAxisLeftFundWorth = cb_asset_charts_worth.axisLeft
        mAxisLeftFundWorth.setDrawLabels(true)
        mAxisLeftFundWorth.setDrawGridLines(true)
        mAxisLeftFundWorth.setDrawAxisLine(false)
        mAxisLeftFundWorth.textColor = resources.getColor(R.color.ui_text_3)
        mAxisLeftFundWorth.gridColor = resources.getColor(R.color.common_divide_line)
        mAxisLeftFundWorth.position = YAxis.YAxisLabelPosition.INSIDE_CHART
        mAxisLeftFundWorth.yOffset = -7f
        mAxisLeftFundWorth.xOffset = -1f
        mAxisLeftFundWorth.setLabelCount(4)
        mAxisLeftFundWorth.valueFormatter = PriceFormatter()
    }

    /**
     * Success state is set and the data stored even for an empty result. In that case the chart is
     * left as it was.
     */
    override fun onSuccess(bean: AssetChartsBean) {
        setState(IStateView.ViewState.SUCCESS)
        mData = bean
        try {
            if (bean.result.isNotEmpty()) {
                setAssetChartsLine(bean.result)
            }
        } catch ( ex : Exception) {
            // Failures while building the chart switch the placeholder to the empty-data message.
            cb_asset_charts_worth.setNoDataText(resources.getString(R.string.empty_fund_nav))
            cb_asset_charts_worth.invalidate()

            LogUtils.log("onFundWorth" + ex)
        }
    }

    /**
     * Each row becomes one point with x set to its index and y set to its balance parsed as a
     * float. The row itself is kept as the entry's data for the selection handler. A balance that
     * fails to parse throws out to `onSuccess`'s catch.
     */
    private fun setAssetChartsLine(result : List<AssetChartsBean.ResultBean>) {
        val myPrice = ArrayList<Entry>()
        xLabel.clear()

        val size = result.size
        for (i in 0 until size) {
            val valueChildren = result[i]
            val value = valueChildren.balance
            myPrice.add(Entry(i.toFloat(), value.toFloat(), valueChildren))
            xLabel.add(valueChildren.initDate)
        }

        // Caps x labels at 4, forced evenly spaced: 10 points give 4 labels, 2 points give 2.
        val count = if (myPrice.size > 4) 4 else myPrice.size
        mXAxisFundWorth.setLabelCount(count, true)

        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(setLineDataSet(myPrice, false))

        // A combined chart gets its lines wrapped in `CombinedData`; `notifyDataSetChanged` must
        // run before `invalidate` so axis ranges are recomputed for the new points.
        val cd = CombinedData()
        cd.setData(LineData(dataSets))
        cb_asset_charts_worth.data = cd
        cb_asset_charts_worth.notifyDataSetChanged()
        cb_asset_charts_worth.invalidate()
    }

    /**
     * `isHsi` only picks the dataset label and line color; every other style is shared. Highlights
     * draw a vertical line only, colored for night or day mode. Points are drawn without circles,
     * values or fill.
     */
    private fun setLineDataSet(fundWorths: ArrayList<Entry>, isHsi: Boolean): ILineDataSet {
        val lineDataSet: LineDataSet
        if (isHsi) {
            lineDataSet = LineDataSet(fundWorths, "HsiLine")
            lineDataSet.color = resources.getColor(R.color.price_line) // 设置折线的颜色
        } else {
            lineDataSet = LineDataSet(fundWorths, "currentFundLine")
            lineDataSet.color = resources.getColor(R.color.average_line) // 设置折线的颜色
        }

        lineDataSet.setHighlightEnabled(true)
        lineDataSet.setDrawHighlightIndicators(true)
        lineDataSet.setDrawHorizontalHighlightIndicator(false)
        lineDataSet.setDrawVerticalHighlightIndicator(true)
        if (NightModeHelper.isNightMode()) {
            lineDataSet.highLightColor = ResUtils.getColor2(R.color.ui_text_2)
        } else {
            lineDataSet.highLightColor = ResUtils.getColor2(R.color.light_text_1)
        }
        lineDataSet.setDrawValues(false)// 不绘制数值
        lineDataSet.setDrawFilled(false)
        lineDataSet.lineWidth = 1f // 设置线的宽度
        lineDataSet.setDrawCircles(false)
        lineDataSet.axisDependency = YAxis.AxisDependency.LEFT// 参数为LEFT, 指此线依附在左侧坐标轴上
        return lineDataSet
    }

    /**
     * The highlight's x is the row index set in `setAssetChartsLine`, so it reads the balance
     * straight from `mData`. The date comes from the row stored on the entry. If the balance
     * lookup fails, the amount is blanked but the date is still shown.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        try {
            tv_asset_.text = mData.result[h!!.x.toInt()].balance
            val bean = e?.data as AssetChartsBean.ResultBean
            tv_date.text = bean.initDate
        } catch ( ex : Exception) {
            tv_asset_.text = ""
            val bean = e?.data as AssetChartsBean.ResultBean
            tv_date.text = bean.initDate
        }
    }

    /**
     * Deselecting blanks both fields, the same as a fresh load does.
     */
    override fun onNothingSelected() {
        tv_asset_.text = ""
        tv_date.text = ""
    }
}
