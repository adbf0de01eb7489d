/*
 * Drives one IPO hot-topic page: a related-IPO card, a buy versus not-buy vote bar, and a list of
 * viewpoint articles. newInstance stores the stock code and page type as arguments, and initLayout
 * reads them back, wires the views and shows the loading state. onLoadData asks the presenter for
 * data by stockCode, and the presenter answers through the HotTopicDetailView callbacks, which
 * fill the card, the vote bar and the list or switch the page state. The stockStatus value from
 * the last detail response is shared state that decides what the vote buttons and the card do when
 * tapped. A vote waits for login, then goes to the presenter, and a successful vote reloads the
 * whole page.
 */
package com.bs.trade.quotation.view.fragment

import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.tellabex.common.ui.stateview.IStateView.ViewState
import com.tellabex.common.utils.DateUtils
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.ipo.util.IpoStatusFormatter
import com.bs.trade.ipo.view.activity.IpoDetailsActivity
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.callback.LoadCallback
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.helper.ColorHelper
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.view.activity.AdvancedWebActivity
import com.bs.trade.main.view.widget.PageStateView
import com.bs.trade.quotation.model.bean.HotTopicDescBean
import com.bs.trade.quotation.model.bean.HotTopicDescBean.ViewpointItemsBean
import com.bs.trade.quotation.model.bean.HotTopicDetailBean
import com.bs.trade.quotation.presenter.HotTopicDetailPresenter
import com.bs.trade.quotation.view.HotTopicDetailView
import com.bs.trade.quotation.view.adapter.HotTopicViewpointAdapter
import com.bs.trade.quotation.view.activity.IndividualDetailActivity
import com.qiniu.util.UIUtil
import com.qiniu.quotation.utils.PriceCalculator
import com.qiniu.format.PriceFormatter
import kotlinx.android.synthetic.main.fragment_ipo_hot_topic_page_layout.*
import java.util.Date

/**
 * description：IPO 热点 Fragment
 **/
class IpoHotTopicPageFragment : BaseFragment<HotTopicDetailPresenter>(), HotTopicDetailView, View.OnClickListener {

    /**
     * Created in initRvAdapter, which initLayout calls, so it must not be touched before the
     * layout is initialised.
     */
    private lateinit var mRvAdapter: HotTopicViewpointAdapter
    /**
     * Reassigned with a freshly inflated view every time getEmptyView runs.
     */
    private lateinit var mEmptyView: PageStateView

    /**
     * Read from the arguments in initLayout. A missing value becomes "", which hides the card like
     * any value other than "0".
     */
    private lateinit var pageType: String //情景值：为"0"时显示推荐IPO卡片
    private lateinit var stockCode: String
    /**
     * Stays null until the first detail response arrives, and every click branch in onClick
     * returns early while it is null.
     */
    private var stockStatus: String? = null
    /**
     * The HK-suffixed code from the last detail response, used to open the quote page for statuses
     * "03" to "05".
     */
    private var reqStockCode: String? = null
    private var reqStockName: String? = null

    override fun initLayout(view: View) {
        super.initLayout(view)

        // These keys must match the ones newInstance writes, and a missing argument falls back to
        // an empty string.
        stockCode = arguments?.getString("stock_code") ?: ""
        pageType = arguments?.getString(PAGE_TYPE) ?: ""

        // initViews needs pageType to be set first. The page then stays in the loading state until
        // a presenter callback changes it.
        initViews()
        initRvAdapter()
        setState(ViewState.LOADING)
    }

    override fun onLoadData() {
        super.onLoadData()
        // The request always uses the current stockCode, so updatePageData only has to replace the
        // field and call this method.
        presenter.loadHotTopicDetail(context, stockCode)
    }

    /**
     * 更新界面数据
     */
    fun updatePageData(stockCode: String) {
        // The old stockStatus stays in effect until the new detail response replaces it, so clicks
        // made in between still act on the previous stock.
        this.stockCode = stockCode
        onLoadData()
    }

    private fun initViews() {
        //推荐IPO卡片的显示与关闭
        if (TextUtils.equals(pageType, "0")) {   //显示推荐IPO卡片
            this.hot_topic_related_root_ll.visibility = View.VISIBLE
        } else { //关闭推荐IPO卡片
            this.hot_topic_related_root_ll.visibility = View.GONE
        }

        //要认购，不要认购按钮的点击事件
        this.hot_topic_buy_vote_tv.setOnClickListener(this)
        this.hot_topic_not_buy_vote_tv.setOnClickListener(this)
        // The card root shares this onClick handler with the two vote buttons.
        this.hot_topic_related_cl_root.setOnClickListener(this)
    }

    //要认购，不要认购 现货点击事件处理
    override fun onClick(v: View) {
        super.onClick(v)
        //投票处理
        if (v == this.hot_topic_buy_vote_tv) {
            // Only statuses "01" and "02" send a vote, with type 1 for buy. Statuses "03" to "05"
            // show a toast, and any other code does nothing.
            if (null == stockStatus) return
            when (stockStatus) {
                "01",
                "02" -> requestSpotVote(1)
                "03",
                "04",
                "05" -> {
                    ToastUtil.showToast("已截止认购")
                }
            }

        } else if (v == this.hot_topic_not_buy_vote_tv) {
            // This branch matches the buy button, but it sends vote type 2.
            if (null == stockStatus) return
            when (stockStatus) {
                "01",
                "02" -> requestSpotVote(2)
                "03",
                "04",
                "05" -> {
                    ToastUtil.showToast("已截止认购")
                }
            }

        } else if (v == this.hot_topic_related_cl_root) {
            //处理推荐IPO的点击事件
            if (null == stockStatus) return
            // For "01" and "02" the card opens the IPO details page with stockCode. For "03" to
            // "05" it opens the quote page with the suffixed reqStockCode and reqStockName in the
            // HK market.
            when (stockStatus) {
                "01",
                "02" -> {
                    IpoDetailsActivity.startActivity(context!!, stockCode)
                }
                "03",
                "04",
                "05" -> {
                    IndividualDetailActivity.startActivity(context, reqStockCode, reqStockName, MarketType.HK, 1)
                }
            }
        }
    }

    //初始化观点RecyclerView和Adapter
    private fun initRvAdapter() {
        mRvAdapter = HotTopicViewpointAdapter()
        hot_topic_viewpoint_rv.adapter = mRvAdapter
        val layout = LinearLayoutManager(context)
        hot_topic_viewpoint_rv.layoutManager = layout
        // A divider is drawn after the last item too, and it has no start inset.
        hot_topic_viewpoint_rv.addItemDecoration(LinearDividerDecoration.Builder()
                .setDividerColor(R.color.ui_divider_assist)
                .setShowLastDivider(true)
                .setStartInset(0.0f)
                .build())

        //观点item点击事件处理
        mRvAdapter.setOnItemClickListener { adapter, view, position ->
            val itemBean = mRvAdapter.data[position] as ViewpointItemsBean
            // position indexes the adapter's current data, and the cast relies on that list
            // holding the ViewpointItemsBean items set in onHotDescSuccess.
            AdvancedWebActivity.startActivity(activity, "详情", itemBean.url)
        }
    }

    /**
     * 发起要认购，不要认购请求
     */
    private fun requestSpotVote(voteType: Int) {
        // The presenter call is deferred into the LoadCallback passed to requireLogin, so it only
        // runs when that helper invokes onLoad.
        TradeLoginHelper.create(activity).requireLogin(object : LoadCallback {
            override fun onLoad() {
                presenter.voteHotSpot(context, stockCode, voteType)   //voteType: 1 要认购， 2 不要认购
            }
        })
    }

    //返回现货信息
    override fun onHotTopicDetailSuccess(hotTopicDetailBean: HotTopicDetailBean) {
        // The vote bar is filled before stockStatus is stored, and the status stored here is what
        // later clicks act on.
        setState(ViewState.SUCCESS)
        setOrderNumVote(hotTopicDetailBean)
        this.stockStatus = hotTopicDetailBean.stockStatus
        // The HK suffix is appended here once, and the same value is shown on the card and passed
        // to the quote page.
        reqStockCode = TradeFormatUtils.appendMarketSuffix(MarketType.HK, hotTopicDetailBean.stockCode)
        reqStockName = hotTopicDetailBean.stockName
        //1.股票代码和名称
        this.hot_topic_related_stock_code_tv.text = reqStockCode
        this.hot_topic_related_stock_name_tv.text = hotTopicDetailBean.stockName
        //2.几个火焰标志
        val flameCount = ObjectConverter.toInt(hotTopicDetailBean.otherShow)
        var flameStr = ""
        for (i in 0 until flameCount) {
            flameStr = flameStr + "\uD83D\uDD25"
        }
        this.hot_topic_related_flame_flag_tv.text = flameStr
        //3.是否免佣金，杠杆倍数，状态为"05"时均不显示
        when (this.stockStatus) {
            "05" -> { //隐藏杠杆倍数和免佣金图标
                this.hot_topic_related_lever_flag_tv.visibility = View.GONE
                this.hot_topic_related_commission_flag_tv.visibility = View.GONE
            }
            else -> {
                // The commission flag is shown only when freeHandlingChargeShow is true.
                this.hot_topic_related_commission_flag_tv.visibility = if (hotTopicDetailBean.freeHandlingChargeShow) View.VISIBLE else View.GONE
                //格式化杠杆倍数
                val depositRateStr = ObjectConverter.toStringSafe(hotTopicDetailBean.depositRate)
                // An empty result from calcMultiple hides the leverage label. Otherwise the result
                // is inserted into the lever_multiple format string.
                val leverDesc = IpoStatusFormatter.calcMultiple(depositRateStr)
                if (TextUtils.isEmpty(leverDesc)) {
                    this.hot_topic_related_lever_flag_tv.visibility = View.GONE
                } else {
                    this.hot_topic_related_lever_flag_tv.visibility = View.VISIBLE
                    this.hot_topic_related_lever_flag_tv.text = String.format(ResUtils.getString(R.string.lever_multiple), leverDesc)
                }
            }
        }
        //4.状态
        this.hot_topic_related_buy_flag_tv.text = IpoStatusFormatter.describeStatus(this.stockStatus)
        //状态为"02"时使用主色
        when (this.stockStatus) {
            "02" -> {
                // Only status "02" gets the primary colour, and every other status, including
                // null, uses the ui_text_3 colour.
                this.hot_topic_related_buy_flag_tv.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary))
            }
            else -> {
                this.hot_topic_related_buy_flag_tv.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3))
            }
        }
        //5.根据状态显示不同的时间
        this.hot_topic_related_end_date_tv.text = getTimeDesc(hotTopicDetailBean)
        //状态为"02"时显示截止倒计时 差*天截止
        if (TextUtils.equals(stockStatus, "02")) {
            // The countdown counts days from now to cutoffDate, parsed as yyyy-MM-dd. A count of 0
            // shows the "today" text, and a count of 3 is formatted into ipo_left_time.
            this.hot_topic_related_remain_day_tv.visibility = View.VISIBLE
            val finishDate = Date()
            val endDate = DateUtils.parse(hotTopicDetailBean.cutoffDate, "yyyy-MM-dd")
            val daysCount = DateUtils.daysBetween(finishDate, endDate)
            if (daysCount == 0) {
                this.hot_topic_related_remain_day_tv.text = ResUtils.getString(R.string.today_cut_off)
            } else {
                val formatString = ResUtils.getString(R.string.ipo_left_time)
                this.hot_topic_related_remain_day_tv.text = String.format(formatString, daysCount)
            }
        } else {
            this.hot_topic_related_remain_day_tv.visibility = View.GONE
        }

        //6.超购倍数和保证金比例
        if (hotTopicDetailBean.overBuy == null) { //超购倍数显示placeHolder
            // A null overBuy switches to the _02 format string filled with the placeholder.
            // Otherwise the other format string receives the overBuy value.
            val oversubscribedMultiple = ResUtils.getString(R.string.current_oversubscribed_multiple_fist_page_02)
            this.hot_topic_related_buy_multiple_tv.text = String.format(oversubscribedMultiple, ResUtils.getString(R.string.place_holder))
        } else { //超购倍数
            val oversubscribedMultiple = ResUtils.getString(R.string.current_oversubscribed_multiple_fist_page)
            this.hot_topic_related_buy_multiple_tv.text = String.format(oversubscribedMultiple, hotTopicDetailBean.overBuy)
        }


        //保证金比例为空时显示placeHolder
        val earnestMoneyStr = if (hotTopicDetailBean.margin == null) ResUtils.getString(R.string.place_holder) else hotTopicDetailBean.margin
        // The margin value, or the placeholder when it is null, is inserted into the
        // current_margin_fist_page format.
        val currentMargin = ResUtils.getString(R.string.current_margin_fist_page)
        this.hot_topic_related_earnest_money_tv.text = String.format(currentMargin, earnestMoneyStr)
    }


    //观点列表的显示
    override fun onHotDescSuccess(hotTopicDescBean: HotTopicDescBean) {
        // A null or empty list does not call setNewData. The adapter only gets an empty view.
        if (hotTopicDescBean.viewpointItems != null && hotTopicDescBean.viewpointItems.size != 0) {
            mRvAdapter.setNewData(hotTopicDescBean.viewpointItems)
        } else {
            // emptyView resolves to getEmptyView(), so a new empty view is built on every call.
            mRvAdapter.setEmptyView(emptyView)
        }
    }

    override fun onHotTopicDetailEmpty() {
        // The empty state applies only to the detail request, and the viewpoint list has its own
        // empty handling in onHotDescSuccess.
        setState(ViewState.EMPTY)
    }

    override fun onHotTopicDetailError() {
        setState(ViewState.ERROR)
    }

    /**
     * The vote bar is not updated locally, and the new percentages come from the reloaded detail.
     */
    override fun onHotSpotVoteSuccess() {
        //投票成功后请求接口刷新
        onLoadData()
    }

    /**
     * When both counts are empty, or both are "0", the labels show 0% and both progress values are
     * set to zero.
     */
    private fun setOrderNumVote(hotTopicDetailBean: HotTopicDetailBean) {
        if (TextUtils.isEmpty(hotTopicDetailBean.orderNum) && TextUtils.isEmpty(hotTopicDetailBean.disorderNum)
                || hotTopicDetailBean.orderNum == "0" && hotTopicDetailBean.disorderNum == "0") {
            hot_topic_vote_buy_tv.text = "0%"
            hot_topic_vote_not_buy_tv.text = "0%"
            hot_topic_vote_pb.progress = 0
            hot_topic_vote_pb.secondaryProgress = 0
        } else {
            val buyDouble = ObjectConverter.toDouble(hotTopicDetailBean.orderNum)
            val notBuyDouble = ObjectConverter.toDouble(hotTopicDetailBean.disorderNum)
            // The code treats the ratio as a fraction. For example, orderNum "30" and disorderNum
            // "10" give a sum of 40, and a ratio of 0.75 becomes progress 75.
            val sum = buyDouble + notBuyDouble
            val buyRatio = PriceCalculator.ratio(buyDouble, sum, 2)
            val notBuyRatio = PriceCalculator.ratio(notBuyDouble, sum, 2)
            val buyRatioStr = PriceFormatter.format(buyRatio, 0, true)
            val notBuyRatioStr = PriceFormatter.format(notBuyRatio, 0, true)
            hot_topic_vote_buy_tv.text = buyRatioStr
            hot_topic_vote_not_buy_tv.text = notBuyRatioStr
            hot_topic_vote_pb.progress = (buyRatio * 100).toInt()
        }
    }

    // 根据状态获取对应的日期描述
    private fun getTimeDesc(item: HotTopicDetailBean): String {
        // Each status pairs a label with a date field: "01" and "02" use cutoffDate, "03" uses
        // resultDate, and "04" and "05" share the listed label and tradeDate. Unknown codes return
        // "".
        when (item.stockStatus) {
            "01" -> {
                return String.format(ResUtils.getString(R.string.ipo_time_two_params), ResUtils.getString(R.string.ipo_apply_time), item.cutoffDate)
            }
            "02" -> {
                return String.format(ResUtils.getString(R.string.ipo_time_two_params), ResUtils.getString(R.string.ipo_apply_deadline), item.cutoffDate)
            }
            "03" -> {
                return String.format(ResUtils.getString(R.string.ipo_time_two_params), ResUtils.getString(R.string.ipo_publish_time), item.resultDate)
            }
            "04" -> {
                return String.format(ResUtils.getString(R.string.ipo_time_two_params), ResUtils.getString(R.string.ipo_listed_time), item.tradeDate)
            }
            "05" -> {
                return String.format(ResUtils.getString(R.string.ipo_time_two_params), ResUtils.getString(R.string.ipo_listed_time), item.tradeDate)
            }
            else -> {
                return ""
            }
        }
    }


    override fun getEmptyView(): View? {
        // The minimum height is 400dp when nested scrolling is enabled and 0 otherwise.
        mEmptyView = View.inflate(context, R.layout.skin_pagestateview, null) as PageStateView
        mEmptyView.setMinHeight(if (isStateNestedScrollEnable) UIUtil.dp2px(400.0f) else 0)
        mEmptyView.setBackgroundResource(stateViewBgColorRes)
        // In the nested branch the view is detached from any parent before it is wrapped, because
        // a view can have only one parent. emptyText is set only in the non-nested branch.
        return if (isStateNestedScrollEnable) {
            val nestedScrollView = NestedScrollView(context!!)
            UIUtil.removeFromParent(mEmptyView)
            nestedScrollView.addView(mEmptyView)
            nestedScrollView
        } else {
            mEmptyView.setText(emptyText)
            mEmptyView
        }
    }

    companion object {
        private const val PAGE_TYPE = "PAGE_TYPE"

        //创建IpoHotTopicPageFragment
        @JvmStatic
        fun newInstance(pageType: String, stockCode: String): IpoHotTopicPageFragment {
            // The arguments stored here are read back in initLayout.
            val fragment = IpoHotTopicPageFragment()
            val args = Bundle()
            args.putString("stock_code", stockCode)
            args.putString(PAGE_TYPE, pageType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResource(): Int {
        // The kotlinx synthetic view properties used throughout this class resolve against this
        // layout.
        return R.layout.fragment_ipo_hot_topic_page_layout
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_content
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

}
