/*
 * Shows the private fund trade records as a ViewPager with two tabs: apply/redeem and bonus.
 * initLayout calls initView, which hides the nav bar divider, sets the title and builds the pager.
 * Each tab holds a PrivateFundOrderListFragment, and a tab strip is bound to the pager.
 */
package com.bs.trade.financial.view.activity.privatefund

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View

import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.view.FragmentStateListAdapter
import com.bs.trade.R
import com.bs.trade.financial.view.fragment.privatefund.PrivateFundOrderListFragment
import com.bs.trade.main.BaseActivity

import kotlinx.android.synthetic.main.activity_private_fund_trade_record.*

import java.util.ArrayList

class PrivateFundTradeRecordActivity : BaseActivity<BasePresenter<*>>() {

    /**
     * Nothing in this class changes it, so the pager always opens on the first tab.
     */
    private var currentPosition : Int = 0
    private val mTitles = ArrayList<String>()
    private val mFragmentList = ArrayList<Fragment>()

    override fun initLayout(view: View?) {
        super.initLayout(view)

        initView()
    }

    private fun initView() {
        setNavBarDivVisible(false)
        appNavBar.setTitle(getString(R.string.private_fund_trade_record))
        initViewPagerContent()
    }

    private fun initViewPagerContent() {
        // Clearing both lists first keeps titles and fragments paired one to one if the pager is
        // built again.
        mTitles.clear()
        mFragmentList.clear()

        mTitles.add(getString(R.string.sub_tab_financial_apply_redeem))
        mTitles.add(getString(R.string.sub_tab_financial_bonus))

        // Fragments are added in the same order as the titles, so index 0 and index 1 line up with
        // their tab names. The two fragments differ only in their third argument.
        mFragmentList.add(PrivateFundOrderListFragment.newInstance(true,null,"1"))
        mFragmentList.add(PrivateFundOrderListFragment.newInstance(true,null,"3"))

        val mPagerAdapter = FragmentStateListAdapter(supportFragmentManager,
                        mFragmentList, mTitles)
        privateFundRecordVp.setAdapter(mPagerAdapter)
        // Setting the limit to the tab count (2) keeps both fragments alive while the user
        // switches tabs.
        privateFundRecordVp.setOffscreenPageLimit(mTitles.size)
        privateFundRecordTypeStl.setViewPager(privateFundRecordVp)
        // Passing false jumps straight to currentPosition without a scroll animation.
        privateFundRecordVp.setCurrentItem(currentPosition,false)
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context?) {
            val intent = Intent(context, PrivateFundTradeRecordActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutResource(): Int = R.layout.activity_private_fund_trade_record

    override fun getRootViewBackgroundColorResId(): Int = R.color.ui_bg_window

    override fun useNewArchitecture(): Boolean = true

}
