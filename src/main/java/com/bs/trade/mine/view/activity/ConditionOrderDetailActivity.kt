/*
 * Shows one conditional order's detail. startActivity requires login first, then launches this
 * screen with the order number as an intent extra. initLayout reads that number, sets up the fill
 * list and calls onLoadData, which asks the presenter for the detail. The presenter's success
 * callback, onOrderDetailSuccess, fills the labels, turns status and price codes into Chinese
 * text, and shows either the entrust record section with its fills or a blank-state view.
 */
package com.bs.trade.mine.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.callback.LoadCallback
import com.bs.trade.main.event.CountHolder
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.mine.model.bean.ConditionOrderDetail
import com.bs.trade.mine.presenter.ConditionOrderDetailPresenter
import com.bs.trade.mine.view.ConditionOrderDetailView
import com.bs.trade.mine.view.adapter.ConditionOrderTransactionDetailAdapter
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.condition_order_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConditionOrderDetailActivity : BaseActivity<ConditionOrderDetailPresenter>(), ConditionOrderDetailView {

    companion object {

        private val ORDER_NO = "ORDER_NO"

        /**
         * 启动当前Activity.
         */
        @JvmStatic
        fun startActivity(context: Context, orderNo: String) {
            // OrderDetailStarter keeps the context and order number until the login helper calls
            // its onLoad, so the screen opens only after login.
            TradeLoginHelper.create(context).requireLogin(OrderDetailStarter(context, orderNo))
        }

        /**
         * 详情页启动者.
         */
        private class OrderDetailStarter(
                private val context: Context,
                private val orderNo: String) : LoadCallback {
            override fun onLoad() {
                //已登录状态
                val intent = Intent(context, ConditionOrderDetailActivity::class.java)
                // The key must match the one read in initView; if it differs, orderNo falls back
                // to an empty string.
                intent.putExtra(ORDER_NO, orderNo)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Built lazily on first use, when initView attaches it to the list.
     */
    private val mAdapter by lazy { ConditionOrderTransactionDetailAdapter() }
    /** 查询订单编号. */
    lateinit var orderNo: String


    override fun initLayout(view: View?) {
        super.initLayout(view)
        // initView must run before onLoadData, because onLoadData reads the lateinit orderNo,
        // which would throw if it were still unset.
        initView()
        onLoadData()
    }

    /**
     * 初始化参数和控件.
     */
    private fun initView() {

        // A missing extra yields an empty string, so orderNo is always set before the load starts.
        orderNo = intent.getStringExtra(ORDER_NO) ?: ""
        rv_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_list.adapter = mAdapter

        notTradeBlankStatus.setBlankContent("当前无委托记录")
    }

    override fun getLayoutResource(): Int {
        return R.layout.condition_order_detail
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun onLoadData() {
        presenter.loadOrderDetail(this, orderNo)
    }

    @SuppressLint("SetTextI18n")
    override fun onOrderDetailSuccess(t: ConditionOrderDetail) {
        tv_stock_name.text = t.stockName
        tvStockCode.text = t.stockCode
        tv_order_num.text = "订单编号：${t.orderNo}"
        // Code "1" shows as monitoring and "2" as triggered; any other value, including an unknown
        // code, shows as expired.
        tv_order_status.text = when (t.conditionalOrderStatus) {
            "1" -> "监控中"
            "2" -> "已触发"
            else -> "已失效"
        }

        // Only type "1" shows as fixed-price buy; every other value shows as fixed-price sell.
        tv_condition_.text = if (t.conditionalOrderType == "1") "定价买入" else "定价卖出"
        tv_touch_off_condition_.text = t.triggerPrice
        // Price type "1" shows the fixed price. Otherwise the level code picks the label, e.g.
        // "B3" gives 即时买三价, "A1" gives 即时卖一价, and any other prefix gives 即时现价.
        if (t.entrustPriceType.equals("1")) {
            tv_entrust_price_.text = t.entrustPrice
        } else {
            val entrustPriceLvl = t.entrustPriceLvl
            if (entrustPriceLvl.startsWith("B")) {
                tv_entrust_price_.text = "即时买"+toChinese(entrustPriceLvl)+"价"
            } else if (entrustPriceLvl.startsWith("A")) {
                tv_entrust_price_.text = "即时卖"+toChinese(entrustPriceLvl)+"价"
            } else {
                tv_entrust_price_.text = "即时现价"
            }
        }
        tv_entrust_num_.text = t.entrustQty
        tv_end_time_.text = t.expiredDate

        // apply returns its non-null receiver, so the run branch runs only when entrustInfo is
        // null. That branch hides the record section and shows the blank text set in initView.
        t.entrustInfo ?.apply {

            ll_order_record.visibility = View.VISIBLE
            notTradeBlankStatus.visibility = View.GONE

            tv_entrust_status_.text = this.entrustStatusName
            tv_Currency_.text = this.currency
            tv_entrust_orientation_.text = if (this.entrustBs.equals("1")) "买入" else "卖出"
            tv_entrust_price_num_.text = "${this.entrustPrice}/${this.entrustQty}"
            tv_transaction_price_num_.text = "${this.businessPrice}/${this.businessQty}"
            tv_transaction_money_.text = this.businessBalance
            tv_entrust_time_.text = this.entrustTime
            // The reason label and value are hidden only when errMsg is null; an empty message
            // still shows both.
            if (this.errMsg == null) {
                tv_disable_reason_.visibility = View.GONE
                tv_disable_reason.visibility = View.GONE
            } else {
                tv_disable_reason_.visibility = View.VISIBLE
                tv_disable_reason.visibility = View.VISIBLE
                tv_disable_reason_.text = this.errMsg
            }

            mAdapter.setNewData(this.filledList)
        } ?: run {
            ll_order_record.visibility = View.GONE
            notTradeBlankStatus.visibility = View.VISIBLE
        }

        // Runs after either branch has filled the views.
        resetRefreshStatus()
    }

    /**
     * Turns levels A1–A10 and B1–B10 into Chinese numerals. The caller has already chosen buy or
     * sell from the prefix, so both sets map the same way, and any other string, e.g. "A11",
     * yields 一.
     */
    private fun toChinese(str: String) : String {
       return when (str) {
            "A1" -> "一"
            "A2" -> "二"
            "A3" -> "三"
            "A4" -> "四"
            "A5" -> "五"
            "A6" -> "六"
            "A7" -> "七"
            "A8" -> "八"
            "A9" -> "九"
            "A10" -> "十"

           "B1" -> "一"
           "B2" -> "二"
           "B3" -> "三"
           "B4" -> "四"
           "B5" -> "五"
           "B6" -> "六"
           "B7" -> "七"
           "B8" -> "八"
           "B9" -> "九"
           "B10" -> "十"

           else -> "一"
        }
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }
    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(routerEvent: CountHolder) {
    }
}
