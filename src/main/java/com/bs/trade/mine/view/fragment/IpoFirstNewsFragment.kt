/*
 * Shows a paged list of news items for a fixed category and opens a tapped item in a web page.
 * initLayout sets up the list, then calls onLoadData for page one. The presenter answers through
 * the NewsListView callbacks, which replace or append the rows and move the page counter.
 * Scrolling to the end asks the presenter for the page in mPageNo.
 */
package com.bs.trade.mine.view.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.tellabex.common.ui.stateview.IStateView
import com.bs.trade.R
import com.bs.trade.ipo.view.adapter.ImportantNewsAdapter
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.bean.RecommendNewsListBean
import com.bs.trade.main.view.activity.AdvancedWebActivity
import com.bs.trade.mine.presenter.RecommendNewsPresenter
import com.bs.trade.mine.view.NewsListView
import com.bs.trade.mine.view.TabView
import com.chad.library.adapter.base.BaseQuickAdapter

class IpoFirstNewsFragment : BaseFragment<RecommendNewsPresenter>(), NewsListView {

    /**
     * Resets to page one, so each reload starts over instead of going on from the last page.
     */
    override fun onLoadData() {
        super.onLoadData()
        if (presenter != null) {
            mPageNo = 1
            presenter.loadNews(context!!, mPageNo, mPageSize, "IPO早知道")
        }
    }

    override fun onNewsListEmpty() {
        setState(IStateView.ViewState.EMPTY)
    }

    override fun onIpoNewsList(t: List<RecommendNewsListBean.DataBean>) {
        setState(IStateView.ViewState.SUCCESS)
        mIpoNewsAdapter.setNewData(t)
        // A full page means more may follow: 20 rows move mPageNo from 1 to 2 for the next
        // load-more, while 7 rows end paging.
        if (t.size == mPageSize) {
            mPageNo++
        } else {
            mIpoNewsAdapter.loadMoreEnd()
        }
        // Only the first-page result tells the tab listener; appended pages never do.
        mShowTabListener?.onShowTab()
    }

    override fun onLoadMoreNewsEmpty() {
        mIpoNewsAdapter.loadMoreEnd()
    }

    override fun onLoadMoreNewsSuccess(t: List<RecommendNewsListBean.DataBean>) {
        setState(IStateView.ViewState.SUCCESS)
        mIpoNewsAdapter.addData(t)
        if (t.size == mPageSize) {
            mPageNo++
            mIpoNewsAdapter.loadMoreComplete()
        } else {
            mIpoNewsAdapter.loadMoreEnd()
        }
    }

    override fun onIpoNewsError() {
        setState(IStateView.ViewState.ERROR)
    }

    /**
     * This is the next page to request; it moves on only after a full page arrives.
     */
    private var mPageNo = 1
    private val mPageSize = 20
    private val mIpoNewsAdapter: ImportantNewsAdapter by lazy {
        ImportantNewsAdapter()
    }
    private var mShowTabListener: TabView? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_ipo_first_news_layout
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.transparent
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        val mRecyclerView = this.view!!.findViewById<RecyclerView>(R.id.ipo_first_news_rv)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        val mIpoFirstRv: RecyclerView = this.view!!.findViewById<RecyclerView>(R.id.ipo_first_news_rv)
        mIpoFirstRv.adapter = mIpoNewsAdapter
        // All three lookups use the same id, so they get one RecyclerView. Load-more asks for
        // mPageNo, which the last full page has already moved on.
        mIpoNewsAdapter.setOnLoadMoreListener(
            {
                presenter.loadNews(context!!, mPageNo, mPageSize, "IPO早知道")
            }, this.view!!.findViewById<RecyclerView>(R.id.ipo_first_news_rv))
        mIpoNewsAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The position indexes the adapter's current rows, which include every appended
                // page.
                val newsInfo: RecommendNewsListBean.DataBean = mIpoNewsAdapter.data[position] as RecommendNewsListBean.DataBean
                AdvancedWebActivity.startActivity(activity, "详情", newsInfo.origLink, newsInfo.title, newsInfo.coverUrl)
            }

        })
        // The first load starts here, after the adapter and listeners are attached.
        onLoadData()
    }

    fun setShowTabTitle(onShowTabListener: TabView?) {
        mShowTabListener = onShowTabListener
    }

    /**
     * Turns load-more back on and clears the footer state, so the next scroll to the end can fetch
     * again after paging was ended.
     */
    fun loadMoreData() {
        mIpoNewsAdapter.setEnableLoadMore(true)
        mIpoNewsAdapter.loadMoreComplete()
    }

    companion object {
        @JvmStatic
        fun newInstance(): IpoFirstNewsFragment {
            return IpoFirstNewsFragment()
        }
    }

}
