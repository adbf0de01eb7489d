/*
 * A fund search screen with three lists: recently browsed funds in a grid, recent search keywords,
 * and search results. The method onTextChange takes the current search text. Empty text goes to
 * setEmptyCondition, which reads FundSearchHistory afresh and picks one of four history layouts.
 * Non-empty text hides the history and asks the presenter to search. The presenter answers through
 * onSearchResultSuccess or onSearchResultError. The group id and type passed to newFragment
 * decide, in onAddFollow, whether a followed fund goes to the plain watchlist or to a watchlist
 * group.
 */
package com.bs.trade.quotation.view.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bs.trade.R
import com.bs.trade.financial.presenter.FundSearchPresenter
import com.bs.trade.financial.view.FundSearchView
import com.bs.trade.financial.view.activity.publicfund.FundPublicDetailActivity
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.bean.SearchBrowseFundBean
import com.bs.trade.main.helper.FundSearchHistory
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.view.widget.PageStateView
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.quotation.view.adapter.FundSearchAdapter
import com.bs.trade.quotation.view.adapter.LatelySearchAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlin.jvm.JvmStatic
import org.jetbrains.anko.sdk25.coroutines.onClick

class FundSearchFragment : BaseFragment<FundSearchPresenter>(), FundSearchView, FundSearchAdapter.OnAddFollowListener {

    /**
     * False until the first onResume. That first call only sets the flag, so only later resumes
     * re-check the result list.
     */
    private var hasOnResumed = false
    override fun getLayoutResource(): Int {
        return R.layout.fragment_fund_search
    }

    private var mSearchAdapter: FundSearchAdapter? = null
    private var mBrowseAdapter: FundBrowseAdapter? = null
    private var mLatelySearchAdapter: LatelySearchAdapter? = null
    /**
     * -1 means no group. It is read in initLayout and handed to FundSearchAdapter when the adapter
     * is built, so it must be set before initSearchAdapter runs.
     */
    private var mGroupId: Int = -1
    /**
     * In onAddFollow, type 1 is treated the same as having no group.
     */
    private var mGroupType: Int = -1

    companion object {
        private const val GROUP_ID = "GROUP_ID"
        private const val GROUP_TYPE = "GROUP_TYPE"

        @JvmStatic
        fun newFragment(groupId: Int, groupType: Int): FundSearchFragment {
            val fragment = FundSearchFragment()

            //不带groupId表示不需要加入任何分组
            val bundle = Bundle()
            bundle.putInt(GROUP_ID, groupId)
            bundle.putInt(GROUP_TYPE, groupType)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)

        //获取分组id，如果没有这个Id就说明不需要加入自选分组中
        mGroupId = arguments?.getInt(GROUP_ID, -1) ?: -1
        mGroupType = arguments?.getInt(GROUP_TYPE, -1) ?: -1

        //初始化适配器
        initBrowseSearchAdapter()
        initLatelySearchAdapter()
        initSearchAdapter()

        //加载最近浏览的基金
        FundSearchHistory.loadBrowseFunds()

        //加载最近搜索的基金名
        FundSearchHistory.loadLatelyFunds()

        // Both the in-memory keywords and their stored copy are cleared. onTextChange("") then
        // runs setEmptyCondition, which re-reads history, so with browsed funds present the screen
        // falls into the "browse only" layout.
        view!!.findViewById<ImageView>(R.id.ivDeleteAllSearch)!!.onClick {
            //清空关键词
            FundSearchHistory.clearLatelyFunds()
            //清空本地存储的最近搜索
            FundSearchHistory.clearLatelyFundsStorage()
            //更新搜索列表
            mLatelySearchAdapter?.setNewData(java.util.ArrayList())
            //清空搜索页面
            onTextChange("")
        }
    }

    /**
     * 再次可见时刷新UI
     */
    override fun onResume() {
        super.onResume()
        // The first resume returns without touching the layout and leaves it as initLayout set it
        // up.
        if (!hasOnResumed) {
            hasOnResumed = true
            return
        }
        try {
            // A null adapter gives null and skips the reset.
            val isListEmpty = mSearchAdapter?.getData()?.isEmpty()
            // isListEmpty is a nullable Boolean, so only a real empty list triggers the reset.
            // Example: after the empty-result page is shown, the result list holds no items, so
            // resuming replaces that page with the history layout. A list that still shows results
            // is kept.
            if (isListEmpty == true) {
                setEmptyCondition()
            }
        } catch (e: Exception) {
            //异常直接忽略
        }
    }

    /**
     * 初始化查找适配器
     */
    private fun initSearchAdapter() {
        val rvSearch = view!!.findViewById<RecyclerView>(R.id.rvSearch)!!
        rvSearch.layoutManager = LinearLayoutManager(activity)
        // The adapter gets this fragment as its OnAddFollowListener, and gets the group id it was
        // opened with.
        mSearchAdapter = FundSearchAdapter(this, mGroupId)
        mSearchAdapter?.setOnItemClickListener { adapter, view1, position ->
            val bean = mSearchAdapter?.getItem(position) as SearchBrowseFundBean.DataBean?
            //将浏览的基金添加到最近浏览
            FundSearchHistory.addBrowseFund(bean)
            //更新最近浏览的基金列表
            mBrowseAdapter?.setNewData(FundSearchHistory.getBrowseFunds())
            // The fund is recorded as browsed and the grid is refreshed before the detail screen
            // opens, so the grid is already current when the user returns.
            FundPublicDetailActivity.startActivity(context, bean?.getProductId())
        }
        view!!.findViewById<RecyclerView>(R.id.rvSearch)!!.adapter = mSearchAdapter
        view!!.findViewById<RecyclerView>(R.id.rvSearch)!!.addItemDecoration(LinearDividerDecoration.Builder()
                .setDividerColor(R.color.ui_divider_assist)
                .setBackgroundColor(R.color.ui_bg_content)
                .setShowLastDivider(false)
                .setStartInset(17f)
                .build())
    }

    /**
     * 初始化最近搜索的适配器
     */
    private fun initLatelySearchAdapter() {
        val rvLatelySearch = view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)!!
        rvLatelySearch.layoutManager = LinearLayoutManager(context)
        mLatelySearchAdapter = LatelySearchAdapter()
        // Tapping a keyword hands it to the parent SearchTypesFragment through setSearchText,
        // which drives the next search.
        mLatelySearchAdapter?.setOnItemClickListener { adapter, view, position ->
            val searchItem = mLatelySearchAdapter?.getItem(position) as String?
            val fragment = parentFragment as SearchTypesFragment
            fragment.setSearchText(searchItem!!)
        }
        //子项点击
        mLatelySearchAdapter?.setOnItemChildClickListener { adapter, view, position ->
            //移除
            val searchItem = mLatelySearchAdapter?.getItem(position) as String?
            val latelySearchFunds = FundSearchHistory.removeLatelyFund(searchItem)
            //更新UI
            mLatelySearchAdapter?.setNewData(latelySearchFunds)

            //若删除空了,则清空所有本地存储的最近搜索和页面
            if (latelySearchFunds.isEmpty()) {
                //清空关键词
                FundSearchHistory.clearLatelyFunds()
                //清空本地存储的最近搜索
                FundSearchHistory.clearLatelyFundsStorage()
                //清空搜索页面
                onTextChange("")
            }
        }
        view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)!!.adapter = mLatelySearchAdapter
        view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)!!.addItemDecoration(LinearDividerDecoration.Builder()
                .setDividerColor(R.color.ui_divider_assist)
                .setBackgroundColor(R.color.ui_bg_content)
                .setShowLastDivider(false)
                .setStartInset(17f)
                .build())
    }

    /**
     * 初始化最近浏览基金的适配器
     */
    private fun initBrowseSearchAdapter() {
        val rvBrowse = view!!.findViewById<RecyclerView>(R.id.rvBrowse)!!
        // Two columns. Each cell is drawn by FundBrowseAdapter.
        rvBrowse.layoutManager = GridLayoutManager(activity, 2)
        mBrowseAdapter = FundBrowseAdapter()
        // Unlike a result click, this does not refresh the grid. The updated history appears the
        // next time setEmptyCondition calls setNewData.
        mBrowseAdapter?.setOnItemClickListener { adapter, view1, position ->
            val bean = mBrowseAdapter?.getItem(position) as SearchBrowseFundBean.DataBean?
            FundPublicDetailActivity.startActivity(context, bean?.productId)
            //将浏览的基金添加到最近浏览
            FundSearchHistory.addBrowseFund(bean)
        }
        rvBrowse.adapter = mBrowseAdapter
    }

    /**
     * 文本变化回调
     */
    fun onTextChange(condition: String) {
        // condition is non-null here, so only "" counts as empty. Whitespace such as " " takes the
        // search branch.
        if (TextUtils.isEmpty(condition)) {
            //展示初始化
            setEmptyCondition()
        } else {
            //此时有condition
            //隐藏浏览列表和最近浏览
            view!!.findViewById<TextView>(R.id.tvBrowseTitle)?.visibility = View.INVISIBLE
            // The browse title uses INVISIBLE, which keeps its space, while the lists use GONE.
            view!!.findViewById<RecyclerView>(R.id.rvBrowse)?.visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.rlLatelySearchTitle)?.visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)?.visibility = View.GONE
            // pstEmpty is left as it was. It is set once the presenter answers, through
            // onSearchResultSuccess or setSearchEmpty.
            view!!.findViewById<RecyclerView>(R.id.rvSearch)?.visibility = View.VISIBLE
            //开始搜索
            presenter?.searchFund(context, condition)
        }
    }

    /**
     * 设置关键词为空
     */
    private fun setEmptyCondition() {
        //隐藏搜索结果
        view!!.findViewById<RecyclerView>(R.id.rvSearch)?.visibility = View.GONE
        // Clearing the results keeps onResume's emptiness check true while the history layout is
        // showing.
        mSearchAdapter?.setNewData(ArrayList())
        //这里不能用全局变量判断，而是要用每次去取得最新的
        if (FundSearchHistory.getBrowseFunds().isEmpty() && FundSearchHistory.getLatelyFunds().isEmpty()) {

            //全无的情况，不展示，只在EmptyView显示占位
            view!!.findViewById<TextView>(R.id.tvBrowseTitle)?.visibility = View.VISIBLE
            // With neither history, only the placeholder is shown, with the browse title still
            // visible above it.
            view!!.findViewById<RecyclerView>(R.id.rvBrowse)?.visibility = View.GONE
            view!!.findViewById<PageStateView>(R.id.pstEmpty)?.visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.rlLatelySearchTitle)?.visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)?.visibility = View.GONE

            // The icon stays on this view until it is set again. setSearchEmpty only replaces the
            // text, so a later empty-search page reuses whatever icon is there.
            view!!.findViewById<PageStateView>(R.id.pstEmpty)?.setIcon(R.drawable.no_browsing_history)
            view!!.findViewById<PageStateView>(R.id.pstEmpty)?.setText(ResUtils.getString2(R.string.title_browse_empty))
        } else if (FundSearchHistory.getBrowseFunds().isEmpty()) {
            //无浏览有搜索
            view!!.findViewById<PageStateView>(R.id.pstEmpty)?.visibility = View.GONE
            // No browsed funds but some keywords: only the keyword section shows, and it is
            // refilled from the latest history.
            view!!.findViewById<TextView>(R.id.tvBrowseTitle)?.visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rvBrowse)?.visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.rlLatelySearchTitle)?.visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)?.visibility = View.VISIBLE
            mLatelySearchAdapter?.setNewData(FundSearchHistory.getLatelyFunds())
        } else if (FundSearchHistory.getLatelyFunds().isEmpty()) {
            //无搜索有浏览
            view!!.findViewById<PageStateView>(R.id.pstEmpty)?.visibility = View.GONE
            // Browsed funds but no keywords: only the browse title and grid show.
            view!!.findViewById<TextView>(R.id.tvBrowseTitle)?.visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rvBrowse)?.visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.rlLatelySearchTitle)?.visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)?.visibility = View.GONE
            // The grid is reloaded here because browse clicks do not refresh it themselves.
            mBrowseAdapter?.setNewData(FundSearchHistory.getBrowseFunds())
        } else {
            //有搜索也有浏览
            view!!.findViewById<PageStateView>(R.id.pstEmpty)?.visibility = View.GONE
            // Both histories are present, so both sections are shown and both adapters are
            // refilled.
            view!!.findViewById<TextView>(R.id.tvBrowseTitle)?.visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rvBrowse)?.visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.rlLatelySearchTitle)?.visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)?.visibility = View.VISIBLE
            mBrowseAdapter?.setNewData(FundSearchHistory.getBrowseFunds())
            mLatelySearchAdapter?.setNewData(FundSearchHistory.getLatelyFunds())
        }
    }

    /**
     * The presenter's error message replaces the placeholder text, and the screen switches to the
     * empty-result page.
     */
    override fun onSearchResultError(msg: String) {
        setSearchEmpty(msg)
    }

    override fun onSearchResultSuccess(condition: String, searchItems: List<SearchBrowseFundBean.DataBean>) {
        //将结果数据更新到RecyclerView
        mSearchAdapter?.setNewData(searchItems)

        // An empty result shows the empty-search message, and the keyword is not added to search
        // history.
        if (searchItems.isEmpty()) {
            //到这一步，必须searchText.length > 0
            //搜索没有结果
            setSearchEmpty(ResUtils.getString2(R.string.title_search_empty))
        } else {
            //1. 如果有结果隐藏浏览和最近搜索
            //2. 将condition加到搜索历史中
            view!!.findViewById<RecyclerView>(R.id.rvBrowse)!!.visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)!!.visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tvBrowseTitle)!!.visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rvSearch)!!.visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.rlLatelySearchTitle)!!.visibility = View.GONE
            view!!.findViewById<PageStateView>(R.id.pstEmpty)!!.visibility = View.GONE
            // The keyword is stored only after a search that returned funds. addLatelyFund returns
            // the updated list, which goes straight into the keyword adapter.
            mLatelySearchAdapter?.setNewData(FundSearchHistory.addLatelyFund(condition))
        }
    }

    /**
     * 设置搜索为空提示页
     */
    private fun setSearchEmpty(msg: String) {

        view!!.findViewById<RecyclerView>(R.id.rvBrowse)!!.visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)!!.visibility = View.GONE
        // The result list is hidden but its data is not cleared here. On the success path it was
        // already set to the empty result.
        view!!.findViewById<RecyclerView>(R.id.rvSearch)!!.visibility = View.GONE
        // INVISIBLE keeps the title's space, unlike the GONE used in the history layouts.
        view!!.findViewById<TextView>(R.id.tvBrowseTitle)!!.visibility = View.INVISIBLE
        view!!.findViewById<RelativeLayout>(R.id.rlLatelySearchTitle)!!.visibility = View.GONE
        view!!.findViewById<PageStateView>(R.id.pstEmpty)!!.visibility = View.VISIBLE
        view!!.findViewById<PageStateView>(R.id.pstEmpty)!!.setText(msg)
    }

    /**
     * Only the adapters' lists are emptied. The history kept in FundSearchHistory is not touched.
     */
    override fun onDestroy() {
        super.onDestroy()
        //清空数据
        mSearchAdapter?.setNewData(java.util.ArrayList())
        mBrowseAdapter?.setNewData(java.util.ArrayList())
        mLatelySearchAdapter?.setNewData(java.util.ArrayList())
    }

    /**
     * Example: with mGroupId 5 and type 2, the presenter gets groupIds ["5"] and the product id.
     * With type 1, or with groupId -1, the id goes to the plain watchlist whatever the group id
     * is.
     */
    override fun onAddFollow(productId: String, groupId: Int) {
        //加载到自选
        if (mGroupId == -1 || mGroupType == 1) {
            //添加到自选
            val ids = java.util.ArrayList<String>()
            ids.add(productId)
            presenter?.addToWatchlist(activity, ids)
        } else {
            //添加到自选分组
            val groupIds = java.util.ArrayList<String>()
            val productIds = java.util.ArrayList<String>()
            groupIds.add(mGroupId.toString())
            productIds.add(productId)
            presenter?.addToWatchlistGroups(activity, groupIds, productIds)
        }
    }

    /**
     * Success only writes a debug log. No list or view is changed.
     */
    override fun onAddStockSuccess() {
        //成功添加了自选中
        Log.d("FundSearch", "添加自选成功")
    }
}

/**
 * 最近浏览基金：名称和代码的格子，与股票的最近浏览同一格式
 */
private class FundBrowseAdapter : LoadMoreBaseAdapter<SearchBrowseFundBean.DataBean>(R.layout.quotes_item_browse, ArrayList()) {
    /**
     * Each grid cell shows the fund's productName in tvName and its productId in tvCode.
     */
    override fun convert(helper: BaseViewHolder, item: SearchBrowseFundBean.DataBean) {
        helper.setText(R.id.tvName, item.productName).setText(R.id.tvCode, item.productId)
    }
}
