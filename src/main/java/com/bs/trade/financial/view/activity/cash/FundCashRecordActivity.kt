/*
 * Shows cash-management trade records as three swipeable tabs (all, subscription and redemption),
 * each a FundCashRecordFragment created with a type code. initLayout calls initViews after the
 * base layout setup. initViews builds the fragment and title lists in matching order, hands them
 * to a FragmentStateListAdapter on vpTradeRecord, then binds tlTradeRecord to that pager.
 */
package com.bs.trade.financial.view.activity.cash

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.view.FragmentStateListAdapter
import com.bs.trade.R
import com.bs.trade.financial.view.fragment.cash.FundCashRecordFragment
import com.bs.trade.main.BaseActivity
import kotlinx.android.synthetic.main.activity_fund_cash_record.*

/**
 * 现金理财-交易记录
 *
 */
class FundCashRecordActivity: BaseActivity<BasePresenter<*>>() {

    private lateinit var mAdapter: FragmentStateListAdapter

    companion object {
        /**
         * A null context is tolerated: the intent is built, but nothing is started.
         */
        @JvmStatic
        fun startActivity(activity: Context?) {
            val intent = Intent(activity, FundCashRecordActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    override fun initLayout(view: View) {
        super.initLayout(view)

        initViews()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_fund_cash_record
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    private fun initViews() {
        val mFragments = ArrayList<Fragment>()
        val mTitles = ArrayList<String>()
        // Codes "0", "1" and "2" pair by index with the titles added below, so both lists must
        // keep the same order.
        val allFragment = FundCashRecordFragment.newInstance("0")
        val buyFragment = FundCashRecordFragment.newInstance("1")
        val sellFragment = FundCashRecordFragment.newInstance("2")
        mFragments.add(allFragment)
        mFragments.add(buyFragment)
        mFragments.add(sellFragment)
        mTitles.add(getString(R.string.fund_all))
        mTitles.add(getString(R.string.fund_apply))
        mTitles.add(getString(R.string.redeem))

        mAdapter = FragmentStateListAdapter(supportFragmentManager, mFragments, mTitles)
        vpTradeRecord.adapter = mAdapter
        // The limit equals the tab count (3), so every page stays alive once it has been created.
        vpTradeRecord.offscreenPageLimit = mTitles.size
        tlTradeRecord.setViewPager(vpTradeRecord)
    }
}
