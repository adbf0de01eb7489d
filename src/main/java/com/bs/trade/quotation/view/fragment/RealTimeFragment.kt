/*
 * Shows a scrolling list of real-time news and reacts to the results that RealTimeNewsPresenter
 * pushes back through the StockNewsView callbacks. onLoadData asks for the first page. When the
 * list scrolls near its end, the adapter's load-more listener asks for the next page. The
 * callbacks then either switch the page state (error or empty) or update the adapter's list and
 * footer. This class keeps no page number, so the presenter's callbacks alone decide when the
 * footer stops offering more.
 */
package com.bs.trade.quotation.view.fragment

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.tellabex.common.ui.stateview.IStateView
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.bean.News
import com.bs.trade.quotation.presenter.RealTimeNewsPresenter
import com.bs.trade.quotation.view.StockNewsView
import com.bs.trade.quotation.view.activity.InformationDetailActivity
import com.bs.trade.quotation.view.adapter.NewsAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.fragment_real_time.*

class RealTimeFragment : BaseFragment<RealTimeNewsPresenter>(), StockNewsView {

    companion object {
        @JvmStatic
        fun newInstance(): RealTimeFragment = RealTimeFragment()
    }

    // Created on first access, which is initViews, and then shared by every callback, so all of
    // them update the same list that is bound to rvNews.
    private val mAdapter by lazy {
        NewsAdapter()
    }

    override fun getLayoutResource(): Int = R.layout.fragment_real_time

    override fun getRootViewBackgroundColorResId(): Int = R.color.ui_bg_window

    override fun isLazyLoadEnable(): Boolean = true

    override fun isFragmentPageStatisticsEnable(): Boolean = true

    override fun isRefreshEnable(): Boolean = true

    override fun initLayout(view: View?) {
        super.initLayout(view)
        initViews()
    }

    // context!! throws if the fragment is not attached when loading starts.
    override fun onLoadData() {
        super.onLoadData()
        presenter?.loadNews(context!!)
    }

    // A failed first load replaces the whole page with the error state, while onMoreNewsListError
    // below only marks the footer as failed and keeps the items already shown.
    override fun onNewsListError(e: Throwable) {
        setState(IStateView.ViewState.ERROR)
    }

    override fun onMoreNewsListError(e: Throwable) {
        mAdapter.loadMoreFail()
    }

    override fun onNewsListEmpty() {
        setState(IStateView.ViewState.EMPTY)
    }

    override fun onNoMoreNews() {
        mAdapter.loadMoreEnd()
    }

    // setNewData replaces the current list, so a refresh never keeps items from earlier pages.
    override fun onNewsList(news: List<News>) {
        setState(IStateView.ViewState.SUCCESS)
        mAdapter.setNewData(news)
    }

    // Appends the page and then calls loadMoreComplete, so the footer can fire onLoadMoreRequested
    // again for the next page.
    override fun onMoreNewsList(news: List<News>) {
        mAdapter.addData(news)
        mAdapter.loadMoreComplete()
    }

    private fun initViews() {
        rvNews.layoutManager = LinearLayoutManager(activity)
        rvNews.adapter = mAdapter
        mAdapter.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // position indexes the adapter's current data, so the item clicked is the News at
                // that place in the list.
                InformationDetailActivity.startActivity(
                        context,
                        (mAdapter.data[position] as News).newsId,
                        "7",
                        getString(R.string.info_news_detail_title)
                )
            }
        })

        // Binding to rvNews lets the adapter call onLoadMoreRequested when the list scrolls to its
        // footer.
        mAdapter.setOnLoadMoreListener(object: BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                presenter.loadMoreNews(activity!!)
            }
        }, rvNews)
    }
}
