/*
 * Builds a three-page tab pager of child fragments for positions, orders and bonuses, each paired
 * with a title, under a tab strip. The three children are created once, when this fragment is
 * constructed. initLayout wires the pager through initViews and then runs onLoadData, which asks
 * each child to load.
 */
package com.bs.trade.financial.view.fragment.privatefund

import android.support.v4.app.Fragment
import android.view.View

import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.view.FragmentStateListAdapter
import com.bs.trade.R
import com.bs.trade.main.BaseFragment

import kotlinx.android.synthetic.main.fragment_fund_public_tab_position.*

class FinancialPositionTabFragment : BaseFragment<BasePresenter<*>>() {

    private val mFragmentList= arrayListOf<Fragment> ()
    private val mTitles = arrayListOf<String>()
    private lateinit var mAdapter : FragmentStateListAdapter

    // Built once per host instance, so each call to initViews puts these same three instances into
    // the list again.
    private var positionList = FinancialPositionListFragment.newInstance()
    private var orderList = FinancialOrderListFragment.newInstance(false, null, null, null, false)
    private var bonusList = FinancialBonusListFragment.newInstance()

    companion object {
        @JvmStatic
        fun newInstance() = FinancialPositionTabFragment()
    }

    // initViews runs before onLoadData, so the pager and tab strip are bound before the children
    // are asked to load.
    override fun initLayout(view: View) {
        super.initLayout(view)
        initViews()
        onLoadData()
    }

    override fun onLoadData() {
        super.onLoadData()
        // Forwards the load to the three children in page order.
        positionList?.onLoadData()
        orderList?.onLoadData()
        bonusList?.onLoadData()
    }

    private fun initViews() {

        // Clearing both lists first keeps a repeat call from appending duplicates; the adapter
        // pairs fragments and titles by index, so they must be added in the same order.
        vpTabPosition.removeAllViews()
        mFragmentList?.clear()
        mTitles?.clear()

        mFragmentList?.add(positionList)
        mFragmentList?.add(orderList)
        mFragmentList?.add(bonusList)

        mTitles?.add(getString(R.string.sub_tab_financial_position))
        mTitles?.add(getString(R.string.sub_tab_financial_trade))
        mTitles?.add(getString(R.string.sub_tab_financial_bonus))

        mAdapter = FragmentStateListAdapter(childFragmentManager, mFragmentList!!, mTitles!!)
        vpTabPosition.adapter = mAdapter
        // Setting the limit to the page count (3) keeps every page held by the pager while
        // switching tabs.
        vpTabPosition.offscreenPageLimit = mTitles!!.size
        // The tab strip takes its tabs from the pager's adapter, so it is bound after the adapter
        // is set.
        tlTabPosition.setViewPager(vpTabPosition)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_fund_public_tab_position
    }

    override fun supportChangeSkin(): Boolean {
        return true
    }

    override fun isRefreshEnable(): Boolean {
        return false
    }


    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }
}
