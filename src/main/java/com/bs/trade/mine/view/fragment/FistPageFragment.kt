/*
 * Builds the trading app's home page: an ad banner, an IPO notice line, IPO and today's
 * grey-market lists, stocks listing today with live quotes, a newest-IPO table, and two news tabs.
 * initLayout wires the lists, listeners and news pager, then calls onLoadData. onLoadData starts
 * every load through the presenter, the notice helper and the two news fragments. Each result
 * comes back through a view callback, such as onAdPics or onIpoListSuccess, which shows or hides
 * its section. mNewStockList is shared by the follow-list load, quote subscription (on when
 * visible, off when invisible) and EventBus quote pushes that patch rows of mNewStockAdapter in
 * place.
 */
package com.bs.trade.mine.view.fragment

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.bingoogolapple.bgabanner.BGABanner

import com.tellabex.common.ui.UIBaseDialogFragment
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.CollectionUtils
import com.tellabex.common.utils.DateUtils
import com.tellabex.common.utils.ObjectConverter
import com.tellabex.common.utils.StringUtils
import com.tellabex.common.utils.imageloader.ImageLoaderManager
import com.tellabex.common.view.FragmentListPagerAdapter
import com.bs.trade.R
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.ipo.model.bean.IpoNewestTableBean
import com.bs.trade.ipo.view.activity.IpoDetailsActivity
import com.bs.trade.ipo.view.adapter.DarkListAdapter
import com.bs.trade.ipo.view.adapter.IpoInfoAdapter2
import com.bs.trade.ipo.view.adapter.TodayNewStockAdapter
import com.bs.trade.ipo.events.IpoEvent
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.bean.NoticeInfoListBean
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.callback.TradeActionListener
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.event.LoginEvent
import com.bs.trade.main.helper.MarketUtils
import com.bs.trade.main.helper.NavigationHelper
import com.bs.trade.main.helper.NoticeInfoPresenter
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.ShareHelper
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.main.navigation.IndividualNavigator
import com.bs.trade.main.view.NoticeInfoView
import com.bs.trade.main.view.widget.DialogDiscussionGroup02
import com.bs.trade.main.view.widget.DialogStockLimitNotice
import com.bs.trade.mine.event.Sentinel
import com.bs.trade.mine.presenter.MineHomePresenter
import com.bs.trade.mine.view.MineHomeView
import com.bs.trade.mine.view.TabView
import com.bs.trade.panel.PanelParser
import com.bs.trade.quotation.QuotationSorter
import com.bs.trade.quotation.event.QuoteRecord
import com.bs.trade.quotation.view.fragment.RecommendNewsFragment
import com.qiniu.SocketUtil
import com.qiniu.util.UIUtil
import com.tencent.bugly.crashreport.CrashReport

import java.util.Date

import kotlinx.android.synthetic.main.fragment_fist_page.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * @describe 首页
 */
class FistPageFragment : BaseFragment<MineHomePresenter>(), BGABanner.Adapter<ImageView, Ad>,
    BGABanner.Delegate<ImageView, Ad>, NoticeInfoView, MineHomeView, TabView {

    /**
     * Created on first use; initLayout registers this fragment as its view before onLoadData asks
     * it for notices, so results can reach onNoticeInfoSuccess.
     */
    private val mNoticeInfoHelper by lazy {
        NoticeInfoPresenter()
    }

    /**
     * Assigned only in onNoticeInfoSuccess, from a type-1 notice, and read when the notice line is
     * tapped.
     */
    private lateinit var noticeInfoBean: NoticeInfoListBean.DataBean
    private val mIpoListAdapter by lazy {
        IpoInfoAdapter2()
    }
    private val mDarkAdapter by lazy {
        DarkListAdapter()
    }
    private val mNewStockAdapter by lazy {
        TodayNewStockAdapter()
    }
    /**
     * Today's grey-market entries, cleared and rebuilt on every onIpoListSuccess and then removed
     * from the general IPO list.
     */
    private val mDarkIpoDarkList = ArrayList<IpoInfoBean>()
    /**
     * Codes of stocks listing today, replaced wholesale by onTodayGoPublicStockList; it is the
     * only source for both quote subscription and unsubscription.
     */
    private val mNewStockList = ArrayList<String>()
    /**
     * Scratch lists refilled by classifyFollowList on every call, so they always mirror the
     * current mNewStockList.
     */
    private val hkAssetIds = arrayListOf<String>()
    private val usAssetIds = arrayListOf<String>()
    /**
     * Both news pages stay null until initNewsModeView runs; the safe calls in the scroll listener
     * and onLoadData depend on that.
     */
    private var recommendNewsFragment: RecommendNewsFragment? = null
    private var ipoFirstNewsFragment: IpoFirstNewsFragment? = null

    companion object {
        @JvmStatic
        fun newInstance(): FistPageFragment {
            return FistPageFragment()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_fist_page
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_content
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun initLayout(view: View) {
        super.initLayout(view)

        mNoticeInfoHelper.setView(this)

        // Nested scrolling is off so the outer NestedScrollView moves these lists with the page;
        // the bottom-of-page check in its scroll listener relies on that single scroll.
        rvIpoInfoList.setHasFixedSize(true)
        rvIpoInfoList.isNestedScrollingEnabled = false
        rvIpoInfoList.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        rvIpoInfoList.adapter = mIpoListAdapter
        // Opens the IPO details screen for the stockCode of the tapped row.
        mIpoListAdapter.setOnItemClickListener { _, _, position ->
            IpoDetailsActivity.startActivity(activity!!,mIpoListAdapter.data[position].stockCode)
        }

        rv_grey_market.setHasFixedSize(true)
        rv_grey_market.isNestedScrollingEnabled = false
        rv_grey_market.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        rv_grey_market.adapter = mDarkAdapter
        mDarkAdapter.setOnItemClickListener { _, _, position ->
            val stockCode = TradeFormatUtils.appendMarketSuffix(MarketType.HK, mDarkAdapter.data[position].stockCode)
            var stockName=mDarkAdapter.data[position].stockName
            IndividualNavigator.openIndividualDetail(activity, stockCode, stockName, "102")
        }
        // Only taps on the ll_share_ballot child with a non-null item start a ballot load; its
        // result arrives at onGetBallotInfoSuccess or onGetBallotInfoError.
        mDarkAdapter.setOnItemChildClickListener { adapter, view, position ->
            val ipoInfoBean: IpoInfoBean? = adapter.getItem(position) as IpoInfoBean?
            if (view.id == R.id.ll_share_ballot && ipoInfoBean != null) {
                presenter?.loadBallotInfo(activity!!, ipoInfoBean.stockCode)
            }
        }

        rv_in_market_today.setHasFixedSize(true)
        rv_in_market_today.isNestedScrollingEnabled = false
        rv_in_market_today.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        rv_in_market_today.adapter = mNewStockAdapter
        // A transparent divider sized by space_left only adds gaps between the horizontal cards.
        rv_in_market_today.addItemDecoration(com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(activity).colorResId(R.color.transparent).sizeResId(R.dimen.space_left).build())

        initNewsModeView()

        tv_ipo_notice.onClick {
            // Shows the last stored type-1 notice in a dialog. Any exception is reported to
            // CrashReport instead of crashing. That includes a tap before any type-1 notice was
            // stored, because reading the uninitialized lateinit then throws.
            try {
                val dialog = DialogStockLimitNotice()
                dialog.setViewData(noticeInfoBean)
                dialog.setOnCLickListener(object : UIBaseDialogFragment.DialogClickListener{
                    override fun onConfirm() {

                    }
                    override fun onCancel() {

                    }
                })
                dialog.show(fragmentManager, "DialogStockLimitNotice")
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
            }
        }

        tv_ipo_discussion.onClick {
            val discussionGroup02 = DialogDiscussionGroup02()
            discussionGroup02.show(fragmentManager, "DialogDiscussionGroup02")
        }

        key_set_top_iv.onClick {
            home_page_nsv.fling(0)
            home_page_nsv.smoothScrollTo(0,0)
        }

        // Shows the back-to-top button whenever scrollY is not 0.
        home_page_nsv.setOnScrollChangeListener { v: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            //滚动的Y轴变量大于0的时候，设置悬浮按钮为显示，反之隐藏
            key_set_top_iv.visibility = if (scrollY == 0) View.GONE else View.VISIBLE

            // The page is at the bottom when scrollY equals content height minus viewport height.
            // For example, with 3000 px of content in a 1200 px viewport, that is 1800. Only then
            // does the current news tab load more. The equality is exact, so a position short of
            // that value does not trigger it.
            val view = v!!.getChildAt(0)
            if (scrollY == view.measuredHeight - v.measuredHeight) {
                // Page indices 0 and 1 must match the order in which initNewsModeView adds the two
                // news fragments.
                if (ipo_news_vp.currentItem == 0) {
                    recommendNewsFragment?.loadMoreData()
                } else if (ipo_news_vp.currentItem == 1) {
                    ipoFirstNewsFragment?.loadMoreData()
                }
            }
        }

        onLoadData()

    }

    /**
     * Creates the two news tabs in a fixed order: index 0 is recommended news, index 1 is IPO
     * first news. Titles, fragments and setPageView indices must stay aligned with that order.
     */
    private fun initNewsModeView() {
        val tabTitleList = java.util.ArrayList<String>()
        tabTitleList.add(ResUtils.getString(R.string.recommend))
        tabTitleList.add(ResUtils.getString(R.string.ipo_first_news))
        val fragmentList = java.util.ArrayList<Fragment>()
        recommendNewsFragment = RecommendNewsFragment.newInstance()
        ipoFirstNewsFragment = IpoFirstNewsFragment.newInstance()
        // Each news fragment gets this fragment as its tab-title listener, and onShowTab reveals
        // the tab strip when called.
        recommendNewsFragment?.setShowTabTitle(this)
        ipoFirstNewsFragment?.setShowTabTitle(this)
        fragmentList.add(recommendNewsFragment!!)
        fragmentList.add(ipoFirstNewsFragment!!)
        val fragmentPagerAdapter =
            FragmentListPagerAdapter(childFragmentManager, fragmentList)
        fragmentPagerAdapter.setTitles(tabTitleList)

        ipo_news_vp.setAdapter(fragmentPagerAdapter)
        // The limit equals the tab count, so both news pages stay alive offscreen and keep their
        // data when switching.
        ipo_news_vp.setOffscreenPageLimit(tabTitleList.size)
        ipo_news_stl.setViewPager(ipo_news_vp)
        // Each fragment's data view is registered at its page index; onPageSelected reports the
        // chosen position back to the pager so it keeps the right one in step.
        ipo_news_vp.setPageView(recommendNewsFragment?.getDataView(), 0)
        ipo_news_vp.setPageView(ipoFirstNewsFragment?.getDataView(), 1)
        ipo_news_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                ipo_news_vp.setCurrentPosition(position)
            }

        })

    }

    /**
     * The login check only toggles the discussion entry, which is visible after onCancel and
     * hidden after onResult or onConfirm. Every load below is then started without waiting; each
     * one answers through its own callback. It runs from initLayout, on the sticky Sentinel event
     * and on LoginEvent code 102.
     */
    override fun onLoadData() {
        TradeLoginHelper.create(activity).checkLoginStatus(object : TradeActionListener {
            override fun onResult(status: String, statusName: String) {
                tv_ipo_discussion.visibility = View.GONE
            }

            override fun onCancel() {
                tv_ipo_discussion.visibility = View.VISIBLE
            }

            override fun onConfirm() {
                tv_ipo_discussion.visibility = View.GONE
            }
        })

        presenter.loadAdPics(context!!)
        mNoticeInfoHelper.loadNoticeInfo(context!!, 1)
        presenter.loadIpoList(context!!)
        presenter.loadTodayGoPublicStocks(context!!)
        recommendNewsFragment?.onLoadData()
        ipoFirstNewsFragment?.onLoadData()
        // "3" is handed to the presenter as is; rows arrive at onNewestTableData or
        // onNewestTableEmpty.
        presenter.loadNewestTable(context!!,"3")
    }

    
    override fun onBannerItemClick(banner: BGABanner, itemView: ImageView, model: Ad?, position: Int) {
        // Opens the ad's androidUrl with its title; with a null model both become null.
        NavigationHelper.openWebLink(activity, null, model?.androidUrl, model?.title)
    }

    override fun fillBannerItem(banner: BGABanner, itemView: ImageView, model: Ad?, position: Int) {
        // The placeholder drawable shows until the ad image at imgUrl loads.
        ImageLoaderManager.loadWithContext(model?.imgUrl, R.drawable.ysf_image_placeholder_loading, itemView)
    }

    /**
     * Both ad outcomes reset the refresh status first, so the pull-to-refresh indicator stops
     * whichever way the load ends.
     */
    override fun onAdPicsEmpty() {
        resetRefreshStatus()
        cv.visibility = View.GONE
    }

    override fun onAdPics(ads: List<Ad>) {
        resetRefreshStatus()
        cv.visibility = View.VISIBLE
        banner_home.setDelegate(this)
        banner_home.setAdapter(this)
        // Autoplay only runs with more than one ad; a single ad stays still.
        banner_home.setAutoPlayAble(ads.size > 1)
        banner_home.setData(ads,null)
    }

    override fun onNoticeInfoSuccess(noticeInfoListBean: NoticeInfoListBean) {
        // Every type-1 entry overwrites the previous one, so the last type-1 notice in the list is
        // shown. If there is none, the notice line keeps its current visibility and the lateinit
        // stays unset.
        for (dataBean in noticeInfoListBean.data) {
            if (dataBean.type == 1) {
                noticeInfoBean = dataBean
                tv_ipo_notice.visibility=View.VISIBLE
                tv_ipo_notice.text = StringUtils.removeWhitespace(dataBean.content)
            }
        }
    }
    override fun onNoticeInfoError(msg: String) {
        tv_ipo_notice.visibility=View.GONE
    }
    
    /**
     * Splits the list by deposit date: entries whose depositDate is today (0 days away) go to the
     * grey-market section, and the rest stay in ipoList. For example, with 5 entries, 2 of them
     * today, 2 grey-market rows and 3 IPO rows are shown. ipoList itself is changed by removeAll,
     * and each section is hidden when its part is empty.
     */
    override fun onIpoListSuccess(ipoList: java.util.ArrayList<IpoInfoBean>) {
        mDarkIpoDarkList.clear()
        val list= java.util.ArrayList<IpoInfoBean>()
        for (ipoInfoBean in ipoList){
            // 判断暗盘日期是否是今天
            if (DateUtils.daysBetween(Date(), DateUtils.parseDate(ipoInfoBean.depositDate, "yyyy-MM-dd"))==0){
                list.add(ipoInfoBean)
            }
        }
        for (ipoInfoBean in list){
            mDarkIpoDarkList.add(ipoInfoBean)
        }
        ipoList.removeAll(mDarkIpoDarkList)
        if (ipoList.size==0){
            rl_ipo_title.visibility=View.GONE
            rvIpoInfoList.visibility=View.GONE
        }else{
            rl_ipo_title.visibility=View.VISIBLE
            rvIpoInfoList.visibility=View.VISIBLE
            mIpoListAdapter.setNewData(ipoList)
        }
        if (mDarkIpoDarkList.size==0){
            tv_today_dark_stock.visibility=View.GONE
            rv_grey_market.visibility=View.GONE
        }else{
            showDarkStockList(mDarkIpoDarkList)
        }

    }

    /**
     * The parameter shadows the field of the same name; the caller passes that field.
     */
    private fun showDarkStockList(mDarkIpoDarkList:List<IpoInfoBean>){
        tv_today_dark_stock.visibility=View.VISIBLE
        rv_grey_market.visibility=View.VISIBLE
        mDarkAdapter.setNewData(mDarkIpoDarkList)
    }

    /**
     * Hides only the IPO section; the grey-market section keeps whatever it last showed.
     */
    override fun onIpoListError() {
        rl_ipo_title.visibility=View.GONE
        rvIpoInfoList.visibility=View.GONE
    }

    override fun onGetBallotInfoError(msg: String) {
    }

    /**
     * Builds a share image offscreen. It inflates the layout, fills the name, suffixed code,
     * allotted quantity and balance, then measures with 0 specs (unspecified) so the view takes
     * its natural size. It captures that as a bitmap named stock name + current millis + ".png".
     * Any failure is reported instead of thrown.
     */
    override fun onGetBallotInfoSuccess(t: IpoInfoBean) {
        try {
            val shareLayout = LayoutInflater.from(context).inflate(R.layout.share_win_ballot_image_layout, null)
            val stockNameTv = shareLayout.findViewById<TextView>(R.id.share_image_stock_name_tv)
            val stockCodeTv = shareLayout.findViewById<TextView>(R.id.share_image_stock_code_tv)
            val stockCountTv = shareLayout.findViewById<TextView>(R.id.share_image_count_tv)
            val finalBalanceTv = shareLayout.findViewById<TextView>(R.id.share_image_price_tv)
            stockNameTv.text = t.stockName
            stockCodeTv.text = TradeFormatUtils.appendMarketSuffix(MarketType.HK, t.stockCode)
            stockCountTv.text = ObjectConverter.toInt(t.quantityAllotted).toString()
            finalBalanceTv.text = NumberFormatter.formatTwoDecimals(t.finalBalance)
            shareLayout.measure(0, 0)
            val bitmap = UIUtil.captureView(shareLayout, shareLayout.measuredWidth, shareLayout.measuredHeight)
            val bitmapName = t.stockName + System.currentTimeMillis() + ".png"
            ShareHelper.shareBitmap(context, main_ipo_root_view, bitmap, bitmapName, t.stockName, true)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    override fun onTodayGoPublicStockList(t: java.util.ArrayList<String>) {
        tv_new_stick.visibility=View.VISIBLE
        rv_in_market_today.visibility=View.VISIBLE
        mNewStockList.clear()
        mNewStockList.addAll(t)
        // The panel rows for these codes arrive at onFollowListGet, which fills the horizontal
        // adapter that quote pushes later update.
        presenter.loadFollowList(activity!!,mNewStockList)
        //行情订阅
        classifyFollowList(true)
    }
    override fun onTodayGoPublicStockListEmpty() {
        tv_new_stick.visibility=View.GONE
        rv_in_market_today.visibility=View.GONE
    }
    override fun onFollowListGet(t: List<PanelBean>) {
        mNewStockAdapter.setNewData(t)

    }
    override fun onFollowListEmpty() {
    }
    override fun onFollowListFailed() {
        ToastUtil.showToastResId(R.string.server_error)
    }
    override fun onNewestTableData(t: List<IpoNewestTableBean.ListBean>) {
        ipo_newest_table.visibility=View.VISIBLE
        ipo_newest_table.setViewData(t)
    }
    override fun onNewestTableEmpty() {
        ipo_newest_table.visibility=View.GONE
    }

    /**
     * 处理行情订阅
     * true 订阅
     * false 退订
     */
    private fun classifyFollowList(subscribe: Boolean) {
        hkAssetIds.clear()
        usAssetIds.clear()
        mNewStockList.forEach {
            if (MarketUtils.isHkStock(it)) {
                hkAssetIds.add(it)
            } else if (MarketUtils.isUsStock(it)) {
                usAssetIds.add(it)
            }
        }
        if (subscribe) {
            SocketUtil.SINGLETON_HK.subscribe("200", hkAssetIds)
            SocketUtil.SINGLETON_US.subscribe("200", usAssetIds)
        } else {
            SocketUtil.SINGLETON_HK.unsubscribe("200", hkAssetIds)
            SocketUtil.SINGLETON_US.unsubscribe("200", usAssetIds)
        }
    }

    /**
     * Subscription follows visibility: on when shown, off when hidden, so pushes only flow while
     * this page is on screen.
     */
    override fun onVisible() {
        super.onVisible()
        //可见时订阅
        classifyFollowList(true)
    }

    override fun onInvisible() {
        super.onInvisible()
        //不可见时退订
        classifyFollowList(false)
    }

    override fun useEventBus(): Boolean {
        return true
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(pushEvent: QuoteRecord) {
        when {
            pushEvent.code == 403 || pushEvent.code == 407 || pushEvent.code == 408 -> {
                var beans: MutableList<PanelBean> = PanelParser.parsePanels(pushEvent.label)
                if (!CollectionUtils.isNullOrEmpty(beans)) {
                    val firstItem = (rv_in_market_today.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val lastItem =
                        (rv_in_market_today.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    val durationPer = 500 / Math.max(1, (lastItem - firstItem))
                    val followList = mNewStockAdapter.data
                    val followIndexMap = QuotationSorter.indexByAssetId(beans)

                    followList.forEachIndexed { index, bean ->
                        if (followIndexMap.containsKey(bean.assetId)) {
                            val update = followIndexMap[bean.assetId]!!
                            //美股区分盘中、盘前、盘后价格，港股只比较最新价
                            val hasChanged = if (MarketType.fromSymbol(update.assetId) === MarketType.US) {
                                val markStatusChanged =
                                    update.sessionStatus == 1 && !BigDecimalUtils.isEqual(bean.price, update.price)
                                val markPreStatusChanged = update.sessionStatus == -1 && !BigDecimalUtils.isEqual(
                                    bean.beforePrice,
                                    update.beforePrice
                                )
                                val markAfStatusChanged = update.sessionStatus == -2 && !BigDecimalUtils.isEqual(
                                    bean.afterPrice,
                                    update.afterPrice
                                )
                                markStatusChanged || markPreStatusChanged || markAfStatusChanged
                            } else {
                                !BigDecimalUtils.isEqual(bean.price, update.price)
                            }
                            if (hasChanged) {
                                val tag = mNewStockAdapter.data[index]
                                tag.price = update.price
                                tag.changePct = update.changePct
                                mNewStockAdapter.setData(index, tag)
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(event: Sentinel) {
        onLoadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(loginEvent: LoginEvent) {
        // Only login code 102 is acted on: it hides the discussion entry and reloads everything.
        if (loginEvent.code == 102) {
            tv_ipo_discussion.visibility = View.GONE
            onLoadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: IpoEvent) {
        presenter.loadIpoList(context!!)
    }

    /**
     * The check makes repeated calls from either news fragment harmless; once shown, the tab strip
     * and pager stay visible.
     */
    override fun onShowTab() {
        if (ipo_news_stl.visibility != View.VISIBLE){
            ipo_news_stl.visibility = View.VISIBLE
            ipo_news_vp.visibility = View.VISIBLE
        }
    }

}
