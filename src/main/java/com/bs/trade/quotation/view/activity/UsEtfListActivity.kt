/*
 * Hosts one fragment for the US ETF list in flContainer and puts a search action in the nav bar.
 * loadFragment picks what to show from an app config flag and the account state: either a login or
 * open-account status fragment, or the ETF list itself. It runs when the layout is set up and
 * again on every LoginEvent received on the main thread. Each run replaces the fragment already
 * shown, so a login or logout switches the screen in place.
 */
package com.bs.trade.quotation.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.R
import com.bs.trade.config.ConfigManager
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.event.LoginEvent
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.quotation.view.fragment.EtfListFragment
import com.bs.trade.trade.view.fragment.TradeStatusFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UsEtfListActivity : BaseActivity<BasePresenter<*>>() {

    override fun getLayoutResource(): Int = R.layout.activity_us_etf_list

    override fun initLayout(view: View?) {
        super.initLayout(view)
        // The search icon opens StockSearchActivity from this screen.
        appNavBar.setActionIcon(com.bs.trade.R.drawable.icon_search, View.OnClickListener {
            StockSearchActivity.startActivity(this)
        })
        loadFragment()

    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(loginEvent: LoginEvent) {
        loadFragment()
    }


    private fun loadFragment() {
        // The status page is shown only when openUsQuotationFilter is 1 and the user is not logged
        // in or has no opened account. For example, with the flag at 1, a logged-in user without
        // an account gets TradeStatusFragment(true, awaitingAudit, false). With any other flag
        // value, the ETF list is always shown.
        val fragment = if (ConfigManager.getAppConfig().openUsQuotationFilter == 1 && (!AccountHelper.isLoggedIn() || !AccountHelper.isAccountOpened())) {
            // 是登陆状态但未开户，或未登录，显示登录或开户页
            TradeStatusFragment.newInstance(AccountHelper.isLoggedIn(), AccountHelper.isAccountAwaitingAudit(),false)
        } else {
            EtfListFragment.newInstance(201,MarketType.US)
        }

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // replace removes any earlier fragment in the container, so reloads do not stack
        // fragments. Both branches must produce a BaseFragment, or this cast throws.
        ft.replace(R.id.flContainer, fragment as BaseFragment)
        // This lets a LoginEvent that arrives after the activity state is saved still swap the
        // fragment, though the change may not survive a state restore.
        ft.commitAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context?) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, UsEtfListActivity::class.java))
        }
    }
}
