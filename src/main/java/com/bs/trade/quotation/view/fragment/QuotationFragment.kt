/*
 * Shows market quotation tabs in a ViewPager with a SlidingTabLayout, building one child page per
 * configured tab name (default HK:US:ETF:IPO). initViewPagerContent fills mFragmentList and
 * mTitles together, and the adapter reads them. The adapter's getItemPosition uses mIsUpdateAll to
 * decide whether every page or only the US page is rebuilt. Event handlers jump to a page by
 * router code, swap the US page on login or market-level changes, and rebuild all tabs when a new
 * order arrives. mAdapter is lateinit, so initViews must run before any handler that touches it.
 */
package com.bs.trade.quotation.view.fragment

import android.support.v4.app.Fragment
import android.support.v4.view.PagerAdapter
import android.text.TextUtils
import android.view.View
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.view.CustomViewPager
import com.tellabex.common.view.FragmentListPagerAdapter
import com.bs.trade.R
import com.bs.trade.config.ConfigManager
import com.bs.trade.config.event.ConfigEvent
import com.bs.trade.financial.view.fragment.publicfund.FundTypeFragment
import com.bs.trade.ipo.view.fragment.MainIpoFragment
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.event.CountHolder
import com.bs.trade.main.event.LoginEvent
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.mine.event.PositionHolder
import com.bs.trade.mine.event.Sentinel
import com.bs.trade.trade.net.asset.AssetManager
import com.flyco.tablayout.SlidingTabLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuotationFragment : BaseFragment<BasePresenter<*>>() {
    private lateinit var mAdapter: FragmentListPagerAdapter
    /**
     * When true, getItemPosition reports every page as changed. It is set only for a full tab
     * rebuild and cleared before a US-only swap.
     */
    private var mIsUpdateAll: Boolean = false
    private val mFragmentList = ArrayList<Fragment>()
    private val mTitles = ArrayList<String>()

    private// 没有交易权限
    /**
     * Recomputed on every read, so each access returns a new page for the current account state.
     * That is a status page when no account is opened, a receive page without US level 2, and
     * otherwise the full US quotation page.
     */
    val usFragment: Fragment
        get() = if (!AccountHelper.isAccountOpened()) {
            UsQuotationStatusFragment.newInstance(AccountHelper.isLoggedIn(), AccountHelper.isAccountAwaitingAudit(), false)
        } else if (!AccountHelper.isUsMarketLevel2()) {
            UsQuotationReceiveFragment.newInstance()
        } else {
            QuotationUSFragment.newInstance()
        }

    private// HK:US:ETF:IPO
    /**
     * Splits the configured order on ':' and drops trailing empty parts, so "HK:US:" yields [HK,
     * US]. An empty config falls back to the default order.
     */
    val tabs: Array<String>
        get() {
            val tabStr = ConfigManager.getAppConfig().quotationTabListStr
            val tab = if (TextUtils.isEmpty(tabStr)) "HK:US:ETF:IPO" else tabStr
            return tab.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_quotation
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        initViews()
    }

    /**
     * Refreshes the fund account and assets only when no fund account is cached yet.
     */
    override fun onLoadData() {
        if (AssetManager.getInstance().fundAccount == null) {
            AssetManager.getInstance().refreshFundAccount()
            AssetManager.getInstance().refreshAssets(true)
        }
    }

    /**
     * 处理router事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(routerEvent: CountHolder) {
        // Maps router codes to a page class: 301 is HK, 302 is US, 310 and 401-404 are IPO, and
        // 306 is fund. Any other code leaves index at -1, and the pager does not move.
        var index = -1
        when (routerEvent.count) {
            301 -> {
                index = findIndex(QuotationHKFragment::class.java)
            }
            302 -> {
                index = findIndex(QuotationUSFragment::class.java)
            }
            310, 401, 402, 403, 404 -> {
                index = findIndex(MainIpoFragment::class.java)
            }
            306 -> index = findIndex(FundTypeFragment::class.java)
            else -> {
            }
        }
        // findIndex matches exact classes. So code 302 finds nothing while the US tab holds a
        // status or receive page instead of QuotationUSFragment.
        if (index >= 0) {
            view!!.findViewById<CustomViewPager>(R.id.vpQuotation)!!.adapter?.let {
                if (index < it.count) {
                    view!!.findViewById<CustomViewPager>(R.id.vpQuotation)!!.setCurrentItem(index, false)
                }
            }
        }
    }

    /**
     * 美股1级2级行情更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(loginEvent: LoginEvent) {
        updateUsFragment()
    }

    /**
     * 美股1级2级行情更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PositionHolder) {
        // Only position 204 triggers the US page refresh; other positions are ignored.
        if (event.position == 204) {
            updateUsFragment()
        }
    }

    /**
     * 美股1级2级行情更新,行情Tab更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ConfigEvent) {
        // 1301 swaps only the US page. 1302 rebuilds every tab from the payload's colon-separated
        // order, falling back to the default when it is empty.
        when (event.code) {
            1301 -> updateUsFragment()
            1302 -> {
                mAdapter?.let { it ->
                    var tabOrder = event.payload
                    if (TextUtils.isEmpty(tabOrder)) {
                        tabOrder = "HK:US:ETF:IPO"
                    }
                    val tabString = tabOrder.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    initViewPagerContent(tabString)
                    it.setTitles(mTitles)
                    // Set before setFragments so that, when the pager next asks getItemPosition,
                    // every old page reports POSITION_NONE and is recreated rather than kept.
                    mIsUpdateAll = true
                    it.setFragments(mFragmentList)
                    view!!.findViewById<SlidingTabLayout>(R.id.tlMarket)!!.notifyDataSetChanged()
                }
            }
        }
    }

    private fun initViewPagerContent(tabString: Array<String>) {
        // Both lists are reused, so they are cleared first. Titles and fragments are appended in
        // pairs, so index i of each refers to the same tab.
        mTitles.clear()
        mFragmentList.clear()
        for (tab in tabString) {
            // Matching is case-insensitive, and names outside these five are skipped, so
            // "hk:XYZ:us" yields two tabs.
            when (tab.toUpperCase()) {
                "US" -> {
                    mFragmentList.add(usFragment)
                    mTitles.add(getString(R.string.us_stock))
                }
                "HK" -> {
                    mFragmentList.add(QuotationHKFragment.newInstance())
                    mTitles.add(getString(R.string.hk_stock))
                }
                "ETF" -> {
                    mFragmentList.add(MainEtfFragment.newInstance())
                    mTitles.add(getString(R.string.market_etf))
                }
                "IPO" -> {
                    mFragmentList.add(MainIpoFragment())
                    mTitles.add(getString(R.string.main_ipo))
                }
                "FUND" -> {
                    mFragmentList.add(FundTypeFragment.newInstance())
                    mTitles.add(getString(R.string.fund_title))
                }
            }
        }
    }

    /**
     * Finds the US page's position in the adapter's current fragment list and swaps only that
     * page; mIsUpdateAll is cleared so other pages keep POSITION_UNCHANGED.
     */
    private fun updateUsFragment() {
        if (mAdapter != null) {
            val fragments = mAdapter.fragments
            val length = fragments.size
            for (i in 0 until length) {
                val fragment = fragments[i]
                if (fragment is UsQuotationStatusFragment || fragment is UsQuotationReceiveFragment || fragment is QuotationUSFragment) {
                    mIsUpdateAll = false
                    mAdapter.replaceFragment(i, usFragment)
                    break
                }
            }
        }
    }

    /**
     * 查找目标position
     *
     * @param clz Class
     * @return position
     */
    private fun findIndex(clz: Class<*>): Int {
        if (mAdapter == null) {
            return -1
        }
        // Compares javaClass for equality, so subclasses do not match. Returns the first matching
        // position, or -1.
        return mAdapter.fragments?.indices
                ?.filter { mAdapter.getItem(it).javaClass == clz }?.firstOrNull() ?: -1
    }

    private fun initViews() {
        initViewPagerContent(tabs)
        mAdapter = object : FragmentListPagerAdapter(childFragmentManager, mFragmentList) {
            // Outside a full rebuild, only US pages report POSITION_NONE. So a data change
            // recreates the US page while the other pages stay in place.
            override fun getItemPosition(`object`: Any): Int {
                if (mIsUpdateAll) {
                    return PagerAdapter.POSITION_NONE
                }
                return if (`object` is UsQuotationStatusFragment || `object` is UsQuotationReceiveFragment || `object` is QuotationUSFragment) {
                    PagerAdapter.POSITION_NONE
                } else PagerAdapter.POSITION_UNCHANGED
            }
        }
        mAdapter.setTitles(mTitles)
        view!!.findViewById<CustomViewPager>(R.id.vpQuotation)!!.adapter = mAdapter
        // Keeps up to four pages alive on each side of the current one, enough for all five
        // possible tabs to stay created.
        view!!.findViewById<CustomViewPager>(R.id.vpQuotation)!!.offscreenPageLimit = 4

        view!!.findViewById<SlidingTabLayout>(R.id.tlMarket)!!.setViewPager(view!!.findViewById<CustomViewPager>(R.id.vpQuotation)!!)
    }

    /**
     * 粘性事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(event: Sentinel) {
        // Sticky, so a Sentinel posted before this fragment registered is still delivered on
        // registration and triggers the same fund-account check.
        this.onLoadData()
    }

    override fun getPresenter(): BasePresenter<*>? {
        return null
    }

    companion object {

        @JvmStatic
        fun newInstance(): QuotationFragment {
            return QuotationFragment()
        }
    }
}
