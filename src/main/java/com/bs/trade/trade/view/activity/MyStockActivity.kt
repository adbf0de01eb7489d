/*
 * Shows the user's holdings split into one tab per supported currency market. Loading starts in
 * onLoadData, which registers this activity as the AssetManager listener and asks for a refresh.
 * AssetManager then calls initTypeFragment with the per-currency fund list. That callback posts
 * the account on EventBus, stores the list, and rebuilds the ViewPager tabs only when the tab
 * count changes. Sticky LevelHolder events choose the selected tab, and Sentinel events reload the
 * data.
 */
package com.bs.trade.trade.view.activity

import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.view.FragmentStateListAdapter
import com.bs.trade.R
import com.bs.trade.config.ConfigManager
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.event.LevelHolder
import com.bs.trade.main.view.widget.DialogTradeGuidePost
import com.bs.trade.mine.event.Sentinel
import com.bs.trade.mine.view.activity.MsgTypeListActivity
import com.bs.trade.quotation.view.activity.StockSearchActivity
import com.bs.trade.trade.events.TradeParams
import com.bs.trade.trade.model.bean.AssetBean
import com.bs.trade.trade.model.bean.AssetBean.CurrencyFundInfosBean
import com.bs.trade.trade.net.asset.AssetManager
import com.bs.trade.trade.view.TypeFragmentView
import com.bs.trade.trade.view.fragment.TradeDetailCurrencyFragment
import kotlinx.android.synthetic.main.activity_my_stock.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick

open class MyStockActivity : BaseActivity<BasePresenter<*>>(), TypeFragmentView {

    // 各币种的资金信息列表
    private var stockTypeInfoBeans: List<AssetBean.CurrencyFundInfosBean> = ArrayList()
    /**
     * Set when a fund entry has moneyType "0". Such entries get no tab, so the count check in
     * initTypeFragment subtracts one while this is true.
     */
    private var isAMarketExist = false
    /**
     * True only when the status read in initLayout is 1; passed to the guide dialog.
     */
    private var isPiUser = false // 是否为 Pi 用户
    private var mPiStatus = 0
    /**
     * Tab index from the last LevelHolder. It is applied whenever the adapter is built, so an
     * index that arrives before the data still takes effect.
     */
    private var currentPosition: Int = 0
    lateinit var dialog: DialogTradeGuidePost

    /**
     * 基金首页配置的 tab 列表
     */
    private fun getFundTabs(): Array<String> {
        val fundConfig = ConfigManager.getAppConfig().fundHomePageTabList
        // Falls back to "publicFund" when the config is null or empty. Example:
        // "publicFund:privateFund:" splits to three parts, and dropLastWhile removes the trailing
        // empty one, leaving two tabs.
        val tabStr = if (TextUtils.isEmpty(fundConfig)) "publicFund" else fundConfig

        // 按 ":" 拆分
        val tabList = tabStr.split(":".toRegex())
            .dropLastWhile { it.isEmpty() }
        return tabList.toTypedArray()
    }

    override fun getLayoutResource() = R.layout.activity_my_stock

    override fun onLoadData() {
        AssetManager.getInstance().setTypeFragmentListener(this)
        // With no cached account, the account refresh is requested before assets; both branches
        // refresh assets with true.
        if (AssetManager.getInstance().fundAccount == null) { // 账户信息为空时先获取账户
            AssetManager.getInstance().refreshFundAccount()
            AssetManager.getInstance().refreshAssets(true)
        } else {
            AssetManager.getInstance().refreshAssets(true)
        }
    }

    private fun initView() {
        appNavBar.title = resources.getString(R.string.my_stock)
        appNavBar.setRightIcon(R.drawable.icon_message) {
            MsgTypeListActivity.startActivity(this@MyStockActivity)
        }
        appNavBar.setRightSecondIcon(R.drawable.icon_search) { StockSearchActivity.startActivity(this@MyStockActivity, "1") }
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        mPiStatus = AssetManager.getInstance().getPiLegalizeStatus()
        isPiUser = mPiStatus == 1
        setNavBarDivVisible(false)
        initView()
        // Stays in the loading state until initTypeFragment sets SUCCESS.
        setState(IStateView.ViewState.LOADING)
    }

    override fun getStateViewBgColorRes(): Int {
        return R.color.ui_bg_window
    }

    override fun initTypeFragment(currencyFundInfosBeans: MutableList<CurrencyFundInfosBean>?) {
        setState(IStateView.ViewState.SUCCESS)
        // 发布账户信息事件
        EventBus.getDefault().post(TradeParams(1106, AssetManager.getInstance()
                .fundAccount,
                1))
        // A null list keeps the previously stored list for the dialog.
        if (currencyFundInfosBeans != null) {
            stockTypeInfoBeans = currencyFundInfosBeans
        }
        // 初始化 Tab Fragment
        if (view_pager.adapter == null) {
            setCurrencyFragment(currencyFundInfosBeans)
        } else {
            val currentAdapterSize = view_pager!!.adapter!!.count
            val nowAdapterSize: Int
            // A null or empty list counts as one tab.
            nowAdapterSize = if (currencyFundInfosBeans == null || currencyFundInfosBeans.isEmpty()) {
                1
            } else {
                currencyFundInfosBeans.size
            }
            // Example: entries "0", "1" and "2" give 3. With an A-market entry the code compares
            // against 2, which matches the current two pages, so it returns without rebuilding.
            // Changed content with the same count is not rebuilt.
            if (currentAdapterSize == if (isAMarketExist) nowAdapterSize - 1 else nowAdapterSize) {
                return
            }
            setCurrencyFragment(currencyFundInfosBeans)
        }
    }

    private fun setCurrencyFragment(currencyFundInfosBeans: List<CurrencyFundInfosBean>?) {
        val fragmentList = ArrayList<Fragment>()
        val titleList = java.util.ArrayList<String>()
        if (currencyFundInfosBeans != null && !currencyFundInfosBeans.isEmpty()) {
            // The handler reads stockTypeInfoBeans at click time, so it sees the latest list. The
            // cast throws if that list is not an ArrayList.
            iv_trade_grade.onClick {
                dialog = DialogTradeGuidePost()
                dialog.setViewData(stockTypeInfoBeans as ArrayList<CurrencyFundInfosBean>,getFundTabs(),isPiUser)
                dialog.show(supportFragmentManager,"DialogTradeGuidePost")
            }

            val tabSize = currencyFundInfosBeans.size
            // Each fragment receives the full list size and its raw index, including "0" entries.
            // Example: "0" then "1" gives the US fragment tabSize 2 and index 1, yet it is the
            // only page.
            for (i in 0 until tabSize) {
                when (currencyFundInfosBeans[i].moneyType) {
                    "0" -> {
                        isAMarketExist = true
                    }
                    "1" -> {
                        //美股
                        val fragment = TradeDetailCurrencyFragment.newInstance("1",tabSize, i)
                        fragmentList.add(fragment)
                        titleList.add("美股")
                    }
                    "2" -> {
                        //港股
                        val fragment = TradeDetailCurrencyFragment.newInstance("2",tabSize, i)
                        fragmentList.add(fragment)
                        titleList.add("港股")
                    }
                }
            }
        }

        // A single page hides the tab strip and the divider. Zero pages still shows them.
        if (fragmentList.size == 1) {
            tl_trade_type.visibility = View.GONE
            divider.visibility = View.GONE
        } else {
            tl_trade_type.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
        }
        // Keeps every page alive instead of recreating pages when swiping.
        view_pager.offscreenPageLimit = fragmentList.size

        view_pager.adapter = FragmentStateListAdapter(supportFragmentManager, fragmentList, titleList)
        tl_trade_type.setViewPager(view_pager)
        // Reapplies the saved selection after each rebuild.
        view_pager.setCurrentItem(currentPosition, false)
    }

    /**
     * Because the subscription is sticky, the last posted LevelHolder is delivered on
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    open fun onEventMainThread(holder: LevelHolder) {
        currentPosition = holder.level
        if (view_pager.adapter != null) {
            view_pager.setCurrentItem(currentPosition, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(holder: Sentinel) {
        onLoadData()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    companion object

}
