/*
 * Shows the triggered condition orders in two collapsible lists: today's triggers and a paged
 * history. On layout setup, initViews wires the header toggles, the adapters and load-more, and
 * then onLoadData asks the presenter for today's list and the first history page with status "2".
 * The presenter answers through the ConditionOrderListView callbacks: todayTouchOffList fills the
 * today adapter and its header count, historyList replaces the history contents, and
 * onHistoryListLoadMoreSuccess appends further pages. mPageNo is shared between the requests and
 * these callbacks. Both list error callbacks put the page into the ERROR state.
 */
package com.bs.trade.quotation.view.fragment

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.DensityUtils
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.view.widget.PageStateView
import com.bs.trade.mine.model.bean.ConditionOrderHistoryData.DataBean
import com.bs.trade.mine.model.bean.ConditionOrderTodayData.MonitorListBean
import com.bs.trade.mine.model.bean.ConditionOrderTodayData.TodayTriggerListBean
import com.bs.trade.mine.presenter.ConditionOrderListPresenter
import com.bs.trade.mine.view.activity.ConditionOrderDetailActivity
import com.bs.trade.mine.view.activity.LoginActivity
import com.bs.trade.mine.view.adapter.ConditionOrderTriggeredAdapter
import com.bs.trade.mine.view.adapter.ConditionOrderTriggeredAdapter2
import com.bs.trade.mine.view.ConditionOrderListView
import com.bs.trade.quotation.event.QuoteRecord
import kotlinx.android.synthetic.main.condition_order_triggered_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 条件单 -- 已触发
 */
class ConditionOrderTriggeredFragment : BaseFragment<ConditionOrderListPresenter>(), ConditionOrderListView {

    companion object {

        @JvmStatic
        fun newInstance(): ConditionOrderTriggeredFragment = ConditionOrderTriggeredFragment()
    }


    /**
     * Backing list handed to the history adapter by historyList, which clears and refills it with
     * each first-page result.
     */
    private val mHistoryList : MutableList<DataBean> = mutableListOf()

    /**
     * Rows requested per history page; a response of exactly this size is taken to mean more pages
     * may follow.
     */
    private val mPageSize = 50
    /**
     * Next history page to request; it is reset to 1 on refresh and incremented after each full
     * page, e.g. page 1 returning 50 rows makes the next load-more ask for page 2.
     */
    private var mPageNo = 1
    /**
     * Expanded state of the today and history lists; true means visible, and each header click
     * passes the negation to switchToAppearances.
     */
    var status01 = true
    var status02 = true

    override fun getLayoutResource(): Int {
        return R.layout.condition_order_triggered_list
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        initViews()
        onLoadData()
    }

    override fun isFragmentPageStatisticsEnable(): Boolean {
        return true
    }

    /**
     * Refresh entry point, also called from initLayout; resetting mPageNo makes the history
     * request start again from the first page.
     */
    override fun onLoadData() {
        mPageNo = 1
        presenter.loadTodayOrMonitorList(activity!! , false)
        // "2" 为已触发
        presenter.loadHistoryList(activity!!, "2", mPageNo, mPageSize)
    }

    override fun isRefreshEnable(): Boolean = true
    override fun useEventBus(): Boolean = true

    override fun isLazyLoadEnable(): Boolean = true

    /**
     * Builds a 400dp state view whose content depends on login: logged-in users get an empty icon
     * and text, others get a login prompt whose button opens LoginActivity.
     */
    private fun getMEmptyView(): PageStateView {

        var mEmptyView = PageStateView(activity, DensityUtils.dpToPx(activity, 400f))
        //已登录显示空状态，未登录提示登录
        when {
            AccountHelper.isLoggedIn() -> {
                mEmptyView.setIcon(R.drawable.no_message_z)
                mEmptyView.setText(getEmptyText())
            }
            else -> {
                mEmptyView.setIcon(R.drawable.ic_need_login)
                mEmptyView.setText(R.string.tip_need_login)
                mEmptyView.setActionButton(getString(R.string.go_login)) {
                    LoginActivity.startActivity(context)
                }
                mEmptyView.setActionVisible(true)
            }
        }
        return mEmptyView
    }


    /**
     * Sets the header's arrow icon and shows or hides one list, then records the new state; num 1
     * targets the today list and status01, any other value targets the history list and status02.
     */
    private fun switchToAppearances(tv : TextView , flag: Boolean ,num : Int){
        if (flag){
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_right_blue_arrow,0,0,0)
            if (num == 1){
                status01 = true
                rv_list_today.visibility = View.VISIBLE
            }else{
                rv_list_history.visibility = View.VISIBLE
                status02 = true
            }
        }else{
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_drop_down_blue_arrow,0,0,0)
            if (num == 1){
                rv_list_today.visibility = View.GONE
                status01 = false
            }else{
                rv_list_history.visibility = View.GONE
                status02 = false
            }
        }
    }

    private val mTodayAdapter: ConditionOrderTriggeredAdapter2 by lazy {
        ConditionOrderTriggeredAdapter2()
    }

    private val mHistoryAdapter: ConditionOrderTriggeredAdapter by lazy {
        ConditionOrderTriggeredAdapter()
    }

    private fun initViews() {
        tv_touch_off_today.onClick{
            switchToAppearances(tv_touch_off_today, !status01,1)
        }

        tv_touch_off_history.onClick{
            switchToAppearances(tv_touch_off_history, !status02,2)
        }

        rv_list_today.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv_list_today.isNestedScrollingEnabled = false
        // Item clicks open the detail screen for the order number at the clicked position.
        mTodayAdapter.setOnItemClickListener { _, _, position ->
            ConditionOrderDetailActivity.startActivity(activity!!, mTodayAdapter.data[position].orderNo)
        }
        rv_list_today.adapter = mTodayAdapter

        rv_list_history.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv_list_history.isNestedScrollingEnabled = true
        mHistoryAdapter.setOnItemClickListener { _, _, position ->
            ConditionOrderDetailActivity.startActivity(activity!!, mHistoryAdapter.data[position].orderNo)
        }
        // Load-more only requests another page once the adapter holds at least one full page, e.g.
        // 50 rows; with fewer rows no further page can exist, so loading ends at once. The request
        // uses the mPageNo advanced by the previous full-page callback.
        mHistoryAdapter.setOnLoadMoreListener({
            if (mHistoryAdapter.data.size >= mPageSize) {
                presenter.loadHistoryList(activity!!, "2", mPageNo, mPageSize)
            } else {
                mHistoryAdapter.loadMoreEnd()
            }
        }, rv_list_history)
        rv_list_history.adapter = mHistoryAdapter

    }


    /**
     * Main-thread event bus subscriber for QuoteRecord events; it is registered because
     * useEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: QuoteRecord) {
        event.code
    }

    override fun monitorList(t: List<MonitorListBean>) {
        TODO("Not yet implemented")
    }

    /**
     * The header shows the count of today's triggered orders, e.g. 3 items gives "今日触发（3）" and an
     * empty list shows zero. The adapter contents are then replaced and the page is marked
     * SUCCESS.
     */
    override fun todayTouchOffList(t: List<TodayTriggerListBean>) {
        if (t.isNotEmpty()){
            tv_touch_off_today.text = "今日触发（"+t.size+"）"
        }else{
            tv_touch_off_today.text = "今日触发（0）"
        }
        mTodayAdapter.setNewData(t)
        setState(IStateView.ViewState.SUCCESS)
    }

    /**
     * A first-page result replaces any earlier history. Exactly mPageSize rows keeps load-more
     * open and moves mPageNo to 2, while a shorter page, such as 12 rows, ends loading.
     */
    override fun historyList(t: List<DataBean>) {
        mHistoryList.clear()
        mHistoryList.addAll(t)
        if (t.size == mPageSize) {
            mHistoryAdapter.loadMoreComplete()
            mPageNo++
        } else {
            mHistoryAdapter.loadMoreEnd()
        }
        mHistoryAdapter.setNewData(mHistoryList)
        setState(IStateView.ViewState.SUCCESS)
    }

    /**
     * A failure loading the today or monitor lists puts the whole page into the ERROR state.
     */
    override fun onMonitorOrTodayTouchOffListError() {
        setState(IStateView.ViewState.ERROR)
    }

    override fun onHistoryListError() {
        setState(IStateView.ViewState.ERROR)
    }

    /**
     * Appends a following page; the same full-page rule as in historyList decides whether to
     * advance mPageNo or end loading.
     */
    override fun onHistoryListLoadMoreSuccess(list: List<DataBean>) {
        mHistoryAdapter.addData(list)
        if (list.size == mPageSize) {
            mHistoryAdapter.loadMoreComplete()
            mPageNo++
        } else {
            mHistoryAdapter.loadMoreEnd()
        }
    }

    /**
     * An empty load-more page ends loading without changing mPageNo.
     */
    override fun onHistoryListLoadMoreEmpty() {
        mHistoryAdapter.loadMoreEnd()
    }

    override fun onConditionOrderCancel(position: Int) {
        TODO("Not yet implemented")
    }
}
