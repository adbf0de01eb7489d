/*
 * Shows account net assets in two fixed tabs: a detail fragment and a chart fragment, inside a
 * pager with a sliding tab strip. initLayout hides the nav divider, sets the title and a
 * right-side text action, and builds the pages through onLoadData. Only after that does it mark
 * the view state as successful. Each onLoadData call creates new fragments, a new adapter, and a
 * page listener that shows the right action only on the chart page. Sticky Sentinel events rebuild
 * the pager by calling onLoadData again.
 */
package com.bs.trade.trade.view.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.view.CustomViewPager
import com.tellabex.common.view.FragmentStateListAdapter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.mine.event.Sentinel
import com.bs.trade.mine.view.fragment.AssetChartsFragment
import com.bs.trade.mine.view.fragment.MineAssetFragment
import com.flyco.tablayout.SlidingTabLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @desc 账户净资产界面
 */
open class MyNetAssetsActivity : BaseActivity<BasePresenter<*>>() {
    // 当前展示的fragment
    var currentPage = 0

    companion object {

        /**
         * Uses a plain intent with no extras.
         */
        @JvmStatic fun startActivity(context: Context) {
            context.startActivity(Intent(context, MyNetAssetsActivity::class.java))
        }
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        setNavBarDivVisible(false)
        initView()
        // Success is set as soon as the pages are built, without waiting for fragment data.
        setState(IStateView.ViewState.SUCCESS)
    }

    private fun initView() {
        appNavBar.title = "账户净资产"
        // The right text opens TradeHistoryProfitActivity with two zero arguments; the page
        // listener in onLoadData controls whether it is visible.
        appNavBar.setRightText("个股盈亏"
        ) { TradeHistoryProfitActivity.startActivity(this@MyNetAssetsActivity, 0, 0) }
        appNavBar.setTvRightColor(R.color.ui_primary)
        onLoadData()


    }

    override fun onLoadData() {
        // With currentPage at its initial 0, the action starts hidden, which matches the pager
        // opening on the detail page.
        if (currentPage == 0) {
            appNavBar.setTvRightVisibility(View.GONE)
        }
        // titles and fragments are parallel: index 0 is the detail page and index 1 is the chart
        // page.
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        titles.add("净资产明细")
        titles.add("净资产走势图")

        val fragmentDetail = MineAssetFragment.newInstance()
        val fragmentCharts = AssetChartsFragment.newInstance()

        fragments.add(fragmentDetail)
        fragments.add(fragmentCharts)

        val vp = findViewById<CustomViewPager>(R.id.vp)
        // A limit of 2 keeps both pages alive.
        vp.offscreenPageLimit = fragments.size
        // Each call replaces the previous adapter and its fragment instances with new ones.
        val mAdapter = FragmentStateListAdapter(supportFragmentManager, fragments, titles)
        vp.adapter = mAdapter
        val tl = findViewById<SlidingTabLayout>(R.id.tl_title)
        tl.setViewPager(vp)

        findViewById<CustomViewPager>(R.id.vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Position 0 (detail) hides the action and position 1 (chart) shows it; this fires
            // only on a page change, so the initial state comes from the check above.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    appNavBar.setTvRightVisibility(View.GONE)
                } else {
                    appNavBar.setTvRightVisibility(View.VISIBLE)
                }
            }
        })
    }


    /**
     * 刷新页面数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true) fun onEventMainThread(@Suppress("UNUSED_PARAMETER") sentinel: Sentinel) {
        // A refresh rebuilds the whole pager rather than updating the existing fragments.
        onLoadData()
    }


    override fun useEventBus(): Boolean {
        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_my_net_assets
    }

    override fun getStateViewBgColorRes(): Int {
        return R.color.ui_bg_window
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }
}
