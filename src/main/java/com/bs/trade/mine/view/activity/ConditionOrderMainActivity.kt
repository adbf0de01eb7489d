/*
 * Shows a condition order summary with two counts and links to the full list and to building buy
 * or sell orders. The presenter's loadOrderSum reports back through getConditionOrderSun, the
 * ConditionOrderSumView callback, which writes the counts into two text views. The load runs once
 * from initLayout and again on every onResume.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.view.widget.FontTextView
import com.bs.trade.mine.model.bean.ConditionOrderSumBean
import com.bs.trade.mine.presenter.ConditionOrderSumPresenter
import com.bs.trade.mine.view.ConditionOrderSumView
import org.jetbrains.anko.sdk25.coroutines.onClick

class ConditionOrderMainActivity : BaseActivity<ConditionOrderSumPresenter>(), ConditionOrderSumView {

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ConditionOrderMainActivity::class.java))
        }
    }


    override fun initLayout(view: View) {
        super.initLayout(view)
        initArguments()
        initView()
        onLoadData()
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen returns to the foreground, for example after coming back
        // from the list or build screen, so the counts reflect changes made there.
        presenter.loadOrderSum(this)
    }

    override fun onLoadData() {
        presenter.loadOrderSum(this)
    }

    fun initView() {
        findViewById<RelativeLayout>(R.id.rl_order_all).onClick {
            ConditionOrderListAllActivity.startActivity(this@ConditionOrderMainActivity)
        }

        findViewById<RelativeLayout>(R.id.rl_buy).onClick {
            // The buy row passes "1" as the second argument, and the sell row below passes "2".
            ConditionOrderBuildActivity.startActivity(this@ConditionOrderMainActivity, "1")
        }

        findViewById<RelativeLayout>(R.id.rl_sell).onClick {
            ConditionOrderBuildActivity.startActivity(this@ConditionOrderMainActivity, "2")
        }

    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.condition_order
    }


    /**
     * A null bean leaves both values null, so both text views show empty text.
     */
    override fun getConditionOrderSun(t: ConditionOrderSumBean?) {

        var monitorCount: String? = t?.monitorCount
        var todayTriggerCount: String? = t?.todayTriggerCount

        findViewById<FontTextView>(R.id.tvTodayTriggerCount).text = todayTriggerCount
        findViewById<FontTextView>(R.id.tvMonitorCount).text = monitorCount
    }


    private fun initArguments() {
    }
}
