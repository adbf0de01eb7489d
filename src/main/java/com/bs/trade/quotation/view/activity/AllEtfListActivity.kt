/*
 * Shows ETFs on two swipeable pages, US first and Hong Kong second, and keeps the pages in step
 * with the two buttons of an AllEtfHeaderBar. A button tap sets the pager's current item, and a
 * swipe sets the checked button, so both directions depend on index 0 being US and index 1 being
 * HK. The US page depends on account state. It is rebuilt in place when EventBus delivers certain
 * LoginEvent or PositionHolder events.
 */
package com.bs.trade.quotation.view.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.view.FragmentListPagerAdapter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.event.LoginEvent
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.mine.event.PositionHolder
import com.bs.trade.quotation.view.fragment.EtfListFragment
import com.bs.trade.quotation.view.fragment.UsQuotationReceiveFragment
import com.bs.trade.quotation.view.widget.AllEtfHeaderBar
import com.bs.trade.trade.view.fragment.TradeStatusFragment

import kotlinx.android.synthetic.main.activity_all_etf_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ETF列表
 */
class AllEtfListActivity : BaseActivity<BasePresenter<*>>(),
        ViewPager.OnPageChangeListener, AllEtfHeaderBar.OnItemCheckedListener {

    /**
     * Lazy, so one instance serves as the nav bar and also receives setCheckedButton calls from
     * onPageSelected.
     */
    private val allEtfHeaderBar by lazy { AllEtfHeaderBar(this) }

    override fun getNavBar() = allEtfHeaderBar

    override fun isRefreshEnable() = false

    override fun useEventBus() = true

    override fun initLayout(containerView: View?) {
        super.initLayout(containerView)
        // Set before the pager is built, so header taps can switch pages as soon as the layout
        // exists.
        allEtfHeaderBar.onItemCheckedListener = this
        initViewPager()
    }

    /**
     * The checks run in order. An account that is not trade-ready gets TradeStatusFragment
     * whatever its level-2 status. A trade-ready account without US level 2 gets
     * UsQuotationReceiveFragment. Only a trade-ready account with level 2 gets the real US ETF
     * list (201, MarketType.US).
     */
    private fun getUsEtfFragment(): Fragment {
        return if (!AccountHelper.isTradeReady()) {
            TradeStatusFragment.newInstance(AccountHelper.isLoggedIn(), AccountHelper.isAccountAwaitingAudit(), false)
        } else {
            if (!AccountHelper.isUsMarketLevel2()) UsQuotationReceiveFragment.newInstance()
            else EtfListFragment.newInstance(201, MarketType.US)
        }
    }

    private fun initViewPager() {
        val fragments = ArrayList<Fragment>()
        // Must stay at index 0: onUsEtfChecked, onPageSelected and both event handlers all address
        // the US page by that index.
        fragments.add(getUsEtfFragment())
        fragments.add(EtfListFragment.newInstance(302, MarketType.HK))    //港股ETF
        val adapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        vpAllEtf.adapter = adapter
        // Keeps the header's checked button correct when the user swipes instead of tapping.
        vpAllEtf.addOnPageChangeListener(this)
    }

    override fun getLayoutResource() = R.layout.activity_all_etf_list

    override fun onUsEtfChecked() {
        vpAllEtf.currentItem = 0
    }

    override fun onHkEtfChecked() {
        vpAllEtf.currentItem = 1
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Only two pages exist, so any other position leaves the header unchanged.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> allEtfHeaderBar.setCheckedButton(AllEtfHeaderBar.Type.US_ETF)
            1 -> allEtfHeaderBar.setCheckedButton(AllEtfHeaderBar.Type.HK_ETF)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun useNewArchitecture(): Boolean {
        return true
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        // Only these two codes trigger a rebuild. getUsEtfFragment is called again so page 0
        // reflects the new login state.
        if (event.code == 101 || event.code == 102) {
            vpAllEtf.let{
                val adapter = it.adapter
                // Skips the swap when the adapter is missing or of another type.
                if (adapter is FragmentListPagerAdapter) {
                    adapter.replaceFragment(0, getUsEtfFragment())
                }
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PositionHolder) {
        // Only position 204 rebuilds the US page; it is rebuilt the same way as after a login
        // event.
        if (event.position == 204) {
            vpAllEtf.let{
                val adapter = it.adapter
                if (adapter is FragmentListPagerAdapter) {
                    adapter.replaceFragment(0, getUsEtfFragment())
                }
            }
        }

    }

    companion object {

    /**
     * ETF列表页 Launcher
     */
        @JvmStatic
        fun startActivity(c: Context?) {
            // A null context does nothing rather than failing.
            if (c != null) {
                val intent = Intent(c, AllEtfListActivity::class.java)
                c.startActivity(intent)
            }
        }
    }
}
