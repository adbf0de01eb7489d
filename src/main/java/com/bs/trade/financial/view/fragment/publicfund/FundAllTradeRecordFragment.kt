/*
 * Builds a tabbed screen of fund trade records. When the layout is set up, it creates five
 * FundPublicTradeRecordFragment pages, each with a different numeric code, and five matching
 * localized titles. It gives both lists to a FragmentStateListAdapter that runs on the child
 * fragment manager, then binds that adapter to the ViewPager and the tab strip.
 */
package com.bs.trade.financial.view.fragment.publicfund

import android.support.v4.app.Fragment
import android.view.View
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.view.FragmentStateListAdapter
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import kotlinx.android.synthetic.main.fragment_fund_all_trade_record.*

/**
 *
 * 全部交易记录页 fragment
 **/
class FundAllTradeRecordFragment : BaseFragment<BasePresenter<*>>() {

    // Assigned only in initViews, so reading it before initLayout has run throws
    // UninitializedPropertyAccessException.
    private lateinit var mAdapter: FragmentStateListAdapter

    companion object {
        @JvmStatic
        fun newInstance(): FundAllTradeRecordFragment {
            return FundAllTradeRecordFragment()
        }
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        // Runs after the base class setup, so the views named in the layout are already in place
        // when the pager is wired.
        initViews()
    }

    private fun initViews() {
        // The two lists are filled in the same order because the adapter pairs page i with title
        // i; adding a page without its title, or in a different position, would mislabel the tabs.
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        val allList = FundPublicTradeRecordFragment.newInstance("", 1)
        val applyList = FundPublicTradeRecordFragment.newInstance("", 2)
        val redeemList = FundPublicTradeRecordFragment.newInstance("", 3)
        val bonusList = FundPublicTradeRecordFragment.newInstance("", 4)
        val giveList = FundPublicTradeRecordFragment.newInstance("", 10)
        fragments.add(allList)
        fragments.add(applyList)
        fragments.add(redeemList)
        fragments.add(bonusList)
        fragments.add(giveList)
        titles.add(getString(R.string.fund_all))
        titles.add(getString(R.string.fund_apply))
        titles.add(getString(R.string.redeem))
        titles.add(getString(R.string.sub_tab_financial_bonus))
        titles.add(getString(R.string.sub_tab_financial_other))
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        mAdapter = FragmentStateListAdapter(childFragmentManager, fragments, titles)
        vpTabTrade.adapter = mAdapter
        //手动设置ViewPager要显示的View的个数（孩子的界面的个数）
        vpTabTrade.offscreenPageLimit = titles.size
        //要将ViewPager与TabLayout关联，必须要在ViewPager设置适配器之后
        tlTabTrade.setViewPager(vpTabTrade)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_fund_all_trade_record
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun supportChangeSkin(): Boolean {
        return true
    }

}
