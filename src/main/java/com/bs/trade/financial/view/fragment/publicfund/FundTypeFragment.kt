/*
 * Hosts a tabbed pager of fund lists whose tabs come from a colon-separated config string; private
 * and public fund pages are the only recognised entries. initViewPagerContent fills the shared
 * fragment and title lists. initAdapter must run afterwards because it wraps those same lists in a
 * new adapter bound to the pager and the tab strip. This two-step rebuild runs at layout time from
 * the app config, and again on the main thread when a config event with code 1303 arrives.
 */
package com.bs.trade.financial.view.fragment.publicfund

import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View

import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.view.FragmentStateListAdapter
import com.bs.trade.R
import com.bs.trade.config.ConfigManager
import com.bs.trade.config.event.ConfigEvent
import com.bs.trade.main.BaseFragment
import com.bs.trade.quotation.view.fragment.PrivateFundMainFragment

import kotlinx.android.synthetic.main.fragment_fund_type.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FundTypeFragment : BaseFragment<BasePresenter<*>>() {
    private lateinit var mAdapter: FragmentStateListAdapter
    private val mFragmentList = ArrayList<Fragment>()
    private val mTitles: MutableList<String> = ArrayList()

    /**
     * Example: "privateFund:publicFund:" splits into three items, and dropLastWhile removes the
     * trailing empty one, leaving two tabs; an empty setting yields only the public tab.
     */
    private val tabs: Array<String>
        get() {
            var tabsString = ConfigManager.getAppConfig().fundHomePageTabList
            if (TextUtils.isEmpty(tabsString)) {
                tabsString = "publicFund"
            }
            return tabsString.split(":".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
        }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        initViews()
    }

    private fun initViews() {
        initViewPagerContent(tabs)
        initAdapter()
    }

    private fun initAdapter() {
        mAdapter = FragmentStateListAdapter(childFragmentManager, mFragmentList, mTitles)
        vpFundType.adapter = mAdapter
        // Keeps every tab's page alive instead of recreating it when it is scrolled away.
        vpFundType.offscreenPageLimit = mTitles.size
        tlFundType.setViewPager(vpFundType)
    }

    private fun initViewPagerContent(tabString: Array<String>) {
        mTitles.clear()
        mFragmentList.clear()
        for (s in tabString) {
            // Entries other than the two known names add nothing, so titles and fragments stay
            // index-aligned.
            when (s) {
                "privateFund" -> {
                    run {
                        mFragmentList.add(PrivateFundMainFragment.newInstance())
                        mTitles.add(getString(R.string.fund_tab_private))
                    }
                }
                "publicFund" -> {
                    mFragmentList.add(FundPublicFragment.newInstance())
                    mTitles.add(getString(R.string.fund_tab_public))
                }
            }
        }
        // Only a single page hides the tab strip; zero pages or several leave it visible.
        if (mFragmentList.size == 1) {
            tlFundType.visibility = View.GONE
        } else {
            tlFundType.visibility = View.VISIBLE
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_fund_type
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ConfigEvent) {
        if (event.code == 1303) {
            var tabString = event.payload
            if (TextUtils.isEmpty(tabString)) {
                tabString = "publicFund"
            }
            // Parsed exactly like the tabs getter, so an empty payload again yields only the
            // public tab.
            val tabs: Array<String> = tabString.split(":".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            initViewPagerContent(tabs)
            initAdapter()
            tlFundType.notifyDataSetChanged()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): FundTypeFragment {
            return FundTypeFragment()
        }
    }
}
