/*
 * Shows the listed-IPO table: initLayout sets seven header titles and the adapter on
 * ipo_scrollable_panel, and lazy loading calls onLoadData, which asks the presenter for one page.
 * The presenter answers through onIpoListSuccess, which copies the rows into showList, re-applies
 * the last chosen sort and hands the list to the adapter. Header taps come back through
 * changeSort, which sorts showList in place and records the sort key in oldSort. A later reload
 * from RefreshEvent or ReloadEvent therefore keeps the user's column order.
 */
package com.bs.trade.quotation.view.fragment

import android.view.View
import com.tellabex.common.ui.stateview.IStateView
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.bean.IpoListedStockBean
import com.bs.trade.main.event.ReloadEvent
import com.bs.trade.main.event.RefreshEvent
import com.bs.trade.quotation.presenter.IpoListPresenter
import com.bs.trade.quotation.view.IpoListView
import com.bs.trade.trade.view.adapter.IpoListedPanelAdapter
import kotlinx.android.synthetic.main.fragment_ipo_tab_ipo_listed.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

/**
 * IPO 已上市
 */
class IpoListedStockFragment : BaseFragment<IpoListPresenter>(), IpoListView, IpoListedPanelAdapter.SortListener {
    fun onIpoListLoadMoreEmpty() {
    }

    fun onIpoListLoadMoreSuccess(list: List<IpoListedStockBean.DataBean>) {
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_ipo_tab_ipo_listed
    }

    override fun isLazyLoadEnable(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun isFragmentPageStatisticsEnable(): Boolean {
        return true
    }

    private var isLoadDataSuccess = false //数据是否加载成功
    private val mAdapter: IpoListedPanelAdapter by lazy { IpoListedPanelAdapter(activity) }
    private val originalList: MutableList<IpoListedStockBean.DataBean> = ArrayList() //原始数据
    /**
     * The list handed to the adapter; changeSort reorders it in place, while originalList keeps
     * the rows in the order the presenter returned them.
     */
    private val showList: MutableList<IpoListedStockBean.DataBean> = ArrayList() //展示数据
    /**
     * mPageNo is never changed here, so every load asks for page 1 with a page size of 80 and
     * replaces the whole table.
     */
    private val mPageSize = 80 //页码大小
    private var mPageNo = 1 //页码

    companion object {

        @JvmStatic
        fun newInstance(): IpoListedStockFragment {
            return IpoListedStockFragment()
        }

    }

    /**
     * Comparator key of the last chosen sort; the default value means presenter order and makes
     * onIpoListSuccess skip sorting.
     */
    var oldSort: String = "ipo_sort_default"

    override fun initLayout(view: View) {
        super.initLayout(view)
        initViews()
    }

    override fun onLoadData() {
        super.onLoadData()
        // context!! throws if a load is triggered while the fragment has no context.
        presenter?.loadIpoList(context!!, mPageNo, mPageSize)
    }


    private fun initViews() {
        //生成表头
        generateTitleData()
        ipo_scrollable_panel.setListViewIsScroll(false)
        ipo_scrollable_panel.setPanelAdapter(mAdapter)
        ipo_scrollable_panel.setLisViewFocusable(false)
        // Registers this fragment as the SortListener so header taps reach changeSort.
        mAdapter.setSortListener(this)
    }
    /**
     * 生成表头
     */
    private fun generateTitleData() {
        // Title order fixes the column positions that changeSort uses: currentChose 1 is 上市日期
        // through 7 for 总市值, so adding or reordering titles must be mirrored in changeSort.
        val list = ArrayList<String>()
        list.add("上市日期")
        list.add("现价")
        list.add("首日涨幅")
        list.add("暗盘涨幅")
        list.add("累计涨幅")
        list.add("发行价")
        list.add("总市值")
        mAdapter.setTitles(list)
    }

    /** 方向 1：降序 其他：升序  */
    override fun changeSort(currentChose: Int, sortType: Int) {
        //时间 排序
        if (currentChose == 1) {
            // Each branch stores its key in oldSort before sorting so fresh data can be re-sorted
            // the same way; for example, tapping 现价 descending gives currentChose 2 and sortType
            // 1, which selects ipo_listed_sort_now_price_desc.
            if (sortType == 1) {
                oldSort = "ipo_time_sort_desc"
                Collections.sort(showList, IpoListedStockBean.SortComparator("ipo_time_sort_desc"))
            } else {
                oldSort = "ipo_time_sort_asc"
                Collections.sort(showList, IpoListedStockBean.SortComparator("ipo_time_sort_asc"))
            }
            //现价 排序
        } else if (currentChose == 2) {
            if (sortType == 1) {
                oldSort = "ipo_listed_sort_now_price_desc"
                Collections.sort(showList, IpoListedStockBean.SortComparator("ipo_listed_sort_now_price_desc"))
            } else {
                oldSort = "ipo_listed_sort_now_price_asc"
                Collections.sort(showList, IpoListedStockBean.SortComparator("ipo_listed_sort_now_price_asc"))
            }
            //首日涨幅 排序
        } else if (currentChose == 3) {
            if (sortType == 1) {
                oldSort = "ipo_fist_day_changepct_sort_desc"
                Collections.sort(showList, IpoListedStockBean.SortComparator("ipo_fist_day_changepct_sort_desc"))
            } else {
                oldSort = "ipo_fist_day_changepct_sort_asc"
                Collections.sort(showList, IpoListedStockBean.SortComparator("ipo_fist_day_changepct_sort_asc"))
            }
            //暗盘涨幅 排序
        } else if (currentChose == 4) {
            if (sortType == 1) {
                oldSort = "ipo_dark_changepct_sort_desc"
                Collections.sort(showList, IpoListedStockBean.SortComparator("ipo_dark_changepct_sort_desc"))
            } else {
                oldSort = "ipo_dark_changepct_sort_asc"
                Collections.sort(showList, IpoListedStockBean.SortComparator("ipo_dark_changepct_sort_asc"))
            }
            //累计涨幅 排序
        }else if (currentChose == 5) {
            if (sortType == 1) {
                oldSort = "ipo_changepct_sort_desc"
                Collections.sort(showList, IpoListedStockBean.SortComparator("ipo_changepct_sort_desc"))
            } else {
                oldSort = "ipo_changepct_sort_asc"
                Collections.sort(showList, IpoListedStockBean.SortComparator("ipo_changepct_sort_asc"))
            }
            //发行价 排序
        } else if (currentChose == 6) {
            if (sortType == 1) {
                oldSort = "ipo_listed_publish_price_desc"
                Collections.sort(showList, IpoListedStockBean.SortComparator("ipo_listed_publish_price_desc"))
            } else {
                oldSort = "ipo_listed_publish_price_asc"
                Collections.sort(showList, IpoListedStockBean.SortComparator("ipo_listed_publish_price_asc"))
            }
            //总市值 排序
        } else if (currentChose == 7) {
            if (sortType == 1) {
                oldSort = "ipo_listed_market_value_desc"
                Collections.sort(showList, IpoListedStockBean.SortComparator("ipo_listed_market_value_desc"))
            } else {
                oldSort = "ipo_listed_market_value_asc"
                Collections.sort(showList, IpoListedStockBean.SortComparator("ipo_listed_market_value_asc"))
            }
        }
        // A currentChose outside 1..7 leaves the order unchanged but still re-sends showList and
        // refreshes the panel.
        mAdapter.setIpoList(showList)
        ipo_scrollable_panel.refresh()
    }

    override fun onIpoListSuccess(t: List<IpoListedStockBean.DataBean>) {
        setState(IStateView.ViewState.SUCCESS)
        // Both lists are cleared before adding, so each success replaces the previous rows instead
        // of appending to them.
        originalList.clear()
        originalList.addAll(t)
        showList.clear()
        showList.addAll(t)
        // Re-applies the user's last sort so that a refresh does not fall back to presenter order.
        if (oldSort != "ipo_sort_default") {
            Collections.sort(showList, IpoListedStockBean.SortComparator(oldSort))
        }
        isLoadDataSuccess = true
        mAdapter.setIpoList(showList)
        ipo_scrollable_panel.refresh()
    }

    override fun onIpoListError() {
        setState(IStateView.ViewState.SUCCESS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RefreshEvent) {
        // Events that arrive while the fragment is hidden are dropped, and no reload is queued for
        // later.
        if (!isFragmentVisible()) {
            return
        }
        onLoadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ReloadEvent) {
        // Same visibility rule as RefreshEvent; both events lead to the same full reload of page
        // 1.
        if (!isFragmentVisible()) {
            return
        }
        onLoadData()
    }

}
