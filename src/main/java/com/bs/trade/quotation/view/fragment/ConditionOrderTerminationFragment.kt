/*
 * Shows a paged list of condition orders that the presenter loads with the argument "3", fifty
 * rows per request, with pull-to-refresh and scroll-to-load-more. The list is set up first, then
 * page 1 is requested. The presenter reports back through the view callbacks: a first page
 * replaces the adapter content, a load-more page is appended, and an error or empty result changes
 * the page state or stops paging. mPageNo is the shared cursor; it only advances when a returned
 * page holds exactly mPageSize rows.
 */
package com.bs.trade.quotation.view.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.DensityUtils
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.view.widget.PageStateView
import com.bs.trade.mine.model.bean.ConditionOrderHistoryData
import com.bs.trade.mine.model.bean.ConditionOrderTodayData
import com.bs.trade.mine.presenter.ConditionOrderListPresenter
import com.bs.trade.mine.view.activity.ConditionOrderDetailActivity
import com.bs.trade.mine.view.activity.LoginActivity
import com.bs.trade.mine.view.adapter.ConditionOrderTerminationAdapter
import com.bs.trade.mine.view.ConditionOrderListView
import com.bs.trade.quotation.event.QuoteRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.condition_order_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConditionOrderTerminationFragment : BaseFragment<ConditionOrderListPresenter>(), ConditionOrderListView {

    override fun getLayoutResource(): Int = R.layout.condition_order_list

    override fun getRootViewBackgroundColorResId(): Int = R.color.ui_bg_window

    override fun isFragmentPageStatisticsEnable(): Boolean = true

    override fun useEventBus(): Boolean = true

    override fun isRefreshEnable(): Boolean = true

    override fun isLazyLoadEnable(): Boolean = true

    private var isLoadDataSuccess = false
    /**
     * Receives each first-page result, emptied and refilled on every historyList call, and then
     * handed to the adapter with setNewData.
     */
    private val mDisableList = mutableListOf<ConditionOrderHistoryData.DataBean>()
    /**
     * While this stays true, the empty view shows the no-data state even when no user is logged
     * in.
     */
    private var isAll = true

    /**
     * Rows requested per page; also the threshold that decides whether more pages may exist.
     */
    private val mPageSize = 50
    private var mPageNo = 1

    private val mAdapter: ConditionOrderTerminationAdapter by lazy {
        ConditionOrderTerminationAdapter()
    }

    /**
     * initViews must run before onLoadData so the adapter and its listeners are attached before
     * any result arrives.
     */
    override fun initLayout(view: View) {
        super.initLayout(view)
        initViews()
        onLoadData()
    }

    override fun onLoadData() {
        // mPageNo starts at 1 and only grows after a full page, so a refresh goes back to page 1.
        mPageNo = 1
        presenter.loadHistoryList(activity!!, "3", mPageNo, mPageSize)
    }


    /**
     * Builds a 400dp placeholder: a logged-in user or isAll gets the no-message icon and text,
     * otherwise a login prompt whose button opens LoginActivity.
     */
    private fun getMEmptyView(): PageStateView {
        val pageStateView = PageStateView(activity, DensityUtils.dp2px(activity, 400f))
        if(AccountHelper.isLoggedIn()||isAll) {
            pageStateView.setIcon(R.drawable.no_message_z)
            pageStateView.setText(getEmptyText())
        }else{
            pageStateView.setIcon(R.drawable.ic_need_login)
            pageStateView.setText(R.string.tip_need_login)
            pageStateView.setActionButton(getString(R.string.go_login), View.OnClickListener {
                LoginActivity.startActivity(context)
            })
            pageStateView.setActionVisible(true)
        }

        return pageStateView
    }


    private fun initViews() {
        rv_list.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rv_list.isNestedScrollingEnabled = true
        // The empty view is built once here, so the login check behind it runs when the views are
        // set up.
        mAdapter.setEmptyView(getMEmptyView())
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // position indexes the adapter's current data, whose orderNo opens the detail
                // screen.
                ConditionOrderDetailActivity.startActivity(activity!!, mAdapter.data[position].orderNo)
            }

        })
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Pages only when at least one full page is shown: with 30 rows loading ends at
                // once, while with 50 rows page mPageNo (already 2 after the first load) is
                // requested.
                if (mAdapter.data.size >= mPageSize) {
                    presenter.loadHistoryList(activity!!, "3", mPageNo, mPageSize)
                } else {
                    mAdapter.loadMoreEnd()
                }
            }
        }, rv_list)
        mAdapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            }

        })

        rv_list.adapter = mAdapter
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: QuoteRecord) {
        val stockCode = event.code
    }

    override fun monitorList(t: List<ConditionOrderTodayData.MonitorListBean>) {
        TODO("Not yet implemented")
    }

    override fun todayTouchOffList(t: List<ConditionOrderTodayData.TodayTriggerListBean>) {
        TODO("Not yet implemented")
    }

    override fun onMonitorOrTodayTouchOffListError() {
        TODO("Not yet implemented")
    }

    override fun historyList(t: List<ConditionOrderHistoryData.DataBean>) {
        mDisableList.clear()
        mDisableList.addAll(t)
        // A full page means more may follow: 50 rows gives loadMoreComplete and mPageNo 2, while
        // 49 rows ends loading with the page number unchanged.
        if (t.size == mPageSize) {
            mAdapter.loadMoreComplete()
            mPageNo++
        } else {
            mAdapter.loadMoreEnd()
        }
        mAdapter.setNewData(mDisableList);
        setState(IStateView.ViewState.SUCCESS)
    }

    override fun onHistoryListError() {
        // Only the page state changes; the adapter keeps the rows it already shows.
        setState(IStateView.ViewState.ERROR)
    }

    override fun onHistoryListLoadMoreSuccess(list: List<ConditionOrderHistoryData.DataBean>) {
        // Appends after the rows already shown, then applies the same full-page test as
        // historyList.
        mAdapter.addData(list)

        if (list.size == mPageSize) {
            mAdapter.loadMoreComplete()
            mPageNo++
        } else {
            mAdapter.loadMoreEnd()
        }

    }

    override fun onHistoryListLoadMoreEmpty() {
        // Ends loading without advancing mPageNo.
        mAdapter.loadMoreEnd()
    }

    override fun onConditionOrderCancel(position: Int) {
        TODO("Not yet implemented")
    }

    companion object {
        /**
         * JvmStatic lets Java callers invoke newInstance directly on the class.
         */
        @JvmStatic
        fun newInstance() = ConditionOrderTerminationFragment()
    }

}
