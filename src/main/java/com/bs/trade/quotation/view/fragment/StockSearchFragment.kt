/*
 * Drives a stock search screen that shows browse history and recent search terms while the query
 * is empty, and presenter search results once text is entered. The parent fragment forwards text
 * changes to onTextChange, which either rebuilds the history panels through setEmptyCondition or
 * asks the presenter to search. The presenter answers through onSearchResultSuccess or
 * onSearchResultError, and these switch the same set of views between history, results and an
 * empty-state page. Tapped stocks are recorded in StockSearchHistory and routed by the launch
 * source, while follow taps from result rows go to the presenter either as a plain add or as an
 * add into the group given in the arguments.
 */
package com.bs.trade.quotation.view.fragment

import android.app.Activity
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
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.bean.SearchItem
import com.bs.trade.main.event.LoginEvent
import com.bs.trade.main.helper.MarketUtils
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.StockSearchHistory
import com.bs.trade.main.helper.UserPrefs
import com.bs.trade.main.navigation.IndividualNavigator
import com.bs.trade.main.view.widget.PageStateView
import com.bs.trade.mine.presenter.StockSearchPresenter
import com.bs.trade.mine.view.StockSearchView
import com.bs.trade.quotation.event.QuoteState
import com.bs.trade.quotation.view.adapter.BrowseAdapter
import com.bs.trade.quotation.view.adapter.LatelySearchAdapter
import com.bs.trade.quotation.view.adapter.SearchAdapter
import com.bs.trade.trade.events.TradeParams
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Acts as the presenter's StockSearchView to receive search and follow-list callbacks, and as the
 * search adapter's follow listener.
 */
class StockSearchFragment : BaseFragment<StockSearchPresenter>(), StockSearchView, SearchAdapter.OnAddFollowListener {
    private var mSearchAdapter: SearchAdapter? = null
    private var mBrowseAdapter: BrowseAdapter? = null
    private var mLatelySearchAdapter: LatelySearchAdapter? = null
    /**
     * Search flag sent with every query; initLayout sets it to "8" for trade-page searches and "1"
     * for every other source.
     */
    private var mFlag = ""
    /**
     * Both group fields default to -1 when no arguments are given; onAddFollow reads them to
     * choose between a plain add and a group add.
     */
    private var mGroupId = -1
    private var mGroupType = -1

    override fun getLayoutResource(): Int {
        return R.layout.fragment_stock_search
    }

    //来源 股票交易 | 成交历史 | 行情 默认行情搜索
    private var mFrom = ""
    private var formTradePage = false
    private var hasOnResumed = false

    companion object {
        private const val FROM = "FROM"
        private const val GROUP_ID = "GROUP_ID"
        private const val GROUP_TYPE = "GROUP_TYPE"

        /**
         * The defaults of -1 for group id and type send follow taps down the plain addStocks path
         * in onAddFollow.
         */
        @JvmStatic
        fun newFragment(from: String, groupId: Int = -1, groupType: Int = -1): StockSearchFragment {
            val fragment = StockSearchFragment()
            val bundle = Bundle()
            bundle.putString(FROM, from)
            bundle.putInt(GROUP_ID, groupId)
            bundle.putInt(GROUP_TYPE, groupType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        // mFrom has to be assigned before the next line, because isTradeSearch reads it to choose
        // the flag.
        mFrom = ObjectConverter.toStringSafe(arguments?.getString(FROM))
        mFlag = if (isTradeSearch()) "8" else "1"
        // The elvis fallback covers a fragment created without arguments, so the group fields
        // still end up as -1.
        mGroupId = arguments?.getInt(GROUP_ID, -1) ?: -1
        mGroupType = arguments?.getInt(GROUP_TYPE, -1) ?: -1

        // The three lists are wired up here, but none is filled; onVisible and setEmptyCondition
        // supply their data later from StockSearchHistory.
        initBrowseSearchAdapter()
        initLatelySearchAdapter()
        initSearchAdapter()

        // Loads the stored browse and recent lists into StockSearchHistory, so the later
        // getBrowseStocks and getLatelyStocks calls return saved entries.
        StockSearchHistory.loadBrowseStocks()
        StockSearchHistory.loadLatelyStocks()

        // Clears recent searches in memory and in storage, then reruns the empty-query layout so
        // the panels drop into the matching empty-state branch.
        view!!.findViewById<ImageView>(R.id.ivDeleteAllSearch)!!
            .onClick {
                StockSearchHistory.clearLatelyStocks()
                StockSearchHistory.clearLatelyStocksStorage()
                mLatelySearchAdapter?.replaceData(mutableListOf())
                onTextChange("")
            }
        // Fetches the followed ids at start-up; onLoadData skips this on the trade page.
        onLoadData()
    }

    private fun initSearchAdapter() {
        view!!.findViewById<RecyclerView>(R.id.rvSearch)!!
            .layoutManager = LinearLayoutManager(activity)

        // The second argument is false only when the source is the trade page.
        mSearchAdapter = SearchAdapter(mGroupId, !isTradeSearch(), this)
        mSearchAdapter?.setOnItemClickListener { adapter, view, position ->
            val searchItem = mSearchAdapter?.getItem(position)
            // The stock is written to browse history and the grid refreshed before routing, so it
            // is recorded even when routing finishes the activity.
            StockSearchHistory.addBrowseStock(searchItem)
            mBrowseAdapter?.replaceData(StockSearchHistory.getBrowseStocks())
            setStockClick(searchItem)
        }
        view!!.findViewById<RecyclerView>(R.id.rvSearch)!!
            .adapter = mSearchAdapter

        view!!.findViewById<RecyclerView>(R.id.rvSearch)!!
            .addItemDecoration(
                LinearDividerDecoration.Builder()
                    .setDividerColor(R.color.ui_divider_assist)
                    .setBackgroundColor(R.color.ui_bg_content)
                    .setShowLastDivider(false)
                    .setStartInset(17f)
                    .build()
            )
    }

    override fun onVisible() {
        super.onVisible()
        mBrowseAdapter?.replaceData(StockSearchHistory.getBrowseStocks())
    }

    private fun initLatelySearchAdapter() {
        view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)!!
            .layoutManager = LinearLayoutManager(activity)

        mLatelySearchAdapter = LatelySearchAdapter()
        mLatelySearchAdapter?.setOnItemClickListener { adapter, view, position ->
            val searchItem = mLatelySearchAdapter?.getItem(position)
            // The parent must be a SearchTypesFragment or this cast throws; the tapped entry is
            // handed back to it as the new search text.
            val searchTypesFragment = parentFragment as SearchTypesFragment
            searchTypesFragment.setSearchText(searchItem!!)
        }

        // A child-view click removes that entry; once the list becomes empty, storage is cleared
        // as well and onTextChange("") recomputes which panels show.
        mLatelySearchAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val searchItem = mLatelySearchAdapter?.getItem(position)
            searchItem?.let {
                val newLatelySearchStocks = StockSearchHistory.removeLatelyStock(searchItem)
                mLatelySearchAdapter?.replaceData(newLatelySearchStocks)
                if (newLatelySearchStocks.isEmpty()) {
                    StockSearchHistory.clearLatelyStocks()
                    StockSearchHistory.clearLatelyStocksStorage()
                    onTextChange("")
                }
            }
        }

        view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)!!
            .adapter = mLatelySearchAdapter

        view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)!!
            .addItemDecoration(
                LinearDividerDecoration.Builder()
                    .setDividerColor(R.color.ui_divider_assist)
                    .setBackgroundColor(R.color.ui_bg_content)
                    .setShowLastDivider(false)
                    .setStartInset(17f)
                    .build()
            )
    }

    private fun initBrowseSearchAdapter() {
        view!!.findViewById<RecyclerView>(R.id.rvBrowse)!!
            .layoutManager = GridLayoutManager(activity, 3)

        mBrowseAdapter = BrowseAdapter()
        // Unlike a result tap, this routes first and records afterwards, and it does not refresh
        // the grid; the new order appears on the next onVisible or setEmptyCondition.
        mBrowseAdapter?.setOnItemClickListener { adapter, view, position ->
            val searchItem = mBrowseAdapter?.getItem(position)
            setStockClick(searchItem)
            StockSearchHistory.addBrowseStock(searchItem)
        }

        view!!.findViewById<RecyclerView>(R.id.rvBrowse)!!
            .adapter = mBrowseAdapter
    }

    private fun setStockClick(searchItem: SearchItem?) {
        // "trade_page" posts a TradeParams event and "trade_history" returns the stock to the
        // calling activity; both return early, and any other source, including "", opens the
        // individual detail page.
        when (mFrom) {
            "trade_page" -> {
                TradeParams(
                    1107,
                    searchItem?.id,
                    searchItem?.name,
                    MarketUtils.getMarketTypeByCode(searchItem?.stkType)
                ).apply {
                    EventBus.getDefault().post(this)
                }
                return
            }
            "trade_history" -> {
                activity!!.apply {
                    // toStringSafe ensures both extras are strings even when the item or its
                    // fields are null.
                    intent.putExtra("asset_id", ObjectConverter.toStringSafe(searchItem?.id))
                    intent.putExtra("stock_name", ObjectConverter.toStringSafe(searchItem?.name))
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                return
            }
        }
        IndividualNavigator.openIndividualDetail(activity, searchItem?.id, searchItem?.name, searchItem?.stkType)
    }

    fun onTextChange(condition: String) {
        // An empty query rebuilds the history panels; on the trade page the browse title and grid
        // are then hidden whatever branch setEmptyCondition chose.
        if (TextUtils.isEmpty(condition)) {
            setEmptyCondition()

            if (isTradeSearch()) {
                // 股票交易搜索界面没有"浏览"部分
                view!!.findViewById<TextView>(R.id.tvBrowseTitle)!!.visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.rvBrowse)!!.visibility = View.GONE
            }
        } else {
            // The history panels are hidden and the result list is shown before the search
            // returns, so earlier results stay visible until the presenter calls back.
            view!!.findViewById<TextView>(R.id.tvBrowseTitle)?.visibility = View.INVISIBLE
            view!!.findViewById<RecyclerView>(R.id.rvBrowse)?.visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.rlLatelySearchTitle)?.visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)?.visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rvSearch)?.visibility = View.VISIBLE

            presenter?.searchStocks(condition, mFlag)
        }
    }

    /**
     * Clears old results, then picks one of four layouts from the two history lists; for example,
     * no browse entries and two recent terms gives the second branch, which shows only the recent
     * list.
     */
    private fun setEmptyCondition() {
        view!!.findViewById<RecyclerView>(R.id.rvSearch)?.visibility = View.GONE
        mSearchAdapter?.replaceData(mutableListOf())

        when {
            // The both-empty case has to be tested first, or one of the single-list branches below
            // would catch it and the empty page would never show.
            StockSearchHistory.getBrowseStocks().isEmpty() && StockSearchHistory.getLatelyStocks().isEmpty() -> {
                view!!.findViewById<TextView>(R.id.tvBrowseTitle)?.visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.rvBrowse)?.visibility = View.GONE
                view!!.findViewById<PageStateView>(R.id.pstEmpty)?.visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.rlLatelySearchTitle)?.visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)?.visibility = View.GONE
                view!!.findViewById<PageStateView>(R.id.pstEmpty)?.setIcon(R.drawable.no_browsing_history)
                view!!.findViewById<PageStateView>(R.id.pstEmpty)?.setText(
                    ResUtils.getString2(R.string.title_browse_empty)
                )
            }
            StockSearchHistory.getBrowseStocks().isEmpty() -> {
                view!!.findViewById<PageStateView>(R.id.pstEmpty)?.visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tvBrowseTitle)?.visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.rvBrowse)?.visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.rlLatelySearchTitle)?.visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)?.visibility = View.VISIBLE
                mLatelySearchAdapter?.replaceData(StockSearchHistory.getLatelyStocks())
            }
            StockSearchHistory.getLatelyStocks().isEmpty() -> {
                view!!.findViewById<PageStateView>(R.id.pstEmpty)?.visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tvBrowseTitle)?.visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.rvBrowse)?.visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.rlLatelySearchTitle)?.visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)?.visibility = View.GONE
                mBrowseAdapter?.replaceData(StockSearchHistory.getBrowseStocks())
            }
            else -> {
                view!!.findViewById<PageStateView>(R.id.pstEmpty)?.visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tvBrowseTitle)?.visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.rvBrowse)?.visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.rlLatelySearchTitle)?.visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)?.visibility = View.VISIBLE
                mBrowseAdapter?.replaceData(StockSearchHistory.getBrowseStocks())
                mLatelySearchAdapter?.replaceData(StockSearchHistory.getLatelyStocks())
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        // Only a LoginEvent whose code is 101 reloads the followed ids.
        if (event.code == 101) {
            onLoadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: QuoteState) {
        // With a count of 1, the followed ids are reloaded for the stored "group_all_id"; a
        // missing preference sends "-1".
        if (event.count == 1) {
            val groupId = UserPrefs.getUserInt("group_all_id", -1)
            presenter?.loadFollowList(activity, "$groupId")
        }
    }

    /**
     * Skipped on the trade page, so that adapter gets no followed ids from start-up or from login
     * events.
     */
    override fun onLoadData() {
        if (!isTradeSearch()) {
            val groupId = UserPrefs.getUserInt("group_all_id", -1)
            presenter?.loadFollowList(activity, "$groupId")
        }
    }

    override fun onAddStockSuccess() {
        Log.d("StockSearch", "添加自选成功")
    }

    /**
     * The id is marked followed in the adapter before the request is sent. With mGroupId -1 or
     * group type 1 the asset is added plainly; with mGroupId 5 and type 2, fromSet is ["5"] and
     * toSet is [assetId].
     */
    override fun onAddFollow(assetId: String, stockName: String) {
        mSearchAdapter?.addFollowedId(assetId)
        if (mGroupId == -1 || mGroupType == 1) {
            val assetList = mutableListOf<String>()
            assetList.add(assetId)
            presenter?.addStocks(activity, assetList)
        } else {
            val fromSet = mutableListOf<String>()
            fromSet.add("$mGroupId")
            val toSet = mutableListOf<String>()
            toSet.add(assetId)
            presenter.addStocksToGroup(activity, fromSet, toSet)
        }
    }

    /**
     * An empty result list shows the empty-search text; otherwise the results are shown and the
     * query is stored as a recent term, whose returned list refreshes the hidden recent adapter.
     */
    override fun onSearchResultSuccess(condition: String, searchItems: List<SearchItem>) {
        mSearchAdapter?.replaceData(searchItems)
        if (searchItems.isEmpty()) {
            setSearchEmpty(ResUtils.getString2(R.string.title_search_empty))
        } else {
            view!!.findViewById<RecyclerView>(R.id.rvBrowse)?.visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)?.visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tvBrowseTitle)?.visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rvSearch)?.visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.rlLatelySearchTitle)?.visibility = View.GONE
            view!!.findViewById<PageStateView>(R.id.pstEmpty)?.visibility = View.GONE
            // Only searches that return at least one item become recent terms; empty results and
            // errors are never recorded.
            mLatelySearchAdapter?.replaceData(StockSearchHistory.addLatelyStock(condition))
        }
    }

    /**
     * The presenter's error message is shown as text on the empty-state view.
     */
    override fun onSearchResultError(msg: String) {
        setSearchEmpty(msg)
    }

    /**
     * This overload takes only the id and marks it followed in the adapter, without the log line
     * of the override above.
     */
    fun onAddStockSuccess(assetId: String?) {
        mSearchAdapter?.addFollowedId(assetId)
    }

    override fun onFollowListSuccess(assetIds: MutableList<String>?) {
        // The whole list is redrawn so that visible rows pick up the new followed set.
        mSearchAdapter?.setFollowedIds(assetIds)
        mSearchAdapter?.notifyDataSetChanged()
    }

    /**
     * Hides every panel except the empty-state view; the browse title is set INVISIBLE rather than
     * GONE, so it keeps its space.
     */
    private fun setSearchEmpty(msg: String) {
        view!!.findViewById<RecyclerView>(R.id.rvBrowse)!!.visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.rvLatelySearch)!!.visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.rvSearch)!!.visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tvBrowseTitle)!!.visibility = View.INVISIBLE
        view!!.findViewById<RelativeLayout>(R.id.rlLatelySearchTitle)!!.visibility = View.GONE
        view!!.findViewById<PageStateView>(R.id.pstEmpty)!!.visibility = View.VISIBLE
        view!!.findViewById<PageStateView>(R.id.pstEmpty)!!.setText(msg)
    }

    private fun isTradeSearch(): Boolean {
        // Any source other than exactly "trade_page" counts as a non-trade search.
        return TextUtils.equals("trade_page", mFrom)
    }

    /**
     * Empties all three adapters when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mSearchAdapter?.replaceData(mutableListOf())
        mBrowseAdapter?.replaceData(mutableListOf())
        mLatelySearchAdapter?.replaceData(mutableListOf())
    }

    /**
     * 返回以， 拼接好的字符串
     */
    fun getStringFormList(list: List<String>): String {
        // Appends a comma after each element and then trims one trailing comma: ["a","b"] gives
        // "a,b,", which becomes "a,b", and an empty list gives "".
        val buffer = StringBuffer("")
        for (it in list) {
            buffer.append(it)
            buffer.append(",")
        }
        var result = buffer.toString()
        // Only one comma is removed, so a last element "c," in ["a","c,"] leaves "a,c,".
        if (result.endsWith(",")) {
            result = result.substring(0, result.length - 1)
        }
        return result
    }
}
