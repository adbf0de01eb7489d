/*
 * Shows fund positions as a pager of fragments with a sliding tab strip. The set and order of tabs
 * come from a colon-separated tag string in the app config, and an empty string falls back to
 * "publicFund". initLayout reads the status and then runs initViews, which sets up the nav bar
 * icons, fills the parallel fragment and title lists, and binds them to the pager through a new
 * adapter. A ConfigEvent with code 1303 rebuilds both lists from its payload and attaches a fresh
 * adapter. Sticky SizeHolder events choose the selected page, and sticky Sentinel events trigger
 * onLoadData.
 */
package com.bs.trade.trade.view.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.view.FragmentStateListAdapter
import com.bs.trade.R
import com.bs.trade.config.event.ConfigEvent
import com.bs.trade.config.ConfigManager
import com.bs.trade.financial.view.fragment.cash.FundCashPositionFragment
import com.bs.trade.financial.view.fragment.privatefund.FinancialPositionFragment
import com.bs.trade.financial.view.fragment.publicfund.FundPublicPositionFragment
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.event.SizeHolder
import com.bs.trade.mine.event.Sentinel
import com.bs.trade.mine.view.activity.MsgTypeListActivity
import com.bs.trade.quotation.view.activity.StockSearchActivity
import com.bs.trade.trade.net.asset.AssetManager
import kotlinx.android.synthetic.main.activity_my_fund.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @desc 我的基金页面
 */
class MyFundActivity : BaseActivity<BasePresenter<*>>() {

    /**
     * Starts the activity through an intent without extras.
     */
    companion object {
        /**
         * The plain intent carries no extras, so the starting page comes only from
         * currentPosition.
         */
        @JvmStatic fun startActivity(context: Context) {
            context.startActivity(Intent(context, MyFundActivity::class.java))
        }
    }

    private var mPiStatus: Int = 0
    private var isPiUser: Boolean = false
    private lateinit var mAdapter: FragmentStateListAdapter
    /**
     * mFragmentList and mTitles are parallel lists, so index i of one pairs with index i of the
     * other; initViewPagerContent refills both together.
     */
    private val mFragmentList: MutableList<Fragment> = ArrayList()
    private val mTitles: MutableList<String> = ArrayList()
    /**
     * Set by SizeHolder events and applied in initAdapter, so an index that arrives before the
     * adapter exists is not lost.
     */
    private var currentPosition = 0 //初始位置

    private fun getFundTabs(): Array<String> {
        var fundTabs = ConfigManager.getAppConfig().fundHomePageTabList
        if (TextUtils.isEmpty(fundTabs)) {
            fundTabs = "publicFund"
        }
        // For example, "cashFund:publicFund:" splits to ["cashFund", "publicFund", ""], and
        // dropLastWhile removes the trailing empty entry, leaving two tags.
        return fundTabs.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        mPiStatus = AssetManager.getInstance().piLegalizeStatus
        // isPiUser is true only when the status equals 1.
        isPiUser = mPiStatus == 1
        initViews()
    }

    private fun initViews() {
        setNavBarDivVisible(false)
        appNavBar.title = resources.getString(R.string.my_fund)
        appNavBar.setRightIcon(R.drawable.icon_message) { MsgTypeListActivity.startActivity(this@MyFundActivity) }
        appNavBar.setSecondRightIcon(R.drawable.icon_search, View.OnClickListener {
            StockSearchActivity.startActivity(this@MyFundActivity, "1")
        })
        //加载静态数据，将fragment添加到适配器
        initViewPagerContent(getFundTabs())
        // Must follow initViewPagerContent, because the adapter takes the filled lists and the
        // offscreen limit is read from mTitles.size.
        initAdapter()
    }

    private fun initAdapter() {
        //设置适配器
        mAdapter = FragmentStateListAdapter(supportFragmentManager, mFragmentList, mTitles)
        vpFundType.adapter = mAdapter
        // Setting the limit to the tab count keeps every page's fragment alive once created; three
        // tabs give a limit of 3.
        vpFundType.offscreenPageLimit = mTitles.size
        tlFundType.setViewPager(vpFundType)
        // Passing false selects the stored page without a scroll animation.
        vpFundType.setCurrentItem(currentPosition, false)
    }

    /**
     * viewpageradapter 里的fragment和title由传进来的字符串决定

     * @param tabString 传的字符串
     */
    private fun initViewPagerContent(tabString: Array<String>) {
        // Clearing first lets the config event call this again without duplicating tabs.
        mTitles.clear()
        mFragmentList.clear()
        for (tag in tabString) {
            // Unknown tags match no branch and are skipped, so "cashFund:foo" gives one tab, while
            // a repeated tag adds a second fragment of the same type.
            when (tag) {
                "cashFund" -> {  //现金基金
                    mFragmentList.add(FundCashPositionFragment.newInstance())
                    mTitles.add(getString(R.string.fund_tab_cash))
                }
                "publicFund" -> { //公募基金
                    mFragmentList.add(FundPublicPositionFragment.newInstance())
                    mTitles.add(getString(R.string.fund_tab_public))
                }
                "privateFund" -> { //私募基金
                    mFragmentList.add(FinancialPositionFragment.newInstance())
                    mTitles.add(getString(R.string.fund_tab_private))
                }
            }
        }
        //如果标签viewpager只有一个tab 则不显示滑动tab
        if (mFragmentList.size == 1) {
            tlFundType.visibility = View.GONE
            tabDivider.visibility = View.GONE
        } else {
            tlFundType.visibility = View.VISIBLE
            tabDivider.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ConfigEvent) {
        // Only code 1303 rebuilds the tabs; every other ConfigEvent code is ignored.
        if (event.code == 1303) {
            //按事件中的tab顺序重新设置tab
            val fundTabs = event.payload
            val fundFinalTabs = if (TextUtils.isEmpty(fundTabs))
                "publicFund" else fundTabs
            // Uses the same parsing and "publicFund" default as getFundTabs, but reads the event
            // payload instead of the stored config.
            val tabs = fundFinalTabs.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            //重新加载viewpager界面
            initViewPagerContent(tabs)
            // The lists were changed in place, so a new adapter is attached, and the tab strip is
            // then told to redraw its titles.
            initAdapter()
            tlFundType.notifyDataSetChanged()
        }
    }


    /**
     * Sticky delivery hands over the last index posted, even one sent before this screen
     * subscribed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(event: SizeHolder) {
        currentPosition = event.size
        //如果adapter不为空，则跳转到指定界面
        if (vpFundType.adapter != null) {
            vpFundType.setCurrentItem(currentPosition, false)
        }
    }

    /**
     * 刷新页面数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(@Suppress("UNUSED_PARAMETER") sentinel: Sentinel) {
        // Any Sentinel, including a sticky one posted earlier, reloads data through onLoadData.
        onLoadData()
    }


    override fun useEventBus(): Boolean {
        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_my_fund
    }

    override fun getStateViewBgColorRes(): Int {
        return R.color.ui_bg_window
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }
}
