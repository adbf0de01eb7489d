/*
 * Shows a paged news feed for one asset in rvNews. newInstance stores the stock type and asset id
 * as arguments; initLayout reads them, derives the market type from the id and shows the loading
 * state. onLoadData fetches the first items and replaces the list. The adapter's load-more
 * callback passes the artId of the last shown item, so the next request continues after it.
 * mFirstLoad decides whether a response or error changes the page state or only updates the list
 * and its refresh and load-more indicators.
 */
package com.bs.trade.quotation.view.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.CollectionUtils
import com.tellabex.common.utils.ListUtils
import com.bs.trade.R
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.bean.InformationApiBean
import com.bs.trade.main.bean.InformationBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.view.activity.AdvancedWebActivity
import com.bs.trade.main.view.widget.PageStateView
import com.bs.trade.mine.login.api.AccountApi
import com.bs.trade.mine.view.adapter.SelfInformationAdapter
import com.tellabex.common.baseclass.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.fragment_ipo_news.*
import rx.android.schedulers.AndroidSchedulers

/**
 * ipo新闻
 */
class IpoNewsFragment : BaseFragment<BasePresenter<*>>() {

    private var mAssetId: String? = null

    private var mMarketType: MarketType? = null

    private  val mAdapter: SelfInformationAdapter by lazy {SelfInformationAdapter(context)}

    /**
     * Starts at -1, but initLayout always overwrites it and uses 0 when the argument or the whole
     * arguments bundle is missing.
     */
    private var mStockType = -1

    /**
     * Cleared only in onNext, so after a failed first request the next attempt is still treated as
     * the first.
     */
    private var mFirstLoad = true

    companion object {
        const val ARG_STOCK_TYPE = "stockType"
        const val ARG_ASSET_ID = "assetId"

        @JvmStatic
        fun newInstance(stockType: Int, assetId: String): IpoNewsFragment {
            val fragment = IpoNewsFragment()
            val args = Bundle()
            fragment.arguments = args
            args.putInt(ARG_STOCK_TYPE, stockType)
            args.putString(ARG_ASSET_ID, assetId)
            return fragment
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_ipo_news
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        mAssetId = arguments?.getString(ARG_ASSET_ID)
        // The market type comes from the asset id, so both arguments feed every feed request.
        mMarketType = MarketType.fromSymbol(mAssetId)
        mStockType = arguments?.getInt(ARG_STOCK_TYPE, 0) ?: 0
        initViews()
        setState(IStateView.ViewState.LOADING)
    }

    private fun initViews() {
        rvNews.addItemDecoration(LinearDividerDecoration.Builder()
                .setDividerColor(R.color.ui_bg_window).build())
        rvNews.layoutManager = LinearLayoutManager(context)
        rvNews.adapter = mAdapter
        mAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val infoBean = mAdapter.data[position] as InformationBean
            AdvancedWebActivity.startActivity(context, getString(R.string.news_detail), infoBean.url)
        })
        mAdapter.setOnLoadMoreListener({
            var lastArtId = ""
            // With rows shown, the last row's artId is the paging cursor; with no rows, the id
            // stays the same one that onLoadData passes for a refresh.
            if (ListUtils.isNotEmpty(mAdapter.data)) {
                val infoBean = mAdapter.data[mAdapter.data.size - 1] as InformationBean
                lastArtId = infoBean.artId
            }
            loadData(lastArtId, false)
        }, rvNews)
    }

    override fun getEmptyView(): View {
        val emptyView = View.inflate(context, R.layout.skin_pagestateview, null) as PageStateView
        emptyView.setBackgroundResource(R.color.ui_bg_content)
        emptyView.setText("暂无数据")
        emptyView.setTextColor(R.color.ui_text_3)
        emptyView.setIcon(R.drawable.no_message_z)
        emptyView.setActionVisible(false)
        return emptyView
    }

    override fun onLoadData() {
        super.onLoadData()
        loadData("", true)
    }

    /**
     * 加载数据
     *
     * @param lastId  最后一项id
     * @param refresh true 刷新 false 加载更多
     */
    private fun loadData(lastId: String?, refresh: Boolean) {
        // Requests 20 items after lastId and observes on the main thread; the subscription is
        // handed to addSubscription.
        addSubscription(AccountApi.getInstance().getNewsFeed(mStockType, mMarketType, mAssetId, 20, lastId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<InformationApiBean>(context) {
                    override fun onErrorHandled(e: Throwable?) {
                        super.onErrorHandled(e)
                        // Before any data has arrived, a failure shows the error page; later it
                        // keeps the content and only stops the spinner that was active.
                        if (mFirstLoad) {
                            setState(IStateView.ViewState.ERROR)
                        } else {
                            setState(IStateView.ViewState.SUCCESS)
                            if (refresh) {
                                resetRefreshStatus()
                            } else {
                                mAdapter.loadMoreFail()
                            }
                        }
                    }

                    override fun onNext(bean: InformationApiBean) {
                        val infoList = bean.list
                        if (mFirstLoad) {
                            mFirstLoad = false
                            // An empty first page shows the empty view and returns, so neither the
                            // adapter nor the refresh indicator is touched.
                            if (CollectionUtils.isNullOrEmpty(infoList)) {
                                setState(IStateView.ViewState.EMPTY)
                                return
                            } else {
                                setState(IStateView.ViewState.SUCCESS)
                            }

                        }
                        // A refresh replaces all rows with the new list and clears the
                        // pull-to-refresh state.
                        if (refresh) {
                            resetRefreshStatus()
                            mAdapter.setNewData(infoList)
                        } else {
                            // A non-empty follow-up page is appended and load-more is re-armed; an
                            // empty one calls loadMoreEnd to stop further paging.
                            if (ListUtils.isNotEmpty(infoList)) {
                                // 按 Collection 传入，追加到已有数据之后
                                mAdapter.addData(infoList as Collection<InformationBean>)
                                mAdapter.loadMoreComplete()
                            } else {
                                mAdapter.loadMoreEnd()
                            }
                        }
                    }
                }))
    }
}
