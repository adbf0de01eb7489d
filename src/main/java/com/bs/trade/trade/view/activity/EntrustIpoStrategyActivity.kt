/*
 * Shows one entrusted IPO subscription strategy: a summary of counts, rate and profit, a paged
 * list of its IPO stocks, a nav-bar action that cancels the entrustment, and a share button that
 * renders the summary as an image. initLayout wires the views, then onLoadData asks the presenter
 * for page 1 of the list and for the summary, and the presenter answers through the
 * IpoStockListView callbacks below. mPageNo is shared by those callbacks and the adapter's
 * load-more listener. It only moves forward after a full page, so the next request asks for the
 * following page. The last summary is kept in mIpoQtyInfoBean so that sharing can reuse it.
 */
package com.bs.trade.trade.view.activity

import android.content.Context
import android.content.Intent
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tellabex.common.ui.UIBaseDialogFragment
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.DateUtils
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.ShareHelper
import com.bs.trade.main.helper.PriceColorHelper
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.view.widget.DialogRemoveEntrustIpoStrategy
import com.bs.trade.main.view.widget.FontTextView
import com.bs.trade.main.view.widget.PageStateView
import com.bs.trade.trade.model.bean.IpoQtyInfoBean
import com.bs.trade.trade.model.bean.IpoStkListBean
import com.bs.trade.trade.presenter.IpoStrategyPresenter
import com.bs.trade.trade.view.adapter.IpoStockAdapter
import com.bs.trade.trade.view.IpoStockListView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qiniu.util.UIUtil
import com.qiniu.format.PriceFormatter
import com.tencent.bugly.crashreport.CrashReport

/**
 * @description: 委托新股申购策略
 */

class EntrustIpoStrategyActivity : BaseActivity<IpoStrategyPresenter>(), View.OnClickListener, IpoStockListView {
    // 页面名称
    private var pageName: String? = ""
    /**
     * Read from the intent extras and sent with every presenter request; startActivity is the
     * entry point that puts both extras.
     */
    private var productId: String = ""

    private lateinit var strategyAdapter: IpoStockAdapter
    /**
     * Page size for list requests, and the test for whether another page may exist: only a page of
     * exactly this size leads to another load.
     */
    private val mPageSize = 10;
    /**
     * Next page to request. It is reset to 1 on each full reload and raised by one after each full
     * page.
     */
    private var mPageNo = 1;

    /**
     * Last non-null summary. It is null until the first successful summary arrives, and the share
     * card then shows placeholder text.
     */
    private var mIpoQtyInfoBean: IpoQtyInfoBean? = null


    override fun initLayout(view: View?) {
        super.initLayout(view)
        setNavBarDivVisible(false)
        // The cancel action is shown or hidden later by onIpoQtyInfoSuccess, depending on
        // entrustStatus.
        appNavBar.setRightText("解除委托", object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    val dialogFragment = DialogRemoveEntrustIpoStrategy()
                    // pageName is read when the button is clicked, so the dialog gets the title
                    // taken from the intent.
                    dialogFragment.setViewData(pageName, "(委托解除提交后将在7个工作日内结算)")
                    dialogFragment.setOnCLickListener(object : UIBaseDialogFragment.DialogClickListener {
                        override fun onConfirm() {
                            // Only a confirmed dialog sends the cancel request;
                            // onEntrustCancelSuccess then hides this action.
                            presenter.cancelEntrust(this@EntrustIpoStrategyActivity, productId)
                        }

                        override fun onCancel() {
                        }
                    })
                    dialogFragment.show(supportFragmentManager, "DialogRemoveEntrustIpoStrategy");
                } catch (e: Exception) {
                    // A failure while building or showing the dialog is reported to Bugly and not
                    // rethrown, so the click does nothing visible.
                    CrashReport.postCatchedException(e);
                }
            }

        })
        appNavBar.setTvRightColor(R.color.ui_primary)
        // Both extras must be read before the title is set and before onLoadData uses productId.
        pageName = intent.getStringExtra(EXTRA_PAGE_NAME)
        productId = intent.getStringExtra(EXTRA_PRODUCT_ID)
        appNavBar.setTitle(pageName)
        findViewById<ImageView>(R.id.ipo_strategy_share).setOnClickListener(this)
        // The screen stays in LOADING until the list callback sets SUCCESS or ERROR; the summary
        // callback does not change this state.
        setState(IStateView.ViewState.LOADING)
        // The lateinit adapter must exist before onLoadData, because the list callbacks use it.
        initRvAdapter()
        onLoadData()
    }

    override fun onLoadData() {

        // A full reload starts over from page 1, so the page count from earlier load-more calls is
        // dropped.
        mPageNo = 1
        presenter.loadIpoStkList(this, productId, mPageNo, mPageSize)
        presenter.loadIpoQtyInfo(this, productId)
    }

    private fun initRvAdapter() {
        strategyAdapter = IpoStockAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.ipo_strategy_rv)
        recyclerView.adapter = strategyAdapter
        strategyAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // With fewer than one page of rows loaded, no further page can exist, so paging
                // ends without a request. Example: 7 rows loaded, which is less than 10, so
                // loadMoreEnd is called.
                if (strategyAdapter.data.size >= mPageSize) {
                    // Sends the page held in mPageNo. It was already advanced when the previous
                    // full page arrived.
                    presenter.loadIpoStkList(this@EntrustIpoStrategyActivity, productId, mPageNo, mPageSize)
                } else {
                    //不足一页
                    strategyAdapter.loadMoreEnd()
                }
            }

        }, recyclerView)
        val manager = LinearLayoutManager(this)
        recyclerView.layoutManager = manager
        // 设置item间隔
        val decoration = LinearDividerDecoration.Builder()
                .setDividerColor(R.color.ui_divider_assist)
                .setDividerSize(10f)
                .setStartInset(0f)
                .build()
        recyclerView.addItemDecoration(decoration)
    }

    companion object {
        private const val EXTRA_PAGE_NAME = "PAGE_NAME"
        private const val EXTRA_PRODUCT_ID = "PRODUCT_ID"


        @JvmStatic
        fun startActivity(context: Context, pageName: String, productId: String) {
            val starter = Intent(context, EntrustIpoStrategyActivity::class.java)
            starter.putExtra(EXTRA_PAGE_NAME, pageName)
            starter.putExtra(EXTRA_PRODUCT_ID, productId)
            context.startActivity(starter)
        }
    }


    /**
     * First-page result: it replaces the list instead of adding to it.
     */
    override fun onIpoStkListSuccess(dataBean: MutableList<IpoStkListBean.DataBean>) {

        setState(IStateView.ViewState.SUCCESS)
        strategyAdapter.setNewData(dataBean)
        // Example: 10 rows arrive, so mPageNo becomes 2 and load-more stays open. With 6 rows,
        // mPageNo stays at 1 and the adapter shows the end of the list.
        if (dataBean.size == mPageSize) {
            strategyAdapter.loadMoreComplete()
            mPageNo++
        } else {
            strategyAdapter.loadMoreEnd()
        }
    }

    override fun onIpoStkListEmpty() {
        setState(IStateView.ViewState.SUCCESS)
        // The empty view is attached before the data is cleared, so the adapter has it to show for
        // the empty list.
        strategyAdapter.setEmptyView(emptyView)
        strategyAdapter.setNewData(mutableListOf())

    }

    /**
     * Appends the page. Example: the list holds 10 rows and page 2 brings 4, so it now holds 14,
     * paging ends and mPageNo stays at 2.
     */
    override fun onLoadMoreIpoStkListSuccess(dataBean: MutableList<IpoStkListBean.DataBean>) {
        strategyAdapter.addData(dataBean)
        if (dataBean.size == mPageSize) {
            strategyAdapter.loadMoreComplete()
            mPageNo++
        } else {
            strategyAdapter.loadMoreEnd()
        }
    }

    override fun onLoadMoreIpoStkListEmpty() {
        strategyAdapter.loadMoreEnd()
    }

    override fun onIpoStkListError() {
        // Only the page state changes; list rows that were already shown are left in the adapter.
        setState(IStateView.ViewState.ERROR)

    }

    override fun onIpoQtyInfoSuccess(ipoQtyInfoBean: IpoQtyInfoBean?) {
        if (null != ipoQtyInfoBean) {
            this.mIpoQtyInfoBean = ipoQtyInfoBean
            // Only status 1 shows the cancel action; any other value, including null, hides it.
            if (mIpoQtyInfoBean?.entrustStatus == 1) {
                appNavBar.setTvRightVisibility(View.VISIBLE)
            } else {
                appNavBar.setTvRightVisibility(View.GONE)
            }
            findViewById<FontTextView>(R.id.ipo_strategy_stk_count_tv).text = ObjectConverter.toStringSafe(ipoQtyInfoBean.stkCount)
            findViewById<FontTextView>(R.id.ipo_strategy_qty_count_tv).text = ObjectConverter.toStringSafe(ipoQtyInfoBean.qtyCount)
            // The rate is formatted to 2 decimals, with a percent sign added.
            findViewById<FontTextView>(R.id.ipo_strategy_qty_rate_tv).text = PriceFormatter.format(ipoQtyInfoBean.qtyRate, 2, true) + "%"
            findViewById<FontTextView>(R.id.ipo_strategy_profit_tv).text = ObjectConverter.toStringSafe(NumberFormatter.formatShort(ipoQtyInfoBean.profit, true))
            // The profit text is colored by PriceColorHelper from the profit value converted to a
            // double.
            PriceColorHelper.applyPriceColor(findViewById<FontTextView>(R.id.ipo_strategy_profit_tv), ObjectConverter.toDouble(ipoQtyInfoBean.profit), true)
        } else {
            // With no summary, all four fields show the shared empty-data text, and the cancel
            // action keeps its current visibility.
            val emptyText = ResUtils.getString(R.string.empty_data)
            findViewById<FontTextView>(R.id.ipo_strategy_stk_count_tv).text = emptyText
            findViewById<FontTextView>(R.id.ipo_strategy_qty_count_tv).text = emptyText
            findViewById<FontTextView>(R.id.ipo_strategy_qty_rate_tv).text = emptyText
            findViewById<FontTextView>(R.id.ipo_strategy_profit_tv).text = emptyText
        }

    }

    override fun onEntrustCancelSuccess() {
        // Only the action is hidden; the summary and the list are not reloaded here.
        appNavBar.setTvRightVisibility(View.GONE)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ipo_strategy_share -> {//分享
                val mContext: Context = this
                // The share card is inflated with no parent and is never added to the window; it
                // exists only to be drawn into a bitmap.
                val weeklyView = LayoutInflater.from(mContext).inflate(R.layout.share_stock_position_image_layout, null)
                val stockNameTv = weeklyView.findViewById<TextView>(R.id.share_position_stock_name_tv)
                stockNameTv.text = pageName
                //累计收益
                if (mIpoQtyInfoBean != null) {
                    // Only USD and HKD change the earnings title; any other currency keeps the
                    // title from the layout.
                    if (TextUtils.equals(mIpoQtyInfoBean?.currency, "USD")) {
                        weeklyView.findViewById<TextView>(R.id.share_position_earnings_title_tv).text = "累计收益（美元）"
                    } else if (TextUtils.equals(mIpoQtyInfoBean?.currency, "HKD")) {
                        weeklyView.findViewById<TextView>(R.id.share_position_earnings_title_tv).text = "累计收益（港元）"
                    }
                    weeklyView.findViewById<TextView>(R.id.share_position_earnings_tv).text = ObjectConverter.toStringSafe(NumberFormatter.formatShort(mIpoQtyInfoBean?.profit, true))
                } else {
                    val emptyText = ResUtils.getString(R.string.empty_data)
                    weeklyView.findViewById<TextView>(R.id.share_position_earnings_title_tv).text = emptyText
                    weeklyView.findViewById<TextView>(R.id.share_position_earnings_tv).text = emptyText
                }

                weeklyView.findViewById<TextView>(R.id.share_position_time_tv).text = DateUtils.format(TradeFormatUtils.getTimeZone(), "yyyy.MM.dd HH:mm:ss")
                weeklyView.findViewById<TextView>(R.id.share_position_stock_type_target_tv).text = ResUtils.getString(R.string.share_fast_open_trade)
                weeklyView.findViewById<TextView>(R.id.share_position_open_trade_tv).visibility = View.GONE
                // A measure spec of 0 means UNSPECIFIED, so the card measures to its own content
                // size. The bitmap below uses that size.
                weeklyView.measure(0, 0)
                //生成大图
                val bmp = UIUtil.captureView(weeklyView, weeklyView.measuredWidth, weeklyView.measuredHeight)
                // Example: page name "A" at millisecond 1234 gives "A1234.png".
                val shareFileName = pageName.plus(System.currentTimeMillis()) + ".png"
                ShareHelper.shareBitmap(mContext, findViewById<RelativeLayout>(R.id.ipo_strategy_root_rl), bmp, shareFileName, pageName, true)
            }
            else -> {
            }
        }
    }

    /**
     * Builds the view that onIpoStkListEmpty attaches to the adapter.
     */
    override fun getEmptyView(): View {
        val mContext: Context = this
        val mStateView = View.inflate(mContext, R.layout.skin_pagestateview, null) as PageStateView
        // The scrollable variant wraps the state view in a NestedScrollView with a 400dp minimum
        // height and does not set emptyText. The plain variant has no minimum height and shows
        // emptyText.
        if (isStateNestedScrollEnable) {
            val nestedScrollView = NestedScrollView(mContext);
            val minHeight = UIUtil.dp2px(400f);
            mStateView.setMinHeight(minHeight);
            mStateView.setBackgroundResource(stateViewBgColorRes);
            UIUtil.removeFromParent(mStateView)
            nestedScrollView.addView(mStateView);
            return nestedScrollView;
        } else {
            mStateView.setMinHeight(0);
            mStateView.setBackgroundResource(stateViewBgColorRes);
            mStateView.setText(emptyText);
            return mStateView;
        }
    }

    override fun getLayoutResource() = R.layout.activity_entrust_ipo_strategy_layout

    override fun useNewArchitecture() = true

    override fun getRootViewBackgroundColorResId(): Int = R.color.ui_bg_window

    override fun isRefreshEnable(): Boolean = true
}
