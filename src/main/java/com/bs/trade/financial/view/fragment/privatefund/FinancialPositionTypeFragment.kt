/*
 * Shows the fund position screen as a pager whose pages come from a colon-separated list of tab
 * keys in the app config. When the list is empty it falls back to the single key "publicFund".
 * initViewPagerContent turns known keys into fragment and title pairs, and initAdapter binds those
 * lists to the pager and tab strip. A config event can carry a new list; the handler parses it the
 * same way and rebuilds both steps.
 */
package com.bs.trade.financial.view.fragment.privatefund

import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View

import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.view.FragmentStateListAdapter
import com.bs.trade.R
import com.bs.trade.config.ConfigManager
import com.bs.trade.config.event.ConfigEvent
import com.bs.trade.financial.view.fragment.cash.FundCashPositionFragment
import com.bs.trade.financial.view.fragment.publicfund.FundPublicPositionFragment
import com.bs.trade.main.BaseFragment

import kotlinx.android.synthetic.main.fragment_fund_type.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 基金的类型
 * 私募 公募 现金
 */
class FinancialPositionTypeFragment : BaseFragment<BasePresenter<*>>() {
    private lateinit var mAdapter: FragmentStateListAdapter
    private val mFragmentList = arrayListOf<Fragment>()
    private val mTitles = arrayListOf<String>()

    companion object {
        @JvmStatic
        fun newInstance()= FinancialPositionTypeFragment()
    }

    /**
     * Read again on each access, so it follows the current config. Example: "cashFund:publicFund:"
     * splits to ["cashFund", "publicFund", ""], and dropLastWhile removes the trailing empty
     * entry, leaving two keys.
     */
    private val tabs: Array<String>
        get() {
            var tabString = ConfigManager.getAppConfig().fundHomePageTabList
            if (TextUtils.isEmpty(tabString)) {
                tabString = "publicFund"
            }
            return tabString.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        }

    override fun initLayout(view: View) {
        super.initLayout(view)
        initViews()
    }

    private fun initViews() {
        initViewPagerContent(tabs)
        initAdapter()
    }

    /**
     * Makes a new adapter over the shared lists on every call, so it must run after
     * initViewPagerContent has filled them. The off-screen limit equals the page count, which
     * keeps every page held by the pager.
     */
    private fun initAdapter() {
        mAdapter = FragmentStateListAdapter(childFragmentManager, mFragmentList, mTitles)
        vpFundType.adapter = mAdapter
        vpFundType.offscreenPageLimit = mTitles.size
        tlFundType.setViewPager(vpFundType)
    }

    /**
     * Pages follow the order of the keys. Unknown keys add nothing. A repeated key adds a second
     * page.
     */
    private fun initViewPagerContent(tabString: Array<String>) {
        mTitles.clear()
        mFragmentList.clear()

        for (tab in tabString) {
            when (tab) {
                "cashFund" -> {
                    mFragmentList.add(FundCashPositionFragment.newInstance())
                    mTitles.add(getString(R.string.fund_tab_cash))
                }
                "publicFund" -> {
                    val fragment = FundPublicPositionFragment.newInstance()
                    mFragmentList.add(fragment)
                    mTitles.add(getString(R.string.fund_tab_public))
                }
                "privateFund" -> {
                    val fragment = FinancialPositionFragment.newInstance()
                    mFragmentList.add(fragment)
                    mTitles.add(getString(R.string.fund_tab_private))
                }
            }
        }

        // A single tab needs no tab bar
        if (mFragmentList.size == 1) {
            tlFundType.visibility = View.GONE
            tabDivider.visibility = View.GONE
        } else {
            // Zero pages also take this branch, for example when every key is unknown, so the bar
            // stays visible then.
            tlFundType.visibility = View.VISIBLE
            tabDivider.visibility = View.VISIBLE
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_fund_type
    }

    override fun useEventBus(): Boolean {
        return true
    }


    /**
     * Only code 1303 is handled, and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ConfigEvent) {
        when (event.code) {
            1303 -> {
                // The empty payload gets the same fallback as tabs. That leaves one public-fund
                // page and hides the tab bar.
                var configStr = event.payload
                if (TextUtils.isEmpty(configStr)) {
                    configStr = "publicFund"
                }
                val tabString = configStr.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                initViewPagerContent(tabString)
                initAdapter()
                // Refreshes the tab strip after the adapter swap, so its tabs match the new
                // titles.
                tlFundType.notifyDataSetChanged()
            }
        }
    }
}
