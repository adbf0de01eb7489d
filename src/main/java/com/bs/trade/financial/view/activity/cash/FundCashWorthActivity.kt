/*
 * Hosts a FundCashHistoryWorthFragment for one fund, passing it the id that startActivity stores
 * in the intent under FUND_ID.
 */
package com.bs.trade.financial.view.activity.cash

import android.content.Context
import android.content.Intent
import android.view.View
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.R
import com.bs.trade.financial.view.activity.publicfund.FundPublicWorthActivity
import com.bs.trade.financial.view.fragment.cash.FundCashHistoryWorthFragment
import com.bs.trade.main.BaseActivity

class FundCashWorthActivity :BaseActivity<BasePresenter<*>>(){
    companion object {
        /**
         * This intent extra key is shared by startActivity and initLayout, and both sides read it
         * from here.
         */
        val FUND_ID="fundId"
        @JvmStatic
        fun startActivity(activity: Context, fundId: String?) {
            val intent = Intent(activity, FundCashWorthActivity::class.java)
            // A null fundId is stored as it is; initLayout then turns the missing string into an
            // empty one.
            intent.putExtra(FUND_ID, fundId)
            activity.startActivity(intent)
        }
    }




    /**
     * Runs after the base layout setup, so R.id.container exists when the fragment is placed into
     * it.
     */
    override fun initLayout(view: View?) {
        super.initLayout(view)
        // Reads the id with FundPublicWorthActivity.FUND_ID, so that key must equal FUND_ID here
        // or the fragment receives an empty id.
        supportFragmentManager.beginTransaction().replace(R.id.container, FundCashHistoryWorthFragment.newInstance( intent.getStringExtra(FUND_ID) ?: "")).commitAllowingStateLoss()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_fund_cash_worth
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }
}
