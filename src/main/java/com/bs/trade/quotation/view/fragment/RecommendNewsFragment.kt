/*
 * Loads recommended articles in pages of mPageSize and tracks which page to ask for next in
 * mPageNo. The first page replaces the list, and each later page is appended to it. A page with
 * fewer than mPageSize items ends load-more. Tapping an item opens AdvancedWebActivity with that
 * article's link, title and cover. Once the first page is shown, an optional TabView is told to
 * show its tab. A SkinEvent delivered on the main thread asks for data again.
 */
package com.bs.trade.quotation.view.fragment

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.tellabex.common.ui.stateview.IStateView
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.bean.InformationBean
import com.bs.trade.main.bean.RecommendNewsListBean
import com.bs.trade.main.event.SkinEvent
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.view.activity.AdvancedWebActivity
import com.bs.trade.mine.view.TabView
import com.bs.trade.quotation.presenter.RecommendNewsPresenter
import com.bs.trade.quotation.view.RecommendNewsView
import com.bs.trade.ipo.view.adapter.ImportantNewsAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.fragment_recommend_news.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendNewsFragment : BaseFragment<RecommendNewsPresenter>(), RecommendNewsView {

    companion object {
        @JvmStatic
        fun newInstance(): RecommendNewsFragment = RecommendNewsFragment()
    }

    var mShowTabListener: TabView? = null
    private val mAdapter by lazy {
        ImportantNewsAdapter()
    }

    /**
     * Holds the next page to request. It starts at 1 and goes up by one only after a full page
     * arrives.
     */
    private var mPageNo = 1

    private val mPageSize = 20

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getLayoutResource(): Int = R.layout.fragment_recommend_news

    override fun getRootViewBackgroundColorResId(): Int = R.color.transparent

    override fun isFragmentPageStatisticsEnable(): Boolean = true

    override fun initLayout(view: View) {
        super.initLayout(view)
        initViews()
        // Loading starts as soon as the layout is built, so data is requested right after the
        // views are set up.
        onLoadData()
    }

    override fun onLoadData() {
        super.onLoadData()
        if (presenter == null) return
        // Resetting the page to 1 makes a reload begin from the top again.
        mPageNo = 1
        presenter.loadRecommendNews(context!!, mPageNo, mPageSize)
    }

    private fun initViews() {
        rvRecommendNews.layoutManager = LinearLayoutManager(activity)
        rvRecommendNews.adapter = mAdapter
        rvRecommendNews.addItemDecoration(LinearDividerDecoration.Builder()
                .setDividerColor(R.color.ui_divider_assist)
                .setStartInset(0f)
                .build())
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val bean = mAdapter.data[position] as RecommendNewsListBean.DataBean
                AdvancedWebActivity.startActivity(activity, ResUtils.getString2(R.string.recommend_detail),
                        bean.origLink, bean.title, bean.coverUrl)
            }
        })

        mAdapter.setOnLoadMoreListener(object: BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Uses the current mPageNo, which the success callbacks have already moved past
                // the last full page.
                presenter.loadRecommendNews(context!!, mPageNo, mPageSize)
            }
        }, rvRecommendNews)
    }


    override fun onNewsListError(e: Throwable) {
        setState(IStateView.ViewState.ERROR)
    }

    override fun onLoadMoreNewsError(e: Throwable) {
        mAdapter.loadMoreFail()
    }

    override fun onNewsListEmpty() {
        setState(IStateView.ViewState.EMPTY)
    }

    /**
     * Example: if the first load returns 20 items, mPageNo becomes 2. If it returns 7 items, or
     * null, the size check fails and loadMoreEnd stops any further requests.
     */
    override fun onRecommendNewsList(t: List<RecommendNewsListBean.DataBean>?) {
        setState(IStateView.ViewState.SUCCESS)
        mAdapter.setNewData(t)
        if (t?.size == mPageSize) {
            mPageNo++
        } else {
            mAdapter.loadMoreEnd()
        }
        mShowTabListener?.onShowTab()
    }

    override fun onLoadMoreNewsEmpty() {
        mAdapter.loadMoreEnd()
    }

    override fun onLoadMoreNewsSuccess(t: List<RecommendNewsListBean.DataBean>?) {
        // A null page is treated as empty, so addData never receives null.
        mAdapter.addData(t ?: emptyList())
        // Example: page 2 returns 20 items, so mPageNo becomes 3 and the footer is re-armed. If
        // page 3 then returns 5 items, mPageNo stays 3 and load-more ends.
        if (t?.size == mPageSize) {
            mPageNo++
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    fun onNewsList(informationBeans: List<InformationBean>) {
    }

    fun setShowTabTitle(mShowTabListener: TabView?) {
        this.mShowTabListener = mShowTabListener
    }

    /**
     * Turns load-more back on and resets the footer to completed, which undoes a previous
     * loadMoreEnd.
     */
    fun loadMoreData() {
        mAdapter.setEnableLoadMore(true)
        mAdapter.loadMoreComplete()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(skinEvent: SkinEvent) {
        if (presenter == null) return
        // Unlike onLoadData, this does not reset mPageNo, so it asks for whichever page was due
        // next.
        presenter.loadRecommendNews(context!!, mPageNo, mPageSize)
    }
}
