/*
 * Shows the detail page of one cash-type fund. initLayout wires every click target, the range
 * buttons, the horizontal totals list, the yield chart and the default tab, then holds the page in
 * the loading state until the requests sent from onLoadData come back. onDetailInfo fills the
 * header, yield, net value, trade limits and buy button from a FundCashDetailResult and keeps it
 * in mFundCashDetailInfo, which the tab fragments and onNothingSelected reuse. Each onFundWorth
 * result rebuilds the chart. setFundWorthLine fills xLabel, and the x-axis formatter reads it.
 * Range buttons change mDateType and request the chart again, and touching a point temporarily
 * puts that day's rate in the header. initLayout has to run before any data callback, because the
 * marker and axes it assigns are lateinit fields.
 */
package com.bs.trade.financial.view.activity.cash

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.tellabex.common.skin.support.widget.SkinRecyclerView
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.DateUtils
import com.tellabex.common.utils.LogUtils
import com.bs.trade.R
import com.bs.trade.financial.helper.FundCashHelper
import com.bs.trade.financial.helper.FundRiskHelper
import com.bs.trade.financial.model.bean.FundCashDetailResult
import com.bs.trade.financial.model.bean.FundCashIncomeForSevenDaysListResult
import com.bs.trade.financial.model.bean.FundCashTradeConfigBean
import com.bs.trade.financial.presenter.FundDetailPresenter2
import com.bs.trade.financial.view.FundCashDetailView
import com.bs.trade.financial.view.adapter.FundCashAccumulativeAdapter
import com.bs.trade.financial.view.fragment.publicfund.FundCashCompanyFragment
import com.bs.trade.financial.view.fragment.publicfund.FundCashFileFragment
import com.bs.trade.financial.view.fragment.publicfund.FundCashSurveyFragment
import com.bs.trade.financial.view.widget.FundCashTradeRuleStateWidget
import com.bs.trade.financial.view.widget.FundCashWorthCombinedChart
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.callback.FundCashConfigCallback
import com.bs.trade.main.callback.LoadCallback
import com.bs.trade.main.chart.formatter.PercentFormatter
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.NightModeHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.navigation.AccountPageLauncher
import com.bs.trade.main.view.widget.FontTextView
import com.bs.trade.main.view.widget.FundCashMarkerView
import com.bs.trade.mine.view.widget.SettingItem
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.CombinedChart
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

/**
 * 现金类产品详情页
 */
class FundCashDetailActivity : BaseActivity<FundDetailPresenter2>(), View.OnClickListener, FundCashDetailView,
    FundCashConfigCallback, OnChartValueSelectedListener {

    /**
     * 初始化视图
     */
    override fun initLayout(view: View?) {
        super.initLayout(view)
        // start() writes this key. The elvis fallback keeps the non-null lateinit mFundId from
        // holding null when the extra is absent.
        mFundId = intent.getStringExtra("fund_id") ?: ""

        // Every clickable view is routed to this activity's onClick, which tells them apart by
        // comparing the clicked view with each findViewById result.
        findViewById<TextView>(R.id.tv_historical_worth)!!.setOnClickListener(this)
        findViewById<SettingItem>(R.id.si_fund_transaction_rules)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tvTrade)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_month)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_three_month)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_six_month)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_one_year)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_three_year)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_five_year)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_tav_survey)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_tav_company)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_tav_file)!!.setOnClickListener(this)
        findViewById<SettingItem>(R.id.si_question)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tvTrade)!!.setOnClickListener(this)

        // Highlights the button for the default mDateType before any data arrives. initLineChart
        // must run in this method because onFundWorth and setFundWorthLine use the marker and axes
        // it assigns.
        setDateTypeState()
        initSettingItem()
        initAccumulativeTotal()
        initLineChart()
        // mFundCashDetailInfo is still null at this point, so the first survey fragment receives
        // null. onDetailInfo calls selectTab again to hand the loaded detail to a fresh fragment.
        selectTab(DIVIDER_SURVEY)

        // The page stays in the loading state until onDetailInfo switches it to success, or
        // onDetailInfoError to error.
        setState(IStateView.ViewState.LOADING)
    }

    /**
     * 数据刷新成功回调
     */
    override fun onDetailInfo(fundDetail: FundCashDetailResult) {
        // Leaves the loading state and stores the result before anything else, so later tab
        // switches and onNothingSelected read this detail.
        setState(IStateView.ViewState.SUCCESS)
        mFundCashDetailInfo = fundDetail
        findViewById<TextView>(R.id.tv_fund_name)!!.text = fundDetail.productName
        // The seven-day label shows incomeDate and the net-value label shows latestNavDate. Each
        // is rewritten from a four-digit to a two-digit year pattern.
        val latestNavDate = DateUtils.convertFormat(fundDetail.incomeDate, "yyyy-MM-dd", "yy-MM-dd")
        findViewById<FontTextView>(R.id.tv_seven_days_annualized)!!.text = "七日年化（$latestNavDate）"
        val incomeDate = DateUtils.convertFormat(fundDetail.latestNavDate, "yyyy-MM-dd", "yy-MM-dd")
        findViewById<FontTextView>(R.id.tv_latest_nav)!!.text = "最新净值（$incomeDate）"
        // An empty incomeRate is shown and colored as 0.00 instead of being parsed.
        // onNothingSelected repeats this same branch to restore the header after a chart
        // selection.
        if (TextUtils.isEmpty(fundDetail.incomeRate)) {
            findViewById<FontTextView>(R.id.tv_today_position_profit_value)!!.text = NumberFormatter.formatPercent2(0.00)
            PriceColorHelper.applyPriceColor(findViewById<FontTextView>(R.id.tv_today_position_profit_value)!!, 0.00, true)
        } else {
            findViewById<FontTextView>(R.id.tv_today_position_profit_value)!!.text =
                NumberFormatter.formatPercent2(fundDetail.incomeRate)
            PriceColorHelper.applyPriceColor(
                findViewById<FontTextView>(R.id.tv_today_position_profit_value)!!,
                fundDetail.incomeRate.toDouble(),
                true
            )
        }

        //最新净值
        findViewById<FontTextView>(R.id.tv_latest_nav_value)!!.text =
            NumberFormatter.formatGroupedFourDp(fundDetail.latestNavPrice)
        //可申购的日期范围
        val subscriptionLife = ArrayList<String>()
        // Copies each date string into a new list, which the trade-rule widget then renders.
        for (prompt in fundDetail.subscriptionLife) {
            val dateTime: String = prompt
            subscriptionLife.add(dateTime)
        }
        /**刷新申购界面的时间*/
        findViewById<FundCashTradeRuleStateWidget>(R.id.tradeRuleStateWidget)!!.setView(subscriptionLife)
        //最小申购额度
        val currency = TradeFormatUtils.getCurrencyNameByCode(fundDetail.currency)
        // The currency name looked up just above is the unit for both the minimum buy and the
        // minimum redeem amount.
        findViewById<FontTextView>(R.id.tv_min_buy_value)!!.text =
            NumberFormatter.formatDecimalSigned(fundDetail.minimumInvestment.toDouble(), false)
        findViewById<FontTextView>(R.id.tv_unit_buy)!!.text = currency
        //最小赎回额度
        findViewById<FontTextView>(R.id.tv_min_redeem_value)!!.text =
            NumberFormatter.formatDecimalSigned(fundDetail.minimumRedemption.toDouble(), false)
        findViewById<FontTextView>(R.id.tv_unit_redeem)!!.text = currency

        // isEnable decides two things at once: whether the button can be pressed, and whether it
        // reads apply or sold out.
        findViewById<TextView>(R.id.tvTrade)!!.isEnabled = fundDetail.isEnable()
        if (fundDetail.isEnable()) {
            findViewById<TextView>(R.id.tvTrade)!!.text = ResUtils.getString2(R.string.fund_apply)//基金申购
        } else {
            findViewById<TextView>(R.id.tvTrade)!!.text = ResUtils.getString2(R.string.fund_sold_out)//基金已售完
        }

        // Rebuilds the survey fragment so it receives the loaded detail. This also returns the
        // page to the survey tab if the user picked another tab before the data arrived.
        selectTab(DIVIDER_SURVEY)
    }

    /**
     * Only the detail request drives the page state. Chart failures in onFundWorthError leave the
     * state untouched.
     */
    override fun onDetailInfoError(e: Throwable?) {
        setState(IStateView.ViewState.ERROR)
    }

    /**
     * Shows the divider under the chosen tab and hides the other two. It then replaces the
     * fundDetail container with a new fragment carrying the current mFundCashDetailInfo, which may
     * still be null. A position other than the three DIVIDER values changes nothing. onClick reads
     * divider visibility to tell which tab is current, so the dividers and the fragment must
     * always change together.
     */
    private fun selectTab(position: Int) {
        if (position == DIVIDER_SURVEY) {
            findViewById<View>(R.id.survey_divider)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.file_divider)!!.visibility = View.GONE
            findViewById<View>(R.id.company_divider)!!.visibility = View.GONE
            val fragment = FundCashSurveyFragment.newInstance()
            fragment.setData(mFundCashDetailInfo)
            replaceFragment(fragment)
        } else if (position == DIVIDER_COMPANY) {
            findViewById<View>(R.id.survey_divider)!!.visibility = View.GONE
            findViewById<View>(R.id.file_divider)!!.visibility = View.GONE
            findViewById<View>(R.id.company_divider)!!.visibility = View.VISIBLE
            val fragment = FundCashCompanyFragment.newInstance()
            fragment.setData(mFundCashDetailInfo)
            replaceFragment(fragment)
        } else if (position == DIVIDER_FILE) {
            findViewById<View>(R.id.survey_divider)!!.visibility = View.GONE
            findViewById<View>(R.id.file_divider)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.company_divider)!!.visibility = View.GONE
            val fragment = FundCashFileFragment.newInstance()
            fragment.setData(mFundCashDetailInfo)
            replaceFragment(fragment)
        }
    }

    /**
     * Sends the detail, chart and cash-config requests, each given this activity as the receiver.
     * Nothing is requested while presenter is null. The risk profile is refreshed only for a
     * logged-in user; goToApplyActivity later checks product risk through the same helper.
     */
    override fun onLoadData() {
        if (presenter != null) {
            presenter!!.loadFundDetail(this, mFundId)
            if (AccountHelper.isLoggedIn()) {
                FundRiskHelper.refreshRiskInfo(false)
            }
            getFundWorth()
            FundCashHelper.fetchFundCashConfig(this)
        }
    }

    /**
     * 获取净值信息成功回调
     */
    override fun onFundWorth(fundWorthInfo: FundCashIncomeForSevenDaysListResult) {
        // Stores the whole result and passes it to the marker view before any entries are drawn.
        mfundWorthInfo = fundWorthInfo
        markerView.setDate(mfundWorthInfo)
        // Any exception while building the line falls back to the same no-data text as an empty
        // list, and the exception is logged.
        try {
            if (fundWorthInfo.data.isNotEmpty()) {
                setFundWorthLine(fundWorthInfo.data)
            } else {
                findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.setNoDataText(resources.getString(R.string.empty_fund_nav))
                findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.invalidate()
            }
        } catch (e: Exception) {
            findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.setNoDataText(resources.getString(R.string.empty_fund_nav))
            findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.invalidate()
            LogUtils.log("onFundWorth$e")
        }
    }

    /**
     * Leaves the chart as getFundWorth left it: cleared and showing the loading text.
     */
    override fun onFundWorthError(e: Throwable?) {
    }

    /**
     * Checks the clicked view against each registered view in turn. Range buttons set mDateType,
     * refresh the highlighted button and reload the chart. Tab buttons return early when their
     * divider is already visible, so the current fragment is not recreated. The remaining targets
     * open other pages.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<TextView>(R.id.tv_historical_worth)!!) {
            FundCashWorthActivity.startActivity(this, mFundId)
        } else if (v == findViewById<SettingItem>(R.id.si_fund_transaction_rules)!!) {
            AccountPageLauncher.openFundTradeRules(this, mFundId)
        } else if (v == findViewById<TextView>(R.id.tvTrade)!!) {
            goToApplyActivity()
        } else if (v == findViewById<TextView>(R.id.tv_month)!!) {
            // These strings are sent to the presenter unchanged, and they must match the cases in
            // setDateTypeState, or the highlighted button stays as it was.
            mDateType = "MONTH"
            setDateTypeState()
            getFundWorth()
        } else if (v == findViewById<TextView>(R.id.tv_three_month)!!) {
            mDateType = "THREE_MONTH"
            setDateTypeState()
            getFundWorth()
        } else if (v == findViewById<TextView>(R.id.tv_six_month)!!) {
            mDateType = "HALF_YEAR"
            setDateTypeState()
            getFundWorth()
        } else if (v == findViewById<TextView>(R.id.tv_one_year)!!) {
            mDateType = "YEAR"
            setDateTypeState()
            getFundWorth()
        } else if (v == findViewById<TextView>(R.id.tv_three_year)!!) {
            mDateType = "THREE_YEAR"
            setDateTypeState()
            getFundWorth()
        } else if (v == findViewById<TextView>(R.id.tv_five_year)!!) {
            mDateType = "FIVE_YEAR"
            setDateTypeState()
            getFundWorth()
        } else if (v == findViewById<TextView>(R.id.tv_tav_survey)!!) {
            // Divider visibility is the only record of the current tab, so it doubles as the
            // "already selected" test.
            if (findViewById<View>(R.id.survey_divider)!!.visibility == View.VISIBLE) {
                return
            }
            selectTab(DIVIDER_SURVEY)
        } else if (v == findViewById<TextView>(R.id.tv_tav_company)!!) {
            if (findViewById<View>(R.id.company_divider)!!.visibility == View.VISIBLE) {
                return
            }
            selectTab(DIVIDER_COMPANY)
        } else if (v == findViewById<TextView>(R.id.tv_tav_file)!!) {
            if (findViewById<View>(R.id.file_divider)!!.visibility == View.VISIBLE) {
                return
            }
            selectTab(DIVIDER_FILE)
        } else if (v == findViewById<SettingItem>(R.id.si_question)!!) {
            AccountPageLauncher.openHelpArticle(this)
        }
    }

    /**
     * Marks the one button matching mDateType as selected and clears the other five. An unknown
     * value falls into the empty else branch and leaves the previous selection in place.
     */
    private fun setDateTypeState() {
        when (mDateType) {
            "MONTH" -> {
                findViewById<TextView>(R.id.tv_month)!!.isSelected = true
                findViewById<TextView>(R.id.tv_three_month)!!.isSelected = false
                findViewById<TextView>(R.id.tv_six_month)!!.isSelected = false
                findViewById<TextView>(R.id.tv_one_year)!!.isSelected = false
                findViewById<TextView>(R.id.tv_three_year)!!.isSelected = false
                findViewById<TextView>(R.id.tv_five_year)!!.isSelected = false
            }
            "THREE_MONTH" -> {
                findViewById<TextView>(R.id.tv_month)!!.isSelected = false
                findViewById<TextView>(R.id.tv_three_month)!!.isSelected = true
                findViewById<TextView>(R.id.tv_six_month)!!.isSelected = false
                findViewById<TextView>(R.id.tv_one_year)!!.isSelected = false
                findViewById<TextView>(R.id.tv_three_year)!!.isSelected = false
                findViewById<TextView>(R.id.tv_five_year)!!.isSelected = false
            }
            "HALF_YEAR" -> {
                findViewById<TextView>(R.id.tv_month)!!.isSelected = false
                findViewById<TextView>(R.id.tv_three_month)!!.isSelected = false
                findViewById<TextView>(R.id.tv_six_month)!!.isSelected = true
                findViewById<TextView>(R.id.tv_one_year)!!.isSelected = false
                findViewById<TextView>(R.id.tv_three_year)!!.isSelected = false
                findViewById<TextView>(R.id.tv_five_year)!!.isSelected = false
            }
            "YEAR" -> {
                findViewById<TextView>(R.id.tv_month)!!.isSelected = false
                findViewById<TextView>(R.id.tv_three_month)!!.isSelected = false
                findViewById<TextView>(R.id.tv_six_month)!!.isSelected = false
                findViewById<TextView>(R.id.tv_one_year)!!.isSelected = true
                findViewById<TextView>(R.id.tv_three_year)!!.isSelected = false
                findViewById<TextView>(R.id.tv_five_year)!!.isSelected = false
            }
            "THREE_YEAR" -> {
                findViewById<TextView>(R.id.tv_month)!!.isSelected = false
                findViewById<TextView>(R.id.tv_three_month)!!.isSelected = false
                findViewById<TextView>(R.id.tv_six_month)!!.isSelected = false
                findViewById<TextView>(R.id.tv_one_year)!!.isSelected = false
                findViewById<TextView>(R.id.tv_three_year)!!.isSelected = true
                findViewById<TextView>(R.id.tv_five_year)!!.isSelected = false
            }
            "FIVE_YEAR" -> {
                findViewById<TextView>(R.id.tv_month)!!.isSelected = false
                findViewById<TextView>(R.id.tv_three_month)!!.isSelected = false
                findViewById<TextView>(R.id.tv_six_month)!!.isSelected = false
                findViewById<TextView>(R.id.tv_one_year)!!.isSelected = false
                findViewById<TextView>(R.id.tv_three_year)!!.isSelected = false
                findViewById<TextView>(R.id.tv_five_year)!!.isSelected = true
            }
            else -> {
            }
        }
    }

    private fun initSettingItem() {
        findViewById<SettingItem>(R.id.si_question)!!.resetTitleTypeface()
        findViewById<SettingItem>(R.id.si_fund_transaction_rules)!!.resetTitleTypeface()
    }

    /**
     * Lays the accumulated-total list out horizontally and attaches a new adapter, kept in
     * mAdapter.
     */
    private fun initAccumulativeTotal() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<SkinRecyclerView>(R.id.rv_accumulative_total)!!.layoutManager = linearLayoutManager
        mAdapter = FundCashAccumulativeAdapter()
        findViewById<SkinRecyclerView>(R.id.rv_accumulative_total)!!.adapter = mAdapter
    }


    /**
     * Created in initLineChart. The chart draws it at a highlighted point, and onValueSelected
     * restyles its background.
     */
    private lateinit var markerView: FundCashMarkerView
    private lateinit var mAxisLeftFundWorth: YAxis
    private lateinit var mAxisRightFundWorth: YAxis
    private lateinit var mXAxisFundWorth: XAxis
    /**
     * Text view inside the marker layout that onValueSelected fills with the selected day's rate.
     */
    private lateinit var annualizedReturns: TextView

    /**
     * 初始化折线图
     */
    private fun initLineChart() {
        // Configures the yield chart once. Dragging is on but both zoom directions are off. It
        // sets a marker that follows touches, this activity as the selection listener, no legend
        // or description, a bottom x axis labelled from xLabel, a hidden right axis, and a left
        // axis with grid lines and percent labels.
        findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.description = null
        findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.isDragEnabled = true// 是否可以拖动
        findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.setScaleYEnabled(false)// 是否可以缩放 仅y轴
        findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.setScaleXEnabled(false)// 是否可以缩放 仅x轴
        //自定义覆盖层
        markerView = FundCashMarkerView(this, R.layout.custom_fund_cash_state)
        findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.marker = markerView
        markerView.chartView = findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!
        annualizedReturns = markerView.findViewById(R.id.tv_annualized_returns)!!
        findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.setTouchEnabled(true)
        findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.setOnChartValueSelectedListener(this)
        // The info paint draws the no-data text. That text is how this chart shows both its
        // loading and its empty state, so its color is set here once.
        val mPaintRight = findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.getPaint(Chart.PAINT_INFO)
        mPaintRight.color = ResUtils.getColor2(R.color.ui_text_4)// 设置无数据提示的文字颜色
        findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.setNoDataText(resources.getString(R.string.loading_data))
        findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.legend.isEnabled = false
        findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.setDrawMarkers(true)//设置是否显示marker
        mXAxisFundWorth = findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.xAxis
        mXAxisFundWorth.setDrawLabels(true)//设置是否显示x轴labels
        mXAxisFundWorth.setDrawGridLines(false)//设置x坐标点垂直连线 默认选中竖线
        mXAxisFundWorth.setDrawAxisLine(false)//设置x坐标点中线 默认选中竖线
        mXAxisFundWorth.textColor = resources.getColor(R.color.ui_text_3)//设置标签颜色
        mXAxisFundWorth.position = XAxis.XAxisPosition.BOTTOM//设置x坐标轴位置
        mXAxisFundWorth.gridColor = resources.getColor(R.color.common_divide_line)//设置x坐标点垂直连线颜色 默认选中竖线
        mXAxisFundWorth.axisLineColor = resources.getColor(R.color.common_divide_line)//设置x坐标点中线颜色 默认选中竖线
        mXAxisFundWorth.setAvoidFirstLastClipping(true)
        // Maps an x value, which setFundWorthLine sets to the entry index, to that day's date.
        // Negatives clamp to 0 and fractions truncate, so with five labels 2.7 shows xLabel[2]. A
        // value at or past the end, such as 5.0, gets an empty label, as does any value while
        // xLabel is empty. The value is already below the size, so the modulo never changes the
        // index.
        mXAxisFundWorth.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                var value = value
                if (value < 0) {
                    value = 0f
                }
                var mXValue = ""
                if (value < xLabel.size) {
                    mXValue = xLabel[value.toInt() % xLabel.size]
                }
                return mXValue
            }
        }
        mAxisRightFundWorth = findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.axisRight
        mAxisRightFundWorth.setDrawGridLines(false)
        mAxisRightFundWorth.setDrawAxisLine(false)
        mAxisRightFundWorth.setDrawLabels(false)

        // The line is plotted against this axis, because setLineDataSet binds it to LEFT. Its
        // values pass through PercentFormatter.
        mAxisLeftFundWorth = findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.axisLeft
        mAxisLeftFundWorth.setDrawLabels(true)
        mAxisLeftFundWorth.setDrawGridLines(true)//Y轴方向网格线
        mAxisLeftFundWorth.setDrawAxisLine(false)// 轴线
        mAxisLeftFundWorth.textColor = resources.getColor(R.color.ui_text_3)
        mAxisLeftFundWorth.gridColor = resources.getColor(R.color.common_divide_line)
        mAxisLeftFundWorth.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART//均显示在外部
        // Five labels, not forced, so the library may round the spacing; the x axis, by contrast,
        // forces its count.
        mAxisLeftFundWorth.setLabelCount(5)
        mAxisLeftFundWorth.valueFormatter = PercentFormatter()
    }

    /**
     * 替换 fragment
     * @param fragment 将要替换的 fragment
     */
    fun replaceFragment(fragment: BaseFragment<*>) {
        // Swaps whatever fragment sits in the fundDetail container. commitAllowingStateLoss lets
        // the swap go through when a callback such as onDetailInfo arrives after the activity
        // state was saved, where commit would throw. The trade-off is that such a change can be
        // lost when the activity is restored.
        val mFragmentManager = supportFragmentManager
        val fragmentTransaction = mFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fundDetail, fragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * 登录后进行风险评测
     */
    private fun goToApplyActivity() {
        // 未登录则跳往登录页面；已登录则检查风险测评
        TradeLoginHelper.create(this)
            .requireLogin(object : LoadCallback {
                // Runs once the login requirement is met. The buy page opens only when
                // checkProductRisk returns true; otherwise nothing more happens here.
                override fun onLoad() {
                    // 风险测评通过后进入申购页
                    if (FundRiskHelper
                            .checkProductRisk(this@FundCashDetailActivity, 0, false)
                    )
                        FundCashBuyActivity.startWithFundId(this@FundCashDetailActivity, mFundId)
                }
            })
    }

    /**
     * Turns the list into a single line. Entry i has x = i, y = that day's incomeRate, and the
     * DataBean attached as data, which onValueSelected casts back. xLabel is cleared and refilled
     * in the same order, so label i names entry i.
     */
    private fun setFundWorthLine(fundWorthLineList: List<FundCashIncomeForSevenDaysListResult.DataBean>) {
        val mfundLineListWorthLine = ArrayList<Entry>()
        xLabel.clear()
        val size = fundWorthLineList.size

        //设置基金收益率曲线数据
        for (i in 0 until size) {
            val fundWorthLineModel = fundWorthLineList[i]
            mfundLineListWorthLine.add(
                Entry(
                    i.toFloat(),
                    fundWorthLineModel.incomeRate.toFloat(),
                    fundWorthLineModel
                )
            )//对应的值为该日的收益率
            xLabel.add(fundWorthLineModel.incomeDate)
        }

        // Caps the x axis at four evenly forced labels: 3 points give 3 labels, 10 points give 4.
        var labelCount = 4
        //显示的下标个数
        if (mfundLineListWorthLine.size <= 4) {
            labelCount = mfundLineListWorthLine.size
        }
        //是否强制总共个数 百分比标签需要强制显示
        mXAxisFundWorth.setLabelCount(labelCount, true)

        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(setLineDataSet(mfundLineListWorthLine, false))
        // The chart is a combined chart, so the line data is wrapped in CombinedData before it is
        // set.
        val data = CombinedData()

        val lineData = LineData(dataSets)
        data.setData(lineData)

        findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.data = data
        // notifyDataSetChanged recomputes axis ranges for the new data, and then invalidate
        // redraws.
        findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.notifyDataSetChanged()
        findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.invalidate()
    }

    private fun setViewPortHandler(chart: CombinedChart, size: Int) {
        val viewPortHandler = chart.viewPortHandler
        viewPortHandler.setMaximumScaleX(culcMaxscale(size.toFloat()))
        viewPortHandler.matrixTouch.postScale(20f, 1f)
        chart.moveViewToX(size - 1f)//最后一个Entry位于图表最左侧
    }

    private fun culcMaxscale(count: Float): Float {
        return count / 127 * 5
    }

    /**
     * isHsi picks only the set label and the line color. Everything else is shared: width 1, no
     * points, values or fill, and a vertical highlight line only, whose color follows night mode.
     * The set is plotted against the left axis, so it uses the percent labels.
     */
    private fun setLineDataSet(fundWorths: ArrayList<Entry>, isHsi: Boolean): ILineDataSet {
        val lineDataSet: LineDataSet
        //线的名称
        if (isHsi) {
            lineDataSet = LineDataSet(fundWorths, "HsiLine")
            //设置曲线颜色
            lineDataSet.color = resources.getColor(R.color.price_line)
        } else {
            lineDataSet = LineDataSet(fundWorths, "currentFundLine")
            lineDataSet.color = resources.getColor(R.color.average_line)
        }
        lineDataSet.isHighlightEnabled = true
        lineDataSet.setDrawHighlightIndicators(true)
        //设置是否显示水平高亮
        lineDataSet.setDrawHorizontalHighlightIndicator(false)
        //设置是否显示垂直高亮
        lineDataSet.setDrawVerticalHighlightIndicator(true)
        //点击高亮显示的十字线颜色
        if (NightModeHelper.isNightMode()) {
            lineDataSet.highLightColor = ResUtils.getColor2(R.color.ui_text_2)
        } else {
            lineDataSet.highLightColor = ResUtils.getColor2(R.color.light_text_1)
        }

        //设置是否显示数值
        lineDataSet.setDrawValues(false)
        //设置图表数据填充
        lineDataSet.setDrawFilled(false)
        //设置线宽
        lineDataSet.lineWidth = 1f
        //不显示坐标点的小圆点
        lineDataSet.setDrawCircles(false)
        //设置执行Y轴坐标依赖
        lineDataSet.axisDependency = YAxis.AxisDependency.LEFT
        return lineDataSet
    }

    /**
     * Empties the chart and resets any zoom with fitScreen, so the loading text shows until
     * onFundWorth draws the new range. The request uses the current mDateType.
     */
    private fun getFundWorth() {
        findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.setNoDataText(resources.getString(R.string.loading_data))
        findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.clear()
        findViewById<FundCashWorthCombinedChart>(R.id.cb_fund_worth)!!.fitScreen()
        presenter.loadFundWorth(this, mFundId, mDateType)
    }

    /**
     * Handles a touched point. The marker background is red for a positive rate, grey for exactly
     * zero and green for a negative one, each with a night-mode variant. The header's seven-day
     * date and yield switch to the touched day and stay there until onNothingSelected restores
     * them.
     */
    override fun onValueSelected(e: Entry, h: Highlight?) {
        val annualizedReturnsStr = NumberFormatter.formatPercent2(e.y)
        if (e.y > 0) {
            if (NightModeHelper.isNightMode()) {
                markerView.setBackgroundResource(R.drawable.bg_fund_cash_chart_line_button_bg_red_drak)
            } else {
                markerView.setBackgroundResource(R.drawable.bg_fund_cash_chart_line_button_bg_red)
            }
        } else if (e.y == 0.0f) {
            if (NightModeHelper.isNightMode()) {
                markerView.setBackgroundResource(R.drawable.bg_fund_cash_chart_line_button_bg_grce_drak)
            } else {
                markerView.setBackgroundResource(R.drawable.bg_fund_cash_chart_line_button_bg_grce)
            }
        } else {
            if (NightModeHelper.isNightMode()) {
                markerView.setBackgroundResource(R.drawable.bg_fund_cash_chart_line_button_bg_green_drak)
            } else {
                markerView.setBackgroundResource(R.drawable.bg_fund_cash_chart_line_button_bg_green)
            }
        }
        annualizedReturns.text = annualizedReturnsStr
        PriceColorHelper.applyPriceColor(annualizedReturns, e.y.toDouble(), true)
        // The cast relies on every entry carrying a DataBean, which is how setFundWorthLine builds
        // them.
        val dataBean = e.data as FundCashIncomeForSevenDaysListResult.DataBean
        val incomeDate = DateUtils.convertFormat(dataBean.incomeDate, "yyyy-MM-dd", "yy-MM-dd")
        findViewById<FontTextView>(R.id.tv_seven_days_annualized)!!.text = "七日年化（$incomeDate）"
        findViewById<FontTextView>(R.id.tv_today_position_profit_value)!!.text = NumberFormatter.formatPercent2(e.y)
        PriceColorHelper.applyPriceColor(
            findViewById<FontTextView>(R.id.tv_today_position_profit_value)!!,
            e.y.toDouble(),
            true
        )
    }

    /**
     * Restores the header date and yield from the stored detail when the chart selection is
     * cleared, using the same empty-rate rule as onDetailInfo. It reads mFundCashDetailInfo with
     * !!, so it expects onDetailInfo to have run before any chart point could be selected.
     */
    override fun onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.")
        val latestNavDate =
            DateUtils.convertFormat(mFundCashDetailInfo!!.incomeDate, "yyyy-MM-dd", "yy-MM-dd")
        findViewById<FontTextView>(R.id.tv_seven_days_annualized)!!.text = "七日年化（$latestNavDate）"
        if (TextUtils.isEmpty(mFundCashDetailInfo!!.incomeRate)) {
            findViewById<FontTextView>(R.id.tv_today_position_profit_value)!!.text =
                NumberFormatter.formatPercent2(0.00)
            PriceColorHelper.applyPriceColor(findViewById<FontTextView>(R.id.tv_today_position_profit_value)!!, 0.00, true)
        } else {
            findViewById<FontTextView>(R.id.tv_today_position_profit_value)!!.text =
                NumberFormatter.formatPercent2(mFundCashDetailInfo!!.incomeRate)
            PriceColorHelper.applyPriceColor(
                findViewById<FontTextView>(R.id.tv_today_position_profit_value)!!,
                mFundCashDetailInfo!!.incomeRate.toDouble(),
                true
            )
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_fund_cash_detail
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    /**
     * 现金管理宝交易配置信息获取成功回调
     */
    override fun onFundCashConfigSuccess(fundCashTradeConfigBean: FundCashTradeConfigBean?) {
        // A null config is ignored, and the trade-rule widget keeps what onDetailInfo gave it.
        if (fundCashTradeConfigBean != null) {
            findViewById<FundCashTradeRuleStateWidget>(R.id.tradeRuleStateWidget)!!.setLineBottomDate(
                fundCashTradeConfigBean
            )
        }
    }

    companion object {
        /**
         * Puts the id under the fund_id key that initLayout reads back. A null fundId ends up as
         * an empty mFundId through the elvis fallback there.
         */
        fun start(context: Context, fundId: String?) {
            val intent = Intent(context, FundCashDetailActivity::class.java)
            intent.putExtra("fund_id", fundId)
            context.startActivity(intent)
        }
    }

    private lateinit var mAdapter: FundCashAccumulativeAdapter
    /**
     * Null until onDetailInfo runs. Each tab fragment gets whatever value this holds at the moment
     * selectTab creates it.
     */
    private var mFundCashDetailInfo: FundCashDetailResult? = null
    private lateinit var mFundId: String
    /**
     * Starts at MONTH, so the first highlight and the first chart request both use the one-month
     * range.
     */
    private var mDateType = "MONTH"// 获取净值图表的时间类型
    private lateinit var mfundWorthInfo: FundCashIncomeForSevenDaysListResult
    /**
     * Dates for the x axis. setFundWorthLine fills it and the axis formatter reads it, with index
     * i matching entry x = i.
     */
    private val xLabel = ArrayList<String>()
    /**
     * Tab identifiers compared in selectTab; only their being distinct matters.
     */
    private val DIVIDER_SURVEY = 1
    private val DIVIDER_COMPANY = 2
    private val DIVIDER_FILE = 3
}
