/*
 * Renders a three-step trade rule timeline for the cash product: two texts describe the cut-off
 * and confirmation times, and three date labels, buttons and connecting lines mark each step. Both
 * constructors inflate the layout into this view. setLineBottomDate then overwrites the two
 * description texts with configured times, while setView fills the dates and colours the timeline.
 * Every view lookup uses a non-null assertion, so the inflated layout must contain all of these
 * ids.
 */
package com.bs.trade.financial.view.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import butterknife.ButterKnife

import com.bs.trade.R
import com.bs.trade.financial.model.bean.FundCashTradeConfigBean
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.view.widget.FontTextView
import com.bs.trade.main.view.widget.StateButton

class FundCashTradeRuleStateWidget : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    private fun initViews() {
        val view: View = LayoutInflater.from(context).inflate(R.layout.fund_cash_widget_trade_rule_state, this)
        //处理线下文
        run {
            val tvStateFirst= findViewById<TextView>(R.id.tvStateFirst)!!
            val today = ResUtils.getString(R.string.fund_cash_trade_rule_today)
            val today1 = String.format(today, "9:00")
            tvStateFirst.text = today1
            val tvTime2= findViewById<TextView>(R.id.tvStateSecond)!!
            val sure = ResUtils.getString(R.string.fund_cash_trade_rule_sure)
            val sure1 = String.format(sure, "18:30")
            tvTime2.text = sure1
        }
        ButterKnife.bind(this, view)
    }

    /**
     * 设置数据
     */
    fun setView(dates: MutableList<String>) {
        // Fewer than three dates leaves the timeline untouched, and entries beyond the third are
        // ignored.
        if (dates.size < 3) {
            return
        }
        val time0= findViewById<FontTextView>(R.id.tvStateFirstTime)!!
        time0.text = dates[0]
        val time1= findViewById<FontTextView>(R.id.tvStateSecondTime)!!
        time1.text = dates[1]
        val time2= findViewById<FontTextView>(R.id.tvStateThirdTime)!!
        time2.text = dates[2]
        // All three steps and both lines are painted in the primary colour together; no single
        // step is coloured on its own.
        val btnFirst= findViewById<StateButton>(R.id.btnFirst)!!
        btnFirst.setNormalBackgroundColorRes(R.color.ui_primary)
        val btnSecond= findViewById<StateButton>(R.id.btnSecond)!!
        btnSecond.setNormalBackgroundColorRes(R.color.ui_primary)
        val btnThird= findViewById<StateButton>(R.id.btnThird)!!
        btnThird.setNormalBackgroundColorRes(R.color.ui_primary)
        val vLineFirst= findViewById<View>(R.id.vLineFirst)!!
        vLineFirst.setBackgroundResource(R.color.ui_primary)
        val vLineSecond= findViewById<View>(R.id.vLineSecond)!!
        vLineSecond.setBackgroundResource(R.color.ui_primary)
    }

    /**
     * 设置线下日期
     */
    fun setLineBottomDate(fundCashTradeConfigBean: FundCashTradeConfigBean) {
        val tvStateFirst= findViewById<TextView>(R.id.tvStateFirst)!!
        val today = ResUtils.getString(R.string.fund_cash_trade_rule_today)
        // The string resource is a format taking one argument; cutOffTime fills it here, and
        // tradeConfirmTime fills the second text below.
        val today_replace = String.format(today, fundCashTradeConfigBean.cutOffTime)
        tvStateFirst.text = today_replace
        //处理线下文
        val tvTime2= findViewById<TextView>(R.id.tvStateSecond)!!
        val sure = ResUtils.getString(R.string.fund_cash_trade_rule_sure)
        val sure1 = String.format(sure, fundCashTradeConfigBean.tradeConfirmTime)
        tvTime2.text = sure1
    }
}
