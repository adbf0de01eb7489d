/*
 * Shows the user's followed stock groups with live quotes, an IPO count strip, a bottom sheet of
 * market indices and pull-to-refresh, acting as the view for MarketOverviewPresenter. onLoadData
 * asks the presenter for groups, IPO counts and index panels, and the answers come back through
 * the on...Success and on...Error callbacks. The group callback chains a stock load for the stored
 * all-group id. The loaded stocks in mAllStockList are split by market and type, subscribed on
 * quote sockets while the page is visible and unsubscribed when it hides. EventBus events from
 * other screens change the current group, the sort, the login state and the index values, and
 * mCurrentGroup ties the header, the sort cache and the posted OrderInfo events together.
 */
package com.bs.trade.quotation.view.fragment

import com.tendcloud.tenddata.TCAgent

import android.graphics.Typeface
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View

import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.CollectionUtils
import com.tellabex.common.utils.JsonUtils
import com.tellabex.common.utils.ListUtils
import com.tellabex.common.utils.ObjectConverter
import com.tellabex.common.view.FragmentListPagerAdapter
import com.bs.trade.R
import com.bs.trade.ipo.model.bean.IpoCountBean
import com.bs.trade.main.BaseApplication
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.bean.FollowGroup
import com.bs.trade.main.bean.FollowGroupIncomeBody
import com.bs.trade.main.bean.IndexBean
import com.bs.trade.main.bean.MarketIndexBean
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.constant.GroupSortKeys
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.event.CountHolder
import com.bs.trade.main.event.FavoriteGroupChangedEvent
import com.bs.trade.main.event.FollowGroupState
import com.bs.trade.main.event.IpoCountRefreshEvent
import com.bs.trade.main.event.LaunchAdEvent
import com.bs.trade.main.event.LoginEvent
import com.bs.trade.main.event.OrderInfo
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.NightModeHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.helper.UserPrefs
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.main.view.widget.AdDialog
import com.bs.trade.mine.event.Marker
import com.bs.trade.mine.view.activity.SelfEditActivity
import com.bs.trade.quotation.event.BottomIndexEvent
import com.bs.trade.quotation.event.QuoteRecord
import com.bs.trade.quotation.presenter.MarketOverviewPresenter
import com.bs.trade.quotation.view.IndexPanelView
import com.qiniu.SocketUtil

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_self.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.textColor

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * Implements IndexPanelView so the presenter can push its results into the callbacks below.
 */
class SelfFragment : BaseFragment<MarketOverviewPresenter>() ,IndexPanelView{
    /**
     * Read once in initLayout from "PRIVITE_PROXY"; every TCAgent call in the bottom sheet is
     * gated on it.
     */
    private var privateRoxy = false

    override fun getLayoutResource(): Int {
        return R.layout.fragment_self
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        // Read before the sheet listeners are built, because they check it on every click and
        // state change.
        privateRoxy = UserPrefs.getCommonBoolean("PRIVITE_PROXY", false)
        onLoadData()
        initBottomIndexBeans()
        initBottomSheetIndex()
        setDefaultIpoCount()
        initRefreshLayout()
        tvManageGroup.onClick {
            // Opens the group editor only when logged in and a group has been chosen; otherwise
            // the tap does nothing.
            if (TradeLoginHelper(activity!!).isLoggedIn && mCurrentGroup != null)
                SelfEditActivity.startActivity(activity!!, mCurrentGroup?.group_id, mCurrentGroup?.group_name, mCurrentGroup?.flag)
        }
        rlIpoCount.onClick {
            // Posts a CountHolder with code 310 for other subscribers; this class has no handler
            // for it.
            EventBus.getDefault().post(CountHolder(310))
        }
        flSortedPrice.onClick {
            // Both column taps go through sortList: 1 cycles the price sort and 2 the
            // change-percent sort.
            sortList(1)
        }
        flSortedChangePct.onClick {
            sortList(2)
        }
        ll_self_select.onClick {
            // Posts a sticky FollowGroupState with the live list and current group, so a screen
            // opened later can still read the last value from EventBus.
            EventBus.getDefault().postSticky(FollowGroupState(mGroupList,mCurrentGroup))
        }
        tv_subscribe.onClick {
            // Acts only once onFollowGroupSuccess has found a group named 我的认购 and set
            // mSubGroupId. The sticky post reaches onEventMainThread(FollowGroup), which makes
            // that group current, and saving LAST_SKIM_FOLLOW_GROUP_ID makes the next group load
            // reopen it.
            if (TradeLoginHelper.create(activity).isLoggedIn && mSubGroupId !=""){
                tv_self_choose_group_name.text = "认购"
                EventBus.getDefault().postSticky(mSubGroup)
                UserPrefs.saveCommonString("LAST_SKIM_FOLLOW_GROUP_ID", mSubGroupId)
            }
        }
        tv_my_ballot.onClick {
            // Same flow as the subscribe tab, for the group named 我的中签.
            if (TradeLoginHelper.create(activity).isLoggedIn && mBallotGroupId !=""){
                tv_self_choose_group_name.text = "中签"
                EventBus.getDefault().postSticky(mBallotGroup)
                UserPrefs.saveCommonString("LAST_SKIM_FOLLOW_GROUP_ID", mBallotGroupId)
            }
        }
        // The list is shown by a child SelfStockFragment built with -1, -1 and placed in
        // fl_fragment_container.
        val selfListFragment = SelfStockFragment.newInstance(-1, -1)
        childFragmentManager.beginTransaction().add(R.id.fl_fragment_container, selfListFragment).commit()
    }

    private fun initBottomSheetIndex() {
        // With hiding off, a swipe down stops at the collapsed state instead of removing the
        // sheet.
        var sheetBehavior = BottomSheetBehavior.from(flBottomSheetIndex)
        sheetBehavior.isHideable = false
        bottomCollapsedIndexView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A tap on the collapsed strip expands the sheet and hides the strip; the strip
                // comes back only through onStateChanged when the sheet collapses again.
                if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                bottomCollapsedIndexView.visibility = View.INVISIBLE
                // Analytics are sent only when privateRoxy is true; this onEvent pairs with the
                // onPageEnd sent on collapse.
                if (privateRoxy)
                    TCAgent.onEvent(context, getString(R.string.self_index_tag))
            }
        })
        // ivShrinkIndex collapses the sheet, and the collapse then restores the strip through the
        // callback below.
        ivShrinkIndex.setOnClickListener(ShrinkClickListener(sheetBehavior))
        sheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomCollapsedIndexView.visibility = View.VISIBLE
                    if (privateRoxy)
                        TCAgent.onPageEnd(context, getString(R.string.self_index_tag))
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // The visibility check makes a drag log the open event only once: after a tap
                    // or an earlier drag has hidden the strip, later drags change nothing.
                    if (bottomCollapsedIndexView.visibility != View.INVISIBLE) {
                        bottomCollapsedIndexView.visibility = View.INVISIBLE
                        if (privateRoxy)
                            TCAgent.onEvent(context, getString(R.string.self_index_tag))
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
        // The index pager is built here and rebuilt in onVisible and after login events.
        initBottomIndexViewPager()
    }

    private fun initRefreshLayout() {
        refreshLayout.setRefreshHeader(getRefreshHeader())
        // Setting isOnRefreshTime keeps the current group during the reload. It is reset when
        // that group load finishes, so later loads select the group again.
        refreshLayout.setOnRefreshListener { _ ->
            isOnRefreshTime = true
            // Reloads groups, IPO counts and index panels, then posts OrderInfo 1010 with the
            // current group id, or -1 when none is chosen.
            onLoadData()
            EventBus.getDefault().post(OrderInfo(1010, mCurrentGroup?.group_id ?: -1))
            // 延时1秒后处理刷新状态
            val subscription = Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ErrorSubscriber<Long>() {
                        // The spinner closes after a fixed one second on either path, whether or
                        // not the loads started above have finished.
                        override fun onError(e: Throwable) {
                            refreshLayout.finishRefresh()
                        }

                        override fun onNext(l: Long?) {
                            refreshLayout.finishRefresh()
                        }
                    })
            addSubscription(subscription)
        }
    }

    /**
     * A static nested class, so it holds only the behavior and not the fragment; it does nothing
     * when the sheet is already collapsed.
     */
    private class ShrinkClickListener(private val sheetBehavior: BottomSheetBehavior<*>) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (sheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    private fun initBottomIndexViewPager() {
        // Only one tab, for HK indices. Each call builds a new FragmentListPagerAdapter with a new
        // fragment instance.
        val fragments = mutableListOf<Fragment>(BottomSheetIndexFragment.newInstance(BottomSheetIndexFragment.TYPE_HK))
        val tabTitles = mutableListOf(getString(R.string.type_hk))
        val mFragmentatStockPagerAdapter = FragmentListPagerAdapter(childFragmentManager, fragments)
        mFragmentatStockPagerAdapter.setTitles(tabTitles)
        vpExpandedIndex.adapter = mFragmentatStockPagerAdapter
        tlSelfIndex.setViewPager(vpExpandedIndex)
    }

    override fun onLoadData() {
        // Nothing loads when presenter is null, and activity!! throws if the fragment has no
        // activity.
        presenter?.loadFollowGroups(activity!!)
        presenter?.loadIpoCount(activity!!)
        presenter?.loadIndexPanels()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /** 是否需要请求开屏广告  */
    private var isNeedQueryLaunchAd: Boolean = false

    override fun onVisible() {
        super.onVisible()
        // On becoming visible, resubscribes the current stock list, although classifyFollowList
        // still returns early while the parent fragment is hidden. It also restarts the strip
        // rotation, rebuilds the pager and shows any pending launch ad.
        classifyFollowList(mAllStockList, true)
        bottomCollapsedIndexView.startRotation()
        initBottomIndexViewPager()
        // Shows a launch ad that arrived while hidden, because LaunchAdEvent only sets the flag
        // when the page is not visible.
        loadDialogAd()
    }

    override fun onInvisible() {
        super.onInvisible()
        // Unsubscribing runs without the visibility check, so hiding always releases the quotes
        // held for the current list.
        classifyFollowList(mAllStockList, false)
        bottomCollapsedIndexView.cancelRotation()
    }

    private fun setDefaultIpoCount() {
        // "--" placeholders fill the three counters until counts load, and again after an error.
        tvApplyCount.text = String.format(getString(R.string.today_apply_count), "--")
        tvPublishCount.text = String.format(getString(R.string.today_publish_count), "--")
        tvTradeingCount.text = String.format(getString(R.string.today_tradeing_count), "--")
    }

    /** 加载开屏广告  */
    private fun loadDialogAd() {
        // Both conditions must hold, so a LaunchAdEvent received off-screen waits here until
        // onVisible. Only onDialogAd clears isNeedQueryLaunchAd.
        if (isNeedQueryLaunchAd && isViewPagerFragmentVisible()) {
            presenter?.loadDialogAds()
        }
    }

    override fun onFollowGroupSuccess(groups: List<FollowGroup>) {
        // The list is replaced rather than merged. FavoriteGroupChangedEvent edits this same list
        // between loads.
        mGroupList.clear()
        mGroupList.addAll(groups)
        // Groups are matched by display name; with duplicates the last match wins, and its id is
        // also saved under SUBSCRIBE_FOLLOW_GROUP_ID.
        val subList = groups.filter { it.group_name == "我的认购" }
        subList.forEach {
            UserPrefs.saveCommonString("SUBSCRIBE_FOLLOW_GROUP_ID", it.group_id.toString())
            mSubGroup = it
            mSubGroupId = it.group_id.toString()
        }
        val ballotList = groups.filter { it.group_name == "我的中签" }
        ballotList.forEach {
            UserPrefs.saveCommonString("BALLOT_FOLLOW_GROUP_ID", it.group_id.toString())
            mBallotGroup = it
            mBallotGroupId = it.group_id.toString()
        }
        //读取最后一次浏览的组合id
        val lastSkimGroupId = UserPrefs.getCommonString("LAST_SKIM_FOLLOW_GROUP_ID")
        // 默认显示第一个
        var position = 0
        // Finds the index of the last-viewed group: a saved id "12" with ids [5, 12, 7] gives
        // position 1, and with no match the first group is used. Outside a refresh the list must
        // hold at least one group, since groups[position] is read.
        for (i in groups.indices) {
            val group = groups[i]
            if (TextUtils.equals(lastSkimGroupId, group.group_id.toString())) {
                position = i
            }
        }
        // 下拉刷新时保留当前分组
        if (!isOnRefreshTime) {
            mCurrentGroup = groups[position]
        }
        // group_all_id defaults to -1, so mAllGroupId becomes "-1" rather than empty, and the
        // stock load below runs after every group load.
        mAllGroupId = UserPrefs.getUserInt("group_all_id", -1).toString()
        queryAndSubscribeAllFollow()
        // This posts the selected group, so the selection restored above is kept.
        if (!isOnRefreshTime) EventBus.getDefault().postSticky(groups[position])
        isOnRefreshTime = false
    }

    //拉取全部
    private fun queryAndSubscribeAllFollow() {
        // Before the first group load mAllGroupId is still "", so an early OrderInfo 1002 does
        // nothing.
        if (!TextUtils.isEmpty(mAllGroupId)) {
            presenter?.loadGroupStocks(activity!!, mAllGroupId)
        }
    }
    override fun onFollowGroupError() {
        isOnRefreshTime = false
        setState(IStateView.ViewState.ERROR)
    }

    override fun onIpoCountSuccess(ipoCountBean: IpoCountBean) {
        if (ipoCountBean != null) {
            // When all three counts are zero the strip is hidden and its text is left as it was.
            if (ipoCountBean.applyCount == 0 && ipoCountBean.publishCount == 0 && ipoCountBean.tradeingCount == 0) {
                rlIpoCount.visibility = View.GONE
                return
            }

            rlIpoCount.visibility = View.VISIBLE
            // A non-zero apply count is drawn bold in ui_assist. Zero falls back to normal weight
            // and a theme color: ui_text_2 at night and ui_primary by day. Only the apply counter
            // is styled; the other two keep their layout style.
            if (ipoCountBean.applyCount > 0) {
                tvApplyCount.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tvApplyCount.textColor = resources.getColor(R.color.ui_assist)
            } else {
                if (NightModeHelper.isNightMode()) {
                    tvApplyCount.textColor = resources.getColor(R.color.ui_text_2)
                } else {
                    tvApplyCount.textColor = resources.getColor(R.color.ui_primary)
                }
                tvApplyCount.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            // Each format string takes its count, e.g. an applyCount of 3 fills the
            // today_apply_count pattern with 3.
            tvApplyCount.text = String.format(getString(R.string.today_apply_count), ipoCountBean.applyCount)
            tvPublishCount.text = String.format(getString(R.string.today_publish_count), ipoCountBean.publishCount)
            tvTradeingCount.text = String.format(getString(R.string.today_tradeing_count), ipoCountBean.tradeingCount)
        }
    }

    override fun onIpoCountError() {
        setDefaultIpoCount()
    }

    override fun onGroupStockSuccess(panelBeans: List<PanelBean>) {
        if (panelBeans != null) {
            // Replaces the stock list and then subscribes its quotes, subject to the visibility
            // check in classifyFollowList.
            mAllStockList.clear()
            mAllStockList.addAll(panelBeans)
            classifyFollowList(mAllStockList, true)
        }
    }

    override fun onFetchIndexPanelBeanSuccess(indexs: List<IndexBean>) {
        // An empty result keeps the previous index list and the strip contents.
        if (indexs.isEmpty()) return
        dealIndexPanelInfo(indexs)
        // setList rebuilds the strip, while QuoteRecord pushes call refreshValues on the same
        // shared list.
        bottomCollapsedIndexView.setList(mBottomIndexBeans)
    }

    override fun onDialogAd(ads: List<Ad>) {
        // The dialog is shown with setCancelable(false). The flag is then cleared, so later
        // visibility changes do not query ads again until another LaunchAdEvent arrives.
        AdDialog.AdDialogManager(activity)
                .setAds(ads)
                .setCancelable(false)
                .show()
        isNeedQueryLaunchAd = false
        mDialogAd = null
    }

    /**
     * Holds the stocks of the stored all group; onVisible and onInvisible subscribe and
     * unsubscribe whatever it holds at that moment.
     */
    private val mAllStockList = mutableListOf<PanelBean>()
    /**
     * "" until the first group load, then the text form of group_all_id.
     */
    private var mAllGroupId: String = ""
    /**
     * Stays "" until a 我的认购 group is seen; the tab handler checks this before acting.
     */
    private var mSubGroupId = ""
    private var mSubGroup :FollowGroup ?=null
    private var mBallotGroupId = ""
    private var mBallotGroup:FollowGroup ?=null
    /**
     * The group shown now, null until groups load. Its group_id, or -1, keys the sort cache and is
     * sent in OrderInfo 1009 and 1010.
     */
    private var mCurrentGroup: FollowGroup? = null
    private var mDialogAd: Ad? = null
    private var mGroupList: MutableList<FollowGroup> = mutableListOf()
    private var isOnRefreshTime = false
    /**
     * Shared by index panel loads and QuoteRecord pushes. dealIndexPanelInfo replaces its contents
     * and the collapsed strip reads it.
     */
    private val mBottomIndexBeans: MutableList<IndexBean> by lazy {
        mutableListOf<IndexBean>()
    }

    //根据群组下的股票订阅或退订行情(香港，美国)
    private fun classifyFollowList(followList: MutableList<PanelBean>?, isSubscribe: Boolean) {
        // Subscribing is skipped unless both this fragment and its parent are visible.
        // Unsubscribing never checks, so it can run from onInvisible.
        if (isSubscribe && (!isFragmentVisible || !isParentFragmentVisible(this))) {
            return
        }
        if (!CollectionUtils.isNullOrEmpty(followList)) {
            val hkListStock = ArrayList<String>()
            val usListStock = ArrayList<String>()

            val hkListEtf = ArrayList<String>()
            val usListEtf = ArrayList<String>()

            val hkListIndex = ArrayList<String>()
            val usListIndex = ArrayList<String>()

            var market: MarketType
            if (followList != null) {
                for (one in followList) {
                    // Any market other than HK falls into the US lists.
                    market = MarketType.fromSymbol(one.assetId)
                    //按sec_s_type区分：2和3是ETF，5和6是指数，其余是股票
                    if (market == MarketType.HK) {
                        var secType = ObjectConverter.toStringSafe(one.secSType)
                        // Only the first character of secSType counts: "21" goes to ETF, "6" to
                        // index, and a value such as "1" to stock.
                        if (!secType.startsWith("2") && !secType.startsWith("3")) {
                            if (!secType.startsWith("5") && !secType.startsWith("6")) {
                                // 普通股票
                                hkListStock.add(one.assetId)
                            } else {
                                // 指数
                                hkListIndex.add(one.assetId)
                            }
                        } else {
                            //ETF
                            hkListEtf.add(one.assetId)
                        }
                    } else {
                        // Same split as for HK, into the US lists.
                        var secType = ObjectConverter.toStringSafe(one.secSType)
                        if (!secType.startsWith("2") && !secType.startsWith("3")) {
                            if (!secType.startsWith("5") && !secType.startsWith("6")) {
                                // 普通股票
                                usListStock.add(one.assetId)
                            } else {
                                // 指数
                                usListIndex.add(one.assetId)
                            }
                        } else {
                            //ETF
                            usListEtf.add(one.assetId)
                        }
                    }
                }

                if (isSubscribe) {
                    // HK lists are always handled; US lists only when
                    // AccountHelper.isUsMarketLevel2() returns true, and the same check guards the
                    // unsubscribe branch.
                    selfSubscribe(MarketType.HK, hkListStock, hkListIndex, hkListEtf)//自选股套接字请求

                    // 请求一天的数据
                    selfSubscribeOneDayQuotation(MarketType.HK, hkListStock)

                    if (AccountHelper.isUsMarketLevel2()) {
                        selfSubscribe(MarketType.US, usListStock, usListIndex, usListEtf)
                        selfSubscribeOneDayQuotation(MarketType.US, usListStock)
                    }
                } else {
                    selfUnsubscribe(MarketType.HK, hkListStock, hkListIndex, hkListEtf)//自选股套接字取消请求
                    selfUnSubscribeOneDayQuotation(MarketType.HK, hkListStock)

                    if (AccountHelper.isUsMarketLevel2()) {
                        selfUnsubscribe(MarketType.US, usListStock, usListIndex, usListEtf)
                        selfUnSubscribeOneDayQuotation(MarketType.US, usListStock)
                    }
                }
            }
        }
    }
    /**
     * 自选股订阅
     */
    private fun selfSubscribe(stockMarket: MarketType, followListStock: List<String>,
                              followListIndex: List<String>, followListEtf: List<String>) {
        // Each non-empty list goes to the socket for its market under its own code: stocks on
        // "200", ETFs on "205", indices on "204". Empty lists send nothing.
        if (MarketType.HK == stockMarket) {
            if (ListUtils.isNotEmpty(followListStock)) {
                SocketUtil.SINGLETON_HK.subscribe("200", followListStock)
            }
            if (ListUtils.isNotEmpty(followListEtf)) {
                //港股ETF
                SocketUtil.SINGLETON_HK.subscribe("205", followListEtf)
            }
            if (ListUtils.isNotEmpty(followListIndex)) {
                SocketUtil.SINGLETON_HK.subscribe("204", followListIndex)
            }
        }
        if (MarketType.US == stockMarket) {
            if (ListUtils.isNotEmpty(followListStock)) {
                SocketUtil.SINGLETON_US.subscribe("200", followListStock)
            }
            if (ListUtils.isNotEmpty(followListEtf)) {
                //美股ETF
                SocketUtil.SINGLETON_US.subscribe("205", followListEtf)
            }
            if (ListUtils.isNotEmpty(followListIndex)) {
                SocketUtil.SINGLETON_US.subscribe("204", followListIndex)
            }
        }
    }

    /**
     * 订阅一天的
     */
    private fun selfSubscribeOneDayQuotation(marketType: MarketType, list: ArrayList<String>) {
        // Any market other than US uses the HK socket. Unlike selfSubscribe, the list is sent even
        // when it is empty.
        if (marketType == MarketType.US) {
            SocketUtil.SINGLETON_US.subscribe("102", list) // 一天的数据
        } else {
            SocketUtil.SINGLETON_HK.subscribe("102", list) // 一天的数据
        }
    }

    /**
     * 退订一天的
     */
    private fun selfUnSubscribeOneDayQuotation(marketType: MarketType, list: ArrayList<String>) {
        // Mirrors selfSubscribeOneDayQuotation with unsubscribe, so it needs the same market and
        // list to release what was subscribed.
        if (marketType == MarketType.US) {
            SocketUtil.SINGLETON_US.unsubscribe("102", list) // 一天的数据
        } else {
            SocketUtil.SINGLETON_HK.unsubscribe("102", list) // 一天的数据
        }
    }

    /**
     * 自选股取消订阅
     *
     * @param stockMarket    市场码
     */
    private fun selfUnsubscribe(stockMarket: MarketType, followListStock: List<String>,
                                followListIndex: List<String>, followListEtf: List<String>) {
        // Mirror of selfSubscribe, using the same code for each list and skipping empty lists the
        // same way.
        if (MarketType.HK == stockMarket) {
            if (ListUtils.isNotEmpty(followListStock)) {
                SocketUtil.SINGLETON_HK.unsubscribe("200", followListStock)
            }
            if (ListUtils.isNotEmpty(followListEtf)) {
                //港股ETF
                SocketUtil.SINGLETON_HK.unsubscribe("205", followListEtf)
            }
            if (ListUtils.isNotEmpty(followListIndex)) {
                SocketUtil.SINGLETON_HK.unsubscribe("204", followListIndex)
            }
        }
        if (MarketType.US == stockMarket) {
            if (ListUtils.isNotEmpty(followListStock)) {
                SocketUtil.SINGLETON_US.unsubscribe("200", followListStock)
            }
            if (ListUtils.isNotEmpty(followListEtf)) {
                //美股ETF
                SocketUtil.SINGLETON_US.unsubscribe("205", followListEtf)
            }
            if (ListUtils.isNotEmpty(followListIndex)) {
                SocketUtil.SINGLETON_US.unsubscribe("204", followListIndex)
            }
        }
    }

    private fun sortList(type: Int) {
        // Order matters: the cache is updated first, so showCurrentSort draws the new state and
        // OrderInfo 1009 is posted after the new sort is stored.
        changeCurrentSort(type)
        showCurrentSort()
        EventBus.getDefault().post(OrderInfo(1009, mCurrentGroup?.group_id ?: -1))
    }

    private fun changeCurrentSort(type: Int) {
        // Sort state is kept per group in the application cache under GroupSortKeys.groupSortKey,
        // with -1 as the key id when no group is chosen.
        val gid = mCurrentGroup?.group_id ?: -1
        var currentSort = BaseApplication.getCache().get(GroupSortKeys.groupSortKey(gid)) as String?
        currentSort = if (currentSort == null) "" else currentSort
        // Each column cycles desc, asc, default: "price_desc" → "price_asc" → "default" →
        // "price_desc". A price tap while the state is "changepct_desc" starts at "price_desc", so
        // only one column sorts at a time.
        when (type) {
            1 -> {
                when (currentSort) {
                    "price_desc" -> BaseApplication.getCache().put(GroupSortKeys.groupSortKey(gid), "price_asc")
                    "price_asc" -> BaseApplication.getCache().put(GroupSortKeys.groupSortKey(gid), "default")
                    else -> BaseApplication.getCache().put(GroupSortKeys.groupSortKey(gid), "price_desc")
                }
            }
            2 -> {
                when (currentSort) {
                    "changepct_desc" -> BaseApplication.getCache().put(GroupSortKeys.groupSortKey(gid), "changepct_asc")
                    "changepct_asc" -> BaseApplication.getCache().put(GroupSortKeys.groupSortKey(gid), "default")
                    else -> BaseApplication.getCache().put(GroupSortKeys.groupSortKey(gid), "changepct_desc")
                }
            }
        }
    }

    private fun showCurrentSort() {
        // Reads back the same per-group key. "default", a missing value or any unknown value shows
        // both columns unsorted.
        var currentSort = BaseApplication.getCache().get(GroupSortKeys.groupSortKey(mCurrentGroup?.group_id ?: -1)) as String?
        currentSort = if (currentSort == null) "" else currentSort
        when (currentSort) {
            "price_asc" -> {
                tvSortedPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_low_to_high, 0, 0, 0)
                tvSortedChangePct.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_order, 0, 0, 0)
            }
            "price_desc" -> {
                tvSortedPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_high_to_low, 0, 0, 0)
                tvSortedChangePct.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_order, 0, 0, 0)
            }
            "changepct_desc" -> {
                tvSortedPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_order, 0, 0, 0)
                tvSortedChangePct.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_high_to_low, 0, 0, 0)
            }
            "changepct_asc" -> {
                tvSortedPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_order, 0, 0, 0)
                tvSortedChangePct.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_low_to_high, 0, 0, 0)
            }
            else -> {
                tvSortedPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_order, 0, 0, 0)
                tvSortedChangePct.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_order, 0, 0, 0)
            }
        }
    }

    fun showGroupIncome(t: FollowGroupIncomeBody) {
        // Each value is colored by PriceColorHelper from its number, then written through
        // NumberFormatter.formatTwoDecimals with a percent sign.
        tv_adjust_last_time_.text = t.updateTime
        PriceColorHelper.applyPriceColor(tv_group_income_, t.lastPerformance.toDouble(), true)
        PriceColorHelper.applyPriceColor(tv_run_advance_nasdaq_, t.nzPerformance.toDouble(), true)
        PriceColorHelper.applyPriceColor(tv_run_advance_hsi_, t.hzPerformance.toDouble(), true)
        tv_group_income_.text = NumberFormatter.formatTwoDecimals(t.lastPerformance) + "%"
        tv_run_advance_nasdaq_.text = NumberFormatter.formatTwoDecimals(t.nzPerformance) + "%"
        tv_run_advance_hsi_.text = NumberFormatter.formatTwoDecimals(t.hzPerformance) + "%"
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(pushEvent: QuoteRecord) {
        // Only codes 401 and 402 are handled. Their label is JSON parsed into MarketIndexBean, and
        // its idxs replace the shared index list.
        when (pushEvent.code) {
            401, 402 -> {
                var json = pushEvent.label
                if (TextUtils.isEmpty(json)) return
                var marketIndex = JsonUtils.fromJson(json, MarketIndexBean::class.java)
                // A null parse result or missing idxs leaves the list and the strip unchanged.
                marketIndex?.idxs?.run {
                    dealIndexPanelInfo(this)
                    bottomCollapsedIndexView.refreshValues(mBottomIndexBeans)

                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: IpoCountRefreshEvent?) {
        presenter?.loadIpoCount(activity!!)
    }
    //分组增删时同步本地分组列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FavoriteGroupChangedEvent) {
        val gid = event.groupId
        val groupName = event.groupName
        val action = event.action

        // Action "0" removes every group with that id and "1" appends a group with flag 3; other
        // actions change nothing. The current group and the shown name are left as they are.
        if (action == "0") {
            // 删除
            mGroupList.removeAll { it.group_id == gid.toInt() }
        } else if (action == "1") {
            // 添加
            val tmp = FollowGroup()
            tmp.group_name = groupName
            tmp.group_id = gid.toInt()
            tmp.flag = 3
            mGroupList.add(tmp)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OrderInfo) {
        // This fragment posts OrderInfo 1009 and 1010 itself. As a subscriber it receives them
        // too, but they match no branch here.
        when (event.id) {
            1001 -> onLoadData()
            1002 -> queryAndSubscribeAllFollow()
            1006 -> {
                // Makes the all group current again. If no group has that id, mCurrentGroup stays
                // as it was.
                val tmpAllGroupId = UserPrefs.getUserInt("group_all_id", -1)
                for (group in mGroupList) {
                    if (group.group_id == tmpAllGroupId) {
                        mCurrentGroup = group
                    }
                }
            }
        }
    }

    /**
     * Reloads only the group list, which in turn reloads the all-group stocks; IPO counts and
     * index panels are left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(it: Marker) {
        // 请求接口
        presenter?.loadFollowGroups(activity!!)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        //登入登出事件改变
        if (event.type == 101 || event.type == 102) {
            // 请求接口
            mGroupList.clear()
            // Clears the previous account's groups before reloading, then rebuilds the bottom
            // pager.
            onLoadData()
            initBottomIndexBeans()
            initBottomIndexViewPager()
        }
    }
    /**
     * With sticky = true, a LaunchAdEvent posted before this fragment registered is still
     * delivered when it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(event: LaunchAdEvent) {
        isNeedQueryLaunchAd = true
        loadDialogAd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BottomIndexEvent) {
        if (event.assetId != null) {
            bottomCollapsedIndexView.selectByAssetId(event.assetId!!)
        }
    }

    /**
     * Receives the FollowGroup posted sticky by onFollowGroupSuccess and the tab handlers.
     * postSticky also reaches subscribers that are already registered, so the title and the
     * current group update at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FollowGroup) {
        tv_self_choose_group_name.text = event.group_name
        mCurrentGroup = event
    }
    private fun initBottomIndexBeans() {
    }

    //处理收到的指数的行情数据
    private fun dealIndexPanelInfo(indexs: List<IndexBean>) {
        // Clears and refills in place, because mBottomIndexBeans is a val that the strip is given
        // by reference.
        mBottomIndexBeans.clear()
        mBottomIndexBeans.addAll(indexs)
    }

    companion object {
        @JvmStatic
        fun newFragment(): SelfFragment {
            return SelfFragment()
        }
    }

    override fun isFragmentPageStatisticsEnable(): Boolean {
        return true
    }
}
