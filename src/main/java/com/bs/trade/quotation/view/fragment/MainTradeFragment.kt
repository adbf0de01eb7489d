/*
 * Hosts the trade tab: a pager whose pages and header buttons depend on whether the user is logged
 * in and on the trade-login status. checkAccountStatus rebuilds the tab names and fragments from
 * scratch and binds them through PagerHelper, adding an option tab when the user preference is
 * set. EventBus events either switch the current page or reset to the first tab and rebuild. The
 * header bar shows search and message for a trade-logged-in user and only the service button
 * otherwise.
 */
package com.bs.trade.quotation.view.fragment

import android.support.v4.app.Fragment
import android.view.View

import butterknife.ButterKnife

import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.callback.TradeActionListener
import com.bs.trade.main.event.CountHolder
import com.bs.trade.main.event.LoginEvent
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.PagerHelper
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.helper.UserPrefs
import com.bs.trade.mine.event.Stub
import com.bs.trade.trade.view.fragment.TradeAssetsMainFragment
import com.bs.trade.trade.view.fragment.TradeStatusFragment

import kotlinx.android.synthetic.main.fragment_main_trade.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainTradeFragment : BaseFragment<BasePresenter<*>>() {

    /**
     * Pages are built right away, and a logged-out user gets the service-only header.
     */
    override fun initLayout(view: View) {
        super.initLayout(view)
        view.apply {
            ButterKnife.bind(this@MainTradeFragment, view)
            checkAccountStatus()
            if (!AccountHelper.isLoggedIn()) {
                main_header_bar.setSearchVisible(false)
                main_header_bar.setMessageVisible(false)
                main_header_bar.setServiceVisible(true)
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_main_trade
    }

    override fun useEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(routerEvent: CountHolder) {
        // 303 selects the first tab, 307 the second one
        when (routerEvent.count) {
            303 -> vpTrade.setCurrentItem(0)
            // Removing the sticky CountHolder stops it from being delivered again to a later
            // subscriber and reselecting the second tab; 303 leaves any sticky event in place.
            307 -> {
                vpTrade.setCurrentItem(1)
                EventBus.getDefault().removeStickyEvent(CountHolder::class.java)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        // Returns to the first tab before the header is switched and the pages rebuilt.
        scaleTabLayout.currentTab = 0
        // 101 shows the logged-in header, 102 the logged-out one
        when (loginEvent.state) {
            101 -> {
                main_header_bar.setSearchVisible(true)
                main_header_bar.setMessageVisible(true)
                main_header_bar.setServiceVisible(false)
            }
            102 -> {
                main_header_bar.setSearchVisible(false)
                main_header_bar.setMessageVisible(false)
                main_header_bar.setServiceVisible(true)
            }
        }
        checkAccountStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: Stub) {
        scaleTabLayout.currentTab = 0
        checkAccountStatus()
    }

    /**
     * Builds a fresh tab list on each call: the first trade tab always exists, and its page is
     * TradeStatusFragment(false, false, false) when logged out, or whichever page the trade-login
     * callback chooses. For example, logged in with onCancel and is_show_option set to "1" gives
     * tabs [trade, option] with pages [assets, option]; the default "0" leaves only the trade tab.
     */
    private fun checkAccountStatus() {
        val tabNames = arrayListOf(ResUtils.getString(R.string.trade))
        val fragments = ArrayList<Fragment>()
        when {
            !AccountHelper.isLoggedIn() -> {
                vpTrade.removeAllViews()
                if (vpTrade.childCount == 0) {
                    fragments.add(TradeStatusFragment.newInstance(false, false, false))
                }
            }
            else -> {
                // checkLoginStatus answers at once, so its callback adds the trade page to the list
                // before bindTabs below runs.
                TradeLoginHelper.create(context)
                        .checkLoginStatus(object : TradeActionListener {
                            override fun onCancel() {
                                // onCancel is the only branch that makes the pager visible and
                                // shows the assets page with the search/message header.
                                vpTrade.visibility = View.VISIBLE
                                vpTrade.removeAllViews()
                                if (vpTrade.childCount == 0) {
                                    fragments.add(TradeAssetsMainFragment.newInstance())
                                }
                                main_header_bar.setSearchVisible(true)
                                main_header_bar.setMessageVisible(true)
                                main_header_bar.setServiceVisible(false)
                            }

                            override fun onConfirm() {
                                vpTrade.removeAllViews()
                                if (vpTrade.childCount == 0) {
                                    fragments.add(TradeStatusFragment.newInstance(true, false, false))
                                }
                                main_header_bar.setSearchVisible(false)
                                main_header_bar.setMessageVisible(false)
                                main_header_bar.setServiceVisible(true)
                            }

                            override fun onResult(status: String, statusName: String) {
                                vpTrade.removeAllViews()
                                if (vpTrade.childCount == 0) {
                                    fragments.add(TradeStatusFragment.newInstance(true, true, false))
                                }
                                main_header_bar.setSearchVisible(false)
                                main_header_bar.setMessageVisible(false)
                                main_header_bar.setServiceVisible(true)
                            }
                        })
            }
        }
        if (UserPrefs.getUserString("is_show_option", "0").equals("1")) {
            tabNames.add(ResUtils.getString(R.string.option))
            fragments.add(OptionFragment.newInstance())
        }
        // tabNames and fragments are paired by index, so each branch must add exactly one trade
        // page ahead of the option page.
        PagerHelper.bindTabs(scaleTabLayout, childFragmentManager, vpTrade, fragments, tabNames)
    }

    companion object {
        @JvmStatic
        fun newInstance(): MainTradeFragment {
            return MainTradeFragment()
        }
    }
}
