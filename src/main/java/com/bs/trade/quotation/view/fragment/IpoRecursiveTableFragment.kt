/*
 * Shows the newest IPO table in a list whose header can be tapped to cycle the sort order of the
 * rows. The presenter loads data on lazy load, or on a RefreshEvent while the fragment is visible,
 * and hands the rows back through onNewestTableData. That callback fills two lists: originalList
 * keeps the "desc" order used as the default view, and showList is what the adapter receives and
 * what sorting rearranges. oldSort links header taps to data arrival, so a reload keeps the order
 * the user picked.
 */
package com.bs.trade.quotation.view.fragment

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.tellabex.common.ui.stateview.IStateView
import com.bs.trade.R
import com.bs.trade.ipo.model.bean.IpoNewestTableBean
import com.bs.trade.ipo.model.bean.IpoNewestTableBean.SortComparator
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.event.SkinChangeEvent
import com.bs.trade.main.event.RefreshEvent
import com.bs.trade.quotation.presenter.IpoNewestTablePresenter
import com.bs.trade.quotation.view.IpoNewestTableView2
import com.bs.trade.quotation.view.adapter.IpoRecursiveTableAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick

import java.util.Collections

class IpoRecursiveTableFragment : BaseFragment<IpoNewestTablePresenter>(), IpoNewestTableView2 {
    companion object {
        @JvmStatic
        fun newInstance() = IpoRecursiveTableFragment()
    }

    private val mAdapter: IpoRecursiveTableAdapter by lazy { IpoRecursiveTableAdapter() }
    /**
     * Copy of the last loaded rows, sorted with SortComparator("desc"); only read when the sort
     * returns to "default".
     */
    private val originalList: MutableList<IpoNewestTableBean.ListBean> = mutableListOf()
    /**
     * Rows handed to the adapter; the header tap reorders or refills it in place before notifying
     * the adapter.
     */
    private val showList: MutableList<IpoNewestTableBean.ListBean> = mutableListOf()
    @SuppressLint("InflateParams")
    override fun initLayout(view: View) {
        super.initLayout(view)
        initViews()
    }

    override fun onLoadData() {
        super.onLoadData()
        presenter?.loadNewestTable(context!!, "0")
    }

    private fun initViews() {

        // Inflated with a null parent, which is why initLayout carries the InflateParams
        // suppression.
        val headView = LayoutInflater.from(context).inflate(R.layout.item_ipo_recursive_table_stock_top, null)
        val changePct = headView.findViewById<FrameLayout>(R.id.ff_table_changePct)!!
        val sortView = headView.findViewById<TextView>(R.id.tv_sorted_change)!!
        // Tapping the whole change-percent frame advances the sort; the label's end drawable shows
        // the current state.
        changePct.onClick {
            changeCurrentSort(sortView)
        }
        view!!.findViewById<RecyclerView>(R.id.rv_ipo_tab_list)!!.layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.rv_ipo_tab_list)!!
                .addItemDecoration(LinearDividerDecoration.Builder().setDividerColor(R.color.ui_divider_assist).build())
        mAdapter.addHeaderView(headView)
        view!!.findViewById<RecyclerView>(R.id.rv_ipo_tab_list)!!.adapter = mAdapter
    }

    /**
     * Holds "default", "desc" or "asc"; changeCurrentSort treats any other value like "asc" and
     * resets to "default".
     */
    var oldSort: String = "default"

    // Cycles the sort order: default -> desc -> asc -> default.
    private fun changeCurrentSort(sortView: TextView) {
        // Starting from "default", three taps give desc, then asc, then default again.
        when (oldSort) {
            "default" -> {
                oldSort = "desc"
                sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_high_to_low, 0)
                Collections.sort(showList, SortComparator(oldSort))
                mAdapter.notifyDataSetChanged()
            }
            "desc" -> {
                oldSort = "asc"
                sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_low_to_high, 0)
                Collections.sort(showList, SortComparator(oldSort))
                mAdapter.notifyDataSetChanged()
            }
            else -> {
                oldSort = "default"
                sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_no_order, 0)
                // Default restores originalList instead of re-sorting, so default rows appear in
                // the "desc" comparator order.
                showList.clear()
                showList.addAll(originalList)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_ipo_tab_list
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun isFragmentPageStatisticsEnable(): Boolean {
        return true
    }

    override fun isLazyLoadEnable(): Boolean {
        return true
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun onNewestTableData(t: List<IpoNewestTableBean.ListBean>) {
        originalList.clear()
        originalList.addAll(t)
        // Both lists are sorted "desc" first, so with oldSort "default" the shown order matches
        // originalList.
        Collections.sort(originalList, SortComparator("desc"))
        showList.clear()
        showList.addAll(t)
        Collections.sort(showList, SortComparator("desc"))
        // A reload while "asc" is chosen re-sorts showList ascending, keeping the user's order and
        // header icon consistent.
        if (oldSort != "default") {
            Collections.sort(showList, SortComparator(oldSort))
        }
        mAdapter.setNewData(showList)
        setState(IStateView.ViewState.SUCCESS)
    }

    /**
     * Only clears the loading state; lists and adapter keep whatever rows they held before.
     */
    override fun onNewestTableEmpty() {
        setState(IStateView.ViewState.SUCCESS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RefreshEvent) {
        // Refreshes are ignored while the fragment is hidden; lazy loading covers it once shown.
        if (isFragmentVisible())
            onLoadData()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Receives skin changes but currently does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(skinEvent: SkinChangeEvent) {

    }

}
