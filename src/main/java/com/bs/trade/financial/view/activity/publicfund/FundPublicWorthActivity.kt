/*
 * Opens a screen showing the history-worth fragment for one fund. startActivity puts the fund id
 * into the launching intent, and initLayout reads it back and places a
 * FundPublicHistoryWorthFragment for that id into the container view.
 */
package com.bs.trade.financial.view.activity.publicfund

import android.content.Context
import android.content.Intent
import android.view.View

import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.R
import com.bs.trade.financial.view.fragment.publicfund.FundPublicHistoryWorthFragment
import com.bs.trade.main.BaseActivity

class FundPublicWorthActivity : BaseActivity<BasePresenter<*>>() {

    companion object {

        private val FUND_ID = "fundId"

        @JvmStatic
        fun startActivity(context: Context?, fundId: String) {
            val intent = Intent(context, FundPublicWorthActivity::class.java)
            intent.putExtra(FUND_ID, fundId)
            // With a null context the intent is built but nothing is started.
            context?.startActivity(intent)
        }
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        val transaction = supportFragmentManager.beginTransaction()
        val fundId = intent.getStringExtra(FUND_ID)
        // The id must have been put there by startActivity, because an intent without it makes the
        // !! throw.
        val fragment = FundPublicHistoryWorthFragment.newInstance(fundId!!)
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, though the change may then be lost on restore.
        transaction.replace(R.id.container, fragment)
                .commitAllowingStateLoss()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_fund_public_worth
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }
}
