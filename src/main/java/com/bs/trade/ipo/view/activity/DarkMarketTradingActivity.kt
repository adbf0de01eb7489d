/*
 * Shows a list of dark quotes with live price pushes, and below it three tabs for the user's
 * position, pending orders and finished or cancelled orders. The presenter loads quotes.
 * onDarkQuoteList fills the list and subscribes its asset ids on the HK socket. onDarkQuoteEmpty
 * hides the list and tabs and requests the calendar, whose result comes back through
 * onDarkCalendarList or onDarkCalendarEmpty. Pushed QuoteRecord events update matching rows, and a
 * sticky TradeParams event supplies the cash account used to open trade history after a two-step
 * login.
 */
package com.bs.trade.ipo.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.tellabex.common.utils.DensityUtils
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.CollectionUtils
import com.tellabex.common.utils.ListUtils
import com.tellabex.common.view.FragmentStateListAdapter
import com.tellabex.common.view.NoScrollViewPager
import com.bs.trade.R
import com.bs.trade.ipo.presenter.IpoDarkPresenter
import com.bs.trade.ipo.view.DarkListView
import com.bs.trade.ipo.view.adapter.DarkCalendarAdapter
import com.bs.trade.ipo.view.adapter.DarkQuoteAdapter
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.BaseApplication
import com.bs.trade.main.bean.DarkCalendarListBean
import com.bs.trade.main.bean.DarkQuoteListBean
import com.bs.trade.main.callback.LoadCallback
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.navigation.IndividualNavigator
import com.bs.trade.main.view.activity.AdvancedWebActivity
import com.bs.trade.mine.view.activity.TradeHistoryActivity
import com.bs.trade.panel.PanelParser
import com.bs.trade.quotation.QuotationSorter
import com.bs.trade.quotation.event.QuoteRecord
import com.bs.trade.trade.events.TradeParams
import com.bs.trade.trade.view.fragment.TradeCompleteFragment
import com.bs.trade.trade.view.fragment.TradePositionFragment
import com.bs.trade.trade.view.fragment.TradeUnCompleteFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qiniu.SocketUtil

import kotlinx.android.synthetic.main.activity_grey_market_trading.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick

class DarkMarketTradingActivity : BaseActivity<IpoDarkPresenter>(), DarkListView {
    private lateinit var mAdapter: DarkQuoteAdapter
    private lateinit var darkCalendarAdapter: DarkCalendarAdapter
    /**
     * Cash account and its type, taken from the sticky TradeParams event; both stay null until
     * such an event arrives and are passed as they are to TradeHistoryActivity.
     */
    private var mFundAccount: String? = null
    private var mAssetProp: String? = null
    private val mPageSize = 10
    private var mPageNo = 1
    /**
     * Asset ids collected from loaded quote lists; the same list is subscribed after a load and
     * unsubscribed in onDestroy, so both calls cover the same ids.
     */
    private val hkStocks = arrayListOf<String>()
    /**
     * Labels handed to the tab layout in initTabLayout, while tab widths there are measured from
     * the string-resource titles.
     */
    private var mTitles = arrayOf("暗盘持仓", "挂单", "已成交/已撤单")

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, DarkMarketTradingActivity::class.java))
        }
    }

    /**
     * Requests page mPageNo with mPageSize rows; the presenter answers through onDarkQuoteList or
     * onDarkQuoteEmpty.
     */
    override fun onLoadData() {
        presenter.loadDarkQuotes(this, mPageNo, mPageSize)
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)

        appNavBar.setTvRightColor(R.color.ui_primary)
        appNavBar.setRightText("说明") {
            //注释：在app中打开指定url的外链网页
            AdvancedWebActivity.startActivity(this,
                "暗盘说明",
                "http://web.broker.example/wap/event/anpanFlyer.html")
        }
        // Closing the tip hides it now and stores false, so initTabLayout keeps it hidden when the
        // screen opens again.
        iv_close_dark_tip.onClick {
            rl_dark_market_tip.visibility = View.GONE
            BaseApplication.setShowDarkTipStatus(false)
        }
        positionBlankStatus.setBlankContent("今日无暗盘交易")
        rv_grey_market.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        mAdapter = DarkQuoteAdapter()
        rv_grey_market.adapter = mAdapter
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            //注释：这个是加载更多的回调，目前只有一页，应该不需要。
            val size = mAdapter.data.size
            if (size >= mPageSize) {
            }
        },rv_grey_market)
        mAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener{_, _, position ->
            //注释:跳转至个股详情
            val assetId = mAdapter.data[position].assetId
            val stkName = mAdapter.data[position].stkName
            val stype = mAdapter.data[position].stype
            IndividualNavigator.openIndividualDetail(this,assetId,stkName, stype)
        })
        //暗盘历史交易查询
        tv_dark_trade_record.onClick {
            // Trade history needs a general login and then a trade-token login; each step starts
            // the next only from its onLoad, so the history screen opens only after both have
            // called onLoad.
            TradeLoginHelper.create(this@DarkMarketTradingActivity).requireLogin(object : LoadCallback {
                override fun onLoad() {
                    TradeLoginHelper.create(this@DarkMarketTradingActivity).loginWithTradeToken(object : LoadCallback {
                        override fun onLoad() {
                            TradeHistoryActivity.startActivity(this@DarkMarketTradingActivity,mFundAccount,mAssetProp,true)
                        }
                    }, false)
                }
            })
        }
        initTabLayout()
        onLoadData()

    }

    private fun initTabLayout() {
        if(!BaseApplication.getShowDarkTipStatus()) { //第一次使用 显示暗盘tip 保存再以后不显示
            rl_dark_market_tip.visibility = View.GONE
        }
        vp_grey_market_trade_info.setAutoHeight(true)
        vp_grey_market_trade_info.setNoScroll(true)
        // The null check builds the pager adapter and sets tab widths only once, even if this runs
        // again.
        if (vp_grey_market_trade_info.adapter == null) {
            val list = arrayListOf<Fragment>()
            list.add(TradePositionFragment.newInstance(4, true))
            list.add(TradeUnCompleteFragment.newInstance("", 1, true))
            list.add(TradeCompleteFragment.newInstance("", 1, true))
            // With three pages a limit of 2 keeps every fragment alive from any tab; for example,
            // on tab 0 both tabs 1 and 2 stay loaded.
            vp_grey_market_trade_info.setOffscreenPageLimit(2)

            val titles = mutableListOf(getString(R.string.trade_tab_position), getString(R.string.trade_tab_uncomplete), getString(R.string.trade_tab_complete))

            val adapter = FragmentStateListAdapter(supportFragmentManager, list, titles)
            vp_grey_market_trade_info.adapter = adapter
            tl_trade_info.setViewPager(vp_grey_market_trade_info, mTitles)
            //注释：修改下间距
            run {
                val firstChild = tl_trade_info.getChildAt(0)
                if (firstChild is ViewGroup) {
                    val paint = Paint()
                    val tabTextSize = resources.getDimensionPixelSize(R.dimen.font_secondary_1)
                    paint.textSize = tabTextSize.toFloat()
                    // textWidths sums the title widths of all adapter pages, measured at the tab
                    // text size.
                    var textWidths = 0
                    val count = adapter.count
                    for (i in 0 until count) {
                        textWidths += paint.measureText(titles[i]).toInt()
                    }
                    val padding = 20
                    // dpToPx turns 50 dp and 30 dp into pixels for the outer margins of the first
                    // and last tab.
                    val padding50 = DensityUtils.dpToPx(this, padding + 30f)
                    val padding30 = DensityUtils.dpToPx(this, padding + 10f)
                    // Example at density 3 on a 1080 px screen with 300 px of text: 1080 - 150 -
                    // 90 - 300 leaves 540 px for the inner gaps.
                    val leftMargin = DensityUtils.screenWidth() - padding50 - padding30 - textWidths
                    // Each gap between tabs gets two halves, one on each side; with three tabs 540
                    // / (2 * 2) gives 135 px. max(1, ...) avoids dividing by zero when there is
                    // only one tab.
                    val marginWidth = leftMargin / (Math.max(1, firstChild.childCount - 1) * 2)
                    // The loop reads titles[i], so the tab strip must not have more children than
                    // there are titles.
                    for (i in 0 until firstChild.childCount) {
                        val leftMarginItem = if (i == 0) {
                            padding50
                        } else {
                            marginWidth
                        }
                        val rightMarginItem = if (i == firstChild.childCount - 1) {
                            padding30
                        } else {
                            marginWidth
                        }
                        val child = firstChild.getChildAt(i)
                        val layoutParams = child.layoutParams
                        // Each width is the tab's text plus its left and right margin; in the
                        // example the widths add up to 300 + 150 + 90 + 540, which is the full
                        // 1080 px.
                        layoutParams.width = (paint.measureText(titles[i]) + leftMarginItem + rightMarginItem).toInt()
                        child.layoutParams = layoutParams
                    }
                }
            }
        }
    }

    /**
     * Shows the list, tabs and pager and hides the blank and calendar views before filling rows.
     */
    override fun onDarkQuoteList(t: DarkQuoteListBean) {
        rv_grey_market.visibility = View.VISIBLE
        tl_trade_info.visibility = View.VISIBLE
        vp_grey_market_trade_info.visibility = View.VISIBLE
        positionBlankStatus.visibility = View.GONE
        ll_dark_calendar.visibility = View.GONE
        mAdapter.setNewData(t.result)
        // Ids are appended to hkStocks and then subscribed together as one list.
        t.result.forEach {
            hkStocks.add(it.assetId)
        }
        resetRefreshStatus()
        selfSubscribe(MarketType.HK, hkStocks)
    }

    override fun onDarkQuoteEmpty() { //暗盘为空 显示暗盘日历数据
        // Hides the quote list and trade tabs; showDarkCalendarUi then fetches the calendar to
        // fill the space.
        rv_grey_market.visibility = View.GONE
        tl_trade_info.visibility = View.GONE
        vp_grey_market_trade_info.visibility = View.GONE
        showDarkCalendarUi()
        resetRefreshStatus()
    }

    /**
     * 自己订阅和取订阅行情
     */
    private fun selfSubscribe(marketType: MarketType, stocks: List<String>) {
        // The socket is reached only for HK with a non-empty list; other markets and empty lists
        // are ignored.
        if (MarketType.HK == marketType && ListUtils.isNotEmpty(stocks)) {
            SocketUtil.SINGLETON_HK.subscribe("200", stocks)
        }
    }

    private fun selfUnsubscribe(marketType: MarketType, stocks: List<String>) {
        if (MarketType.HK == marketType && ListUtils.isNotEmpty(stocks)) {
            SocketUtil.SINGLETON_HK.unsubscribe("200", stocks)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same market and id list as the subscribe call in onDarkQuoteList.
        selfUnsubscribe(MarketType.HK, hkStocks)
    }

    override fun onDarkCalendarList(t: DarkCalendarListBean) {
        ll_dark_calendar.visibility = View.VISIBLE
        positionBlankStatus.visibility = View.GONE
        // darkCalendarAdapter is lateinit and is set in showDarkCalendarUi before the calendar
        // request, and that order is what lets this call find it. The rows are copied into a new
        // ArrayList.
        darkCalendarAdapter.setNewData(ArrayList<Any>(t.result))
    }

    override fun onDarkCalendarEmpty() {
        // With no calendar data either, the blank view offers a link that runs the same two-step
        // login as the record button.
        ll_dark_calendar.visibility = View.GONE
        positionBlankStatus.visibility = View.VISIBLE
        positionBlankStatus.showButton("，查询历史交易记录>",View.OnClickListener {
            TradeLoginHelper.create(this@DarkMarketTradingActivity).requireLogin(object : LoadCallback {
                override fun onLoad() {
                    TradeLoginHelper.create(this@DarkMarketTradingActivity).loginWithTradeToken(object : LoadCallback {
                        override fun onLoad() {
                            TradeHistoryActivity.startActivity(this@DarkMarketTradingActivity,mFundAccount,mAssetProp,true) }
                    }, false)
                }
            })
        })

    }

    private fun showDarkCalendarUi() {
        //暗盘交易为空，显示暗盘日历数据
        rv_dark_calendar.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        // The adapter is created before the presenter request so the calendar callbacks find it
        // set.
        darkCalendarAdapter = DarkCalendarAdapter()
        rv_dark_calendar.adapter = darkCalendarAdapter
        presenter.loadDarkCalendar(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_grey_market_trading
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }
    override fun useNewArchitecture(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * 监听行情变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(pushEvent: QuoteRecord) {
        // Only the four listed codes are handled; any other push is ignored.
        when (pushEvent.code) {
            401,
            403,
            407,
            408 -> {
                val panels = PanelParser.parsePanels(pushEvent.label)
                if (!CollectionUtils.isNullOrEmpty(panels)) {
                    val layoutManager = rv_grey_market.layoutManager as LinearLayoutManager
                    val firstVisible = layoutManager.findFirstVisibleItemPosition()
                    val layoutManager1 = rv_grey_market.layoutManager as LinearLayoutManager
                    val lastVisible = layoutManager1.findLastVisibleItemPosition()
                    val timeItem = 500/ Math.max(1, lastVisible - firstVisible)
                    // Panels are indexed by asset id so each row can look up its pushed values
                    // directly.
                    val panelMap = QuotationSorter.indexByAssetId(panels)
                    for (i in 0 until mAdapter.data.size) {
                        val item = mAdapter.data[i]
                        // Rows without a pushed panel keep their current values.
                        if (!panelMap.containsKey(item.assetId)) {
                            continue
                        }
                        val panel = panelMap[item.assetId]
                        // A row changes only when its price differs; then price and change percent
                        // are copied and setData rebinds just that row. The non-null assertion
                        // relies on the containsKey check above.
                        if (!BigDecimalUtils.isEqual(item.price, panel!!.price)) {
                            Log.d("dev", panel.toString())
                            val data = mAdapter.data[i]
                            data.price = panel.price
                            data.changePct = panel.changePct
                            mAdapter.setData(i, data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sticky delivery hands over the last posted TradeParams on registration, so the account is
     * known even if it was posted before this screen opened. Only kind 1101 is read, and a null
     * account leaves the earlier values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(event: TradeParams) {
        when (event.kind) {
            1101 -> {
                val fundBean = event.account
                if (fundBean != null) {
                    mFundAccount = fundBean.cash_account
                    mAssetProp = fundBean.cash_account_type
                }
            }

        }
    }

}
