/*
 * Chooses which child page fills R.id.fl_private_fund based on login state. checkAccountStatus
 * runs when the layout is built and again on every LoginEvent. Each run collects the chosen page
 * in a list and replaces the container's child with the first item. A logged-out user gets a
 * status page. For a logged-in user, the page depends on which TradeActionListener callback
 * TradeLoginHelper fires: a flagged status page, FinancialMainFragment, or a status page with two
 * flags set.
 */
package com.bs.trade.quotation.view.fragment

import android.support.v4.app.Fragment
import android.view.View
import butterknife.ButterKnife
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.R
import com.bs.trade.financial.view.fragment.privatefund.FinancialMainFragment
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.callback.TradeActionListener
import com.bs.trade.main.event.LoginEvent
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.trade.view.fragment.TradeStatusFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivateFundMainFragment : BaseFragment<BasePresenter<*>>() {

    override fun initLayout(view: View) {
        super.initLayout(view)
        ButterKnife.bind(this, view)
        checkAccountStatus()
    }

    /**
     * Re-evaluates the child page whenever login state changes. It is delivered on the main thread
     * because it performs a fragment transaction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        checkAccountStatus()
    }

    private fun checkAccountStatus() {
        val list: MutableList<Fragment> = ArrayList()
        if (!AccountHelper.isLoggedIn()) {
            list.add(TradeStatusFragment.newInstance(false, false, false))
        } else {
            val loginHelper = TradeLoginHelper.create(context)
            loginHelper.checkLoginStatus(object : TradeActionListener {
                override fun onConfirm() {
                    list.add(TradeStatusFragment.newInstance(true, false, false))
                }

                override fun onCancel() {
                    list.add(FinancialMainFragment.newInstance())
                }

                override fun onResult(status: String, statusName: String) {
                    list.add(TradeStatusFragment.newInstance(true, true, false))
                }
            })
        }
        // Reading list[0] requires one of the listener callbacks to have run before
        // checkLoginStatus returned. commitAllowingStateLoss lets a login event that arrives after
        // state is saved still swap the page.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fl_private_fund, list[0])
            .commitAllowingStateLoss()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_main_private_fund
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {

        @JvmStatic
        fun newInstance(): PrivateFundMainFragment {
            return PrivateFundMainFragment()
        }
    }
}
