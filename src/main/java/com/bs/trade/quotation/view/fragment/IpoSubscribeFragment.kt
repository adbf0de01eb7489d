/*
 * Shows a paged list of IPO entries for one status, which is passed in at creation. Pages are
 * requested through the presenter, and results come back through the IpoDetailView callbacks.
 * Resume, lazy load and refresh events each reset mPageNo to 1 and request the first page, which
 * replaces the list; load-more results are appended instead. mPageNo advances only when a full
 * page of mPageSize items arrives, and the load-more listener reuses it. Tapping a share child
 * fetches the IPO detail, which is rendered into an offscreen layout, captured as a bitmap and
 * shared.
 */
package com.bs.trade.quotation.view.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.DensityUtils
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.ipo.events.IpoEvent
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.ipo.view.activity.IpoDetailsActivity
import com.bs.trade.ipo.view.adapter.IpoInfoAdapter
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.event.SkinChangeEvent
import com.bs.trade.main.event.RefreshEvent
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.NumberFormatter
import com.bs.trade.main.helper.ShareHelper
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.view.widget.PageStateView
import com.bs.trade.mine.view.activity.LoginActivity
import com.bs.trade.quotation.presenter.IpoPresenter
import com.bs.trade.quotation.view.IpoDetailView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qiniu.util.UIUtil
import com.tencent.bugly.crashreport.CrashReport

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首次IPO的Fragment
 */
class IpoSubscribeFragment : BaseFragment<IpoPresenter>(), IpoDetailView {

    /**
     * Set from the arguments in initLayout; the IpoEvent handler compares it only against "1".
     */
    private lateinit var status: String
    /**
     * Holds only the latest first-page result: it is cleared and refilled on each success, then
     * handed to the adapter.
     */
    private val mIpoList = mutableListOf<IpoInfoBean>()
    /**
     * Set true after any successful first-page or load-more result.
     */
    private var isLoadDataSuccess = false
    /**
     * While this stays true, getMEmptyView takes the generic empty branch even when the user is
     * logged out.
     */
    private var isAll = true
    /**
     * A result of exactly this many items is taken to mean more pages may follow.
     */
    private val mPageSize = 50
    private var mPageNo = 1
    private val mAdapter: IpoInfoAdapter by lazy { IpoInfoAdapter() }

    override fun initLayout(view: View) {
        super.initLayout(view)
        // A missing argument becomes an empty status, so the lateinit field is always set before
        // any load reads it.
        status = arguments?.getString(STATUS) ?: ""
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume and reloads from the first page.
        mPageNo = 1
        presenter.loadIpoListPage(activity!!, status, mPageNo, mPageSize)
    }

    override fun onLoadData() {
        super.onLoadData()
        // The RefreshEvent and IpoEvent handlers also call this, so every reload starts again from
        // page 1.
        mPageNo = 1
        presenter?.loadIpoListPage(activity!!, status, mPageNo, mPageSize)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_ipo_tab_list
    }

    override fun isFragmentPageStatisticsEnable(): Boolean {
        return true
    }

    override fun isLazyLoadEnable(): Boolean {
        return true
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    /**
     * Builds a 400dp-high placeholder; the login prompt appears only when the user is logged out
     * and isAll is false.
     */
    private fun getMEmptyView(): PageStateView {
        val emptyView = PageStateView(activity, DensityUtils.dp2px(activity, 400f))
        if (!AccountHelper.isLoggedIn() && !isAll) {
            //未登录（全部页面除外）
            emptyView.setIcon(R.drawable.ic_need_login)
            emptyView.setText(R.string.tip_need_login)
            emptyView.setActionButton(getString(R.string.go_login), View.OnClickListener { LoginActivity.startActivity(context) })
            emptyView.setActionVisible(true)
        } else {
            emptyView.setIcon(R.drawable.no_message_z)
            emptyView.setText(getEmptyText())
        }
        return emptyView
    }

    private fun initViews() {
        view!!.findViewById<RecyclerView>(R.id.rv_ipo_tab_list)!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.rv_ipo_tab_list)!!.isNestedScrollingEnabled = true

        // The empty view is built once here, so the login state is checked only when the views are
        // set up.
        mAdapter.emptyView = getMEmptyView()
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            IpoDetailsActivity.startActivity(activity!!, mAdapter.data[position].stockCode)
        }

        mAdapter.setOnLoadMoreListener(
                {
                    // A first page shorter than mPageSize holds every item, so loading stops at
                    // once; for example, 30 items ends it without a request.
                    if (mAdapter.data.size >= mPageSize) {
                        // This request sends the fragment's own status, reusing mPageNo, which
                        // onIpoListSuccess advanced after the first full page.
                        presenter?.loadIpoListPage(activity!!, status, mPageNo, mPageSize)
                    } else {
                        mAdapter.loadMoreEnd()
                    }
                },
                view!!.findViewById(R.id.rv_ipo_tab_list)
        )


        // Only the luckyIpoShareLl child is handled; its detail result arrives in
        // onFetchIPODetailSuccess, which builds the share image.
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as IpoInfoBean?
            when (view.id) {
                R.id.luckyIpoShareLl -> {
                    if (null != bean) {
                        presenter?.loadIpoDetail(activity!!, bean.stockCode)
                    }
                }
                else -> {
                }
            }

        }

        view!!.findViewById<RecyclerView>(R.id.rv_ipo_tab_list)!!.adapter = mAdapter

        // The EXTRA state is shown until the first list callback switches the state to SUCCESS or
        // ERROR.
        setState(IStateView.ViewState.EXTRA)
    }

    override fun onIpoListSuccess(ipoList: List<IpoInfoBean>) {
        setState(IStateView.ViewState.SUCCESS)
        mIpoList.clear()
        mIpoList.addAll(ipoList)
        isLoadDataSuccess = true

        // With 50 items, loading completes and mPageNo goes from 1 to 2; with 49, load-more ends
        // and mPageNo stays at 1.
        if (ipoList.size == mPageSize) {
            mAdapter.loadMoreComplete()
            mPageNo++
        } else {
            mAdapter.loadMoreEnd()
        }

        // The adapter receives mIpoList itself, the same list that is cleared on the next
        // first-page success.
        mAdapter.setNewData(mIpoList)
    }

    override fun onIpoListError() {
        setState(IStateView.ViewState.ERROR)
    }

    /**
     * Appends to the adapter's data without clearing it, and uses the same full-page rule as the
     * first page to advance mPageNo.
     */
    override fun onIpoListLoadMoreSuccess(list: List<IpoInfoBean>) {
        mAdapter.addData(list)
        isLoadDataSuccess = true

        if (list.size == mPageSize) {
            mAdapter.loadMoreComplete()
            mPageNo++
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onIpoListLoadMoreEmpty() {
        mAdapter.loadMoreEnd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(skinEvent: SkinChangeEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RefreshEvent) {
        // Refreshes are skipped while the fragment is not visible.
        if (isFragmentVisible) {
            onLoadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: IpoEvent) {
        if (isFragmentVisible) {
            // IpoEvent reloads only the tab whose status is "1".
            if (status== "1"){
                onLoadData()
            }
        }
    }


    /**************************股票分享↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓*****************/
    override fun onFetchIPODetailSuccess(bean: IpoInfoBean) {
        try {
            // Inflated with no parent, then measured with unspecified specs, so the view sizes
            // itself to its content before it is captured.
            val luckyView = LayoutInflater.from(context).inflate(R.layout.share_win_ballot_image_layout,null)
            val stockNameTv = luckyView.findViewById<TextView>(R.id.share_image_stock_name_tv)!!
            val stockCodeTv = luckyView.findViewById<TextView>(R.id.share_image_stock_code_tv)!!
            val countTv = luckyView.findViewById<TextView>(R.id.share_image_count_tv)!!
            val priceTv = luckyView.findViewById<TextView>(R.id.share_image_price_tv)!!

            stockNameTv.text = bean.stockName
            stockCodeTv.text = TradeFormatUtils.appendMarketSuffix(MarketType.HK, bean.stockCode)
            // The allotted quantity is converted to an Int, so it is shown as a whole number.
            countTv.setText(ObjectConverter.toInt(bean.quantityAllotted).toString())
            priceTv.text = NumberFormatter.formatTwoDecimals(bean.finalBalance)

            luckyView.measure(0, 0)
            val bitmap = UIUtil.captureView(luckyView, luckyView.measuredWidth, luckyView.measuredHeight)

            // The timestamp gives each share its own file name, even for the same stock.
            val shareFileName = bean.stockName + System.currentTimeMillis() + ".png"
            ShareHelper.shareBitmap(context, view!!.findViewById(R.id.main_ipo_root_view), bitmap, shareFileName, bean.stockName, true)
        } catch (e: Exception) {
            // Any failure while building or sharing the image is reported to the crash reporter
            // and not rethrown, so the user sees no share.
            CrashReport.postCatchedException(e)
        }
    }

    override fun onFetchIPODetailError(msg: String) {
    }

    /**************************股票分享↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑*****************/


    companion object {
        private val STATUS: String = "status"

        /**
         * Stores the status under the STATUS key, which initLayout reads back.
         */
        @JvmStatic
        fun newInstance(status: String): IpoSubscribeFragment {
            val fragment = IpoSubscribeFragment()
            val bundle = Bundle()
            bundle.putString(STATUS, status)
            fragment.arguments = bundle
            return fragment
        }
    }
}
