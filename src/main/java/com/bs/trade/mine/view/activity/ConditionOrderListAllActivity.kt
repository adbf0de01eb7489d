/*
 * Hosts three condition order lists as tabs over a pager and keeps the first tab's title updated
 * with a count that arrives on the event bus. The companion's startActivity opens the screen only
 * after TradeLoginHelper.requireLogin calls back. initLayout builds the titles, fragments, adapter
 * and tab strip in that order. onLoadData re-checks the account session, and it runs again
 * whenever an IpoEvent arrives. Both event handlers run on the main thread.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.view.CustomViewPager
import com.tellabex.common.view.FragmentListPagerAdapter
import com.bs.trade.R
import com.bs.trade.ipo.events.IpoEvent
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.bean.BaseResponse
import com.bs.trade.main.bean.UserBean
import com.bs.trade.main.callback.LoadCallback
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.mine.login.api.AccountApi
import com.bs.trade.quotation.event.QuoteIndex
import com.bs.trade.quotation.view.fragment.ConditionOrderMonitorFragment
import com.bs.trade.quotation.view.fragment.ConditionOrderTerminationFragment
import com.bs.trade.quotation.view.fragment.ConditionOrderTriggeredFragment
import com.flyco.tablayout.SlidingTabLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import java.util.ArrayList

class ConditionOrderListAllActivity : BaseActivity<BasePresenter<*>>() {

    /**
     * Created in initLayout; because it is lateinit, any access before initLayout runs throws.
     */
    private lateinit var mPageAdapter: FragmentListPagerAdapter
    /**
     * The fragment at index i pairs with the title at index i in mTitles, so both lists must keep
     * the same length and order.
     */
    private val mFragmentList: MutableList<Fragment> = ArrayList()
    private val mTitles: MutableList<String> = ArrayList()

    companion object {
        // Opens the list only after the trade login has been confirmed
        @JvmStatic
        fun startActivity(context: Context) {
            // The intent is built and started only inside onLoad, so nothing opens if requireLogin
            // never calls back.
            TradeLoginHelper
                .create(context)
                .requireLogin(object : LoadCallback {
                    override fun onLoad() {
                        val intent = Intent(context, ConditionOrderListAllActivity::class.java)
                        context.startActivity(intent)
                    }
                })
        }
    }


    override fun initLayout(view: View?) {
        super.initLayout(view)
        setState(IStateView.ViewState.SUCCESS)


        // Titles are rebuilt from scratch in the same order as the fragments added below:
        // monitoring, triggered, terminated.
        mTitles.clear()
        mTitles.add("监控中")
        mTitles.add("已触发")
        mTitles.add("已终止")

        mFragmentList.add(ConditionOrderMonitorFragment.newInstance())
        mFragmentList.add(ConditionOrderTriggeredFragment.newInstance())
        mFragmentList.add(ConditionOrderTerminationFragment.newInstance())

        mPageAdapter = FragmentListPagerAdapter(supportFragmentManager, mFragmentList)
        mPageAdapter.setTitles(mTitles)

        val cvp_conditional_order_monitor = findViewById<CustomViewPager>(R.id.cvp_condition_order)
        cvp_conditional_order_monitor.adapter = mPageAdapter
        // With three pages, any page has at most two neighbours, so a limit of 3 keeps all three
        // fragments attached while swiping.
        cvp_conditional_order_monitor.offscreenPageLimit = 3

        val tlConditionalOrderMonitor = findViewById<SlidingTabLayout>(R.id.tl_condition_order)

        // This runs after the pager has its adapter, because the tab strip builds its tabs from
        // that adapter's titles.
        tlConditionalOrderMonitor.setViewPager(findViewById(R.id.cvp_condition_order))
    }

    override fun onLoadData() {
        checkSessionValid()
    }


    private fun checkSessionValid() {
        val sessionId = AccountHelper.getLoginSession()
        // When no session is stored, no request is made.
        if (sessionId == "") {
            return
        }

        // The subscription is tied to the activity through addSubscription, and the subscriber
        // adds no handlers of its own, so the result only goes through ErrorSubscriber's handling.
        addSubscription(AccountApi.getInstance().getAccountInfoBySession(sessionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorSubscriber<BaseResponse<UserBean>>() {}))
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: IpoEvent) {
        // Any IpoEvent reruns the session check.
        onLoadData()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: QuoteIndex) {
        val tabLayout = findViewById<SlidingTabLayout>(R.id.tl_condition_order)
        // Tab 0 is the monitoring tab; for example, an event.index of 4 makes its title read
        // 监控中(4), while the other two tabs keep their titles.
        val conditionOrderMonitor = tabLayout.getTitleView(0)
        conditionOrderMonitor.text = StringBuilder().append("监控中").append("(").append(event.index).append(")").toString()

    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    override fun isRefreshEnable(): Boolean {
        return false
    }

    override fun getLayoutResource(): Int {
        return R.layout.condition_order_all
    }




}
