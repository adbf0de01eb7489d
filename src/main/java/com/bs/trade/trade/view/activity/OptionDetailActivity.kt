/*
 * Shows the details of one option order, identified by an order number passed in the launching
 * intent. The companion startActivity puts that number in the intent only after the login helper
 * runs its callback. initLayout reads the number, attaches two lazily built adapters to their
 * lists, then asks the presenter to load. When a detail bean reaches onOptionDetailSuccess, the
 * text fields are filled and each record list is either fed to its adapter or has its section
 * hidden. onResume loads again and starts the presenter's auto refresh; viewOnResume is true
 * between onResume and onPause.
 */
package com.bs.trade.trade.view.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.bean.OptionDetailBean
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.view.widget.FontTextView
import com.bs.trade.quotation.presenter.OptionDetailPresenter
import com.bs.trade.quotation.view.OptionDetailView
import com.bs.trade.trade.view.adapter.AdjustDividendsAdapter
import com.bs.trade.trade.view.adapter.CloseOptionRecordAdapter

/**
 * 期权详情页面
 */
class OptionDetailActivity : BaseActivity<OptionDetailPresenter>(), OptionDetailView {
    /**
     * Set in onResume and cleared in onPause, and reported through isViewOnResume.
     */
    private var viewOnResume: Boolean = false
    override fun isViewOnResume(): Boolean = viewOnResume

    /**
     * Set by initView from the ORDER_NO extra, or to an empty string when the extra is missing. It
     * must be set before onLoadData or onResume reads it, or the lateinit access throws.
     */
    lateinit var orderNo: String

    override fun getLayoutResource(): Int = R.layout.option_detail

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }


    override fun onOptionDetailError() {

    }

    override fun initLayout(contentView: View?) {
        super.initLayout(contentView)
        // initView must run first because onLoadData passes orderNo to the presenter.
        initView()
        onLoadData()
    }

    private fun initView() {
        orderNo = intent.getStringExtra(ORDER_NO) ?: ""
        // Both lists get vertical layout managers and the lazily created adapters. Later loads
        // only replace the adapters' data.
        findViewById<RecyclerView>(R.id.rv_close_option_log_list).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_close_option_log_list).adapter = mCloseOptionRecordAdapter
        findViewById<RecyclerView>(R.id.rv_adjustment_dividends_list).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_adjustment_dividends_list).adapter = mAdjustDividendsAdapter
    }

    override fun onLoadData() {
        presenter.loadOptionDetail(this, orderNo)
    }

    /**
     * Lazy, so the adapter is built on first use in initView, and that same instance receives each
     * later data set.
     */
    private val mCloseOptionRecordAdapter: CloseOptionRecordAdapter by lazy { CloseOptionRecordAdapter() }

    private val mAdjustDividendsAdapter: AdjustDividendsAdapter by lazy { AdjustDividendsAdapter() }

    override fun onOptionDetailSuccess(t: OptionDetailBean) {
        setState(IStateView.ViewState.SUCCESS)
        findViewById<TextView>(R.id.tv_stock_name_option).text = t.stockName
        findViewById<FontTextView>(R.id.tv_stock_code).text = t.stockCode
        findViewById<TextView>(R.id.tv_price_status).text = t.structureName
        findViewById<TextView>(R.id.tv_now_price_).text = t.lastPrice.toString()
        findViewById<TextView>(R.id.tv_option_status_).text = t.statusName
        findViewById<TextView>(R.id.tv_option_no_).text = t.optionNo
        // Shows net profit and its rate as "profit/rate". The text colour is chosen from netProfit
        // converted to a double.
        findViewById<TextView>(R.id.tv_net_yield_).text = "${t.netProfit}/${t.netProfitRateStr}"
        PriceColorHelper.applyPriceColor(findViewById<TextView>(R.id.tv_net_yield_), ObjectConverter.toDouble(t.netProfit), false)
        // Held and total notional principal are divided by 10000 and suffixed with 万. For example,
        // a holding of 1250000 becomes 125.0 before formatTwoDecimals formats it.
        findViewById<TextView>(R.id.tv_continuance_).text = "${NumberFormatter.formatTwoDecimals(t.notionalPrincipalHolding / 10000.0)}万/${NumberFormatter.formatTwoDecimals(t.notionalPrincipal / 10000.0)}万"
        findViewById<TextView>(R.id.tv_start_date_).text = "${t.startDate} ~ ${t.endDate}"
        findViewById<TextView>(R.id.tv_entry_price_).text = "${t.openPositionPride}元"
        findViewById<TextView>(R.id.tv_option_cost_).text = "${t.buyCostTotal}元"
        // Refund and deduction amounts carry the 港元 suffix, while the other money fields use 元.
        findViewById<TextView>(R.id.tv_full_amount_).text = "${t.refundHkd}港元"
        findViewById<TextView>(R.id.tv_purchase_deduction_).text = "${t.deductionHkd}港元(${t.deductionTime})"
        findViewById<TextView>(R.id.tv_closing_charge_).text = "${t.sellCostTotal}/${t.settlementBalance}元"
        findViewById<TextView>(R.id.tv_exercise_price_).text = "${t.strikePrice}/${t.breakevenPrice}元"

        // A null or empty sell list hides the whole close-record section. Otherwise its records
        // replace the adapter's data.
        if (t.sellList == null || t.sellList.size == 0) {
            findViewById<LinearLayout>(R.id.ll_close_option_log).visibility = View.GONE
        } else {
            mCloseOptionRecordAdapter.setNewData(t.sellList)
        }


        // Adjustment records follow the same rule: hide the section when the list is null or
        // empty, or else replace the adapter data.
        if (t.adjPriceList == null || t.adjPriceList.size == 0) {
            findViewById<LinearLayout>(R.id.ll_adjustment_dividends).visibility = View.GONE
        } else {
            mAdjustDividendsAdapter.setNewData(t.adjPriceList)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the screen returns to the foreground, then sets the flag and starts
        // auto refresh for the same order number.
        onLoadData()
        viewOnResume = true
        presenter.startAutoRefresh(this, orderNo)
    }

    override fun onPause() {
        super.onPause()
        viewOnResume = false
    }

    companion object {

        private const val ORDER_NO = "ORDER_NO"
        @JvmStatic
        fun startActivity(context: Context, orderNo: String) {
            // The intent is built and started only inside the requireLogin block, so the screen
            // opens only when the helper runs that block.
            TradeLoginHelper.create(context).requireLogin {
                val intent = Intent(context, OptionDetailActivity::class.java)
                intent.putExtra(ORDER_NO, orderNo)
                context.startActivity(intent)
            }
        }
    }


}
