/*
 * Shows the condition orders that are currently being monitored, with each row's last price kept
 * live from Hong Kong quote pushes. The list is loaded through the presenter when the layout is
 * built and again each time the fragment becomes visible. The monitorList callback replaces the
 * rows, posts the order count as a QuoteIndex event, and subscribes each stock code on the HK
 * socket. onDestroy unsubscribes those same codes. Row buttons open the detail, edit or quote
 * screens, or a confirm dialog that asks the presenter to cancel the order; onConditionOrderCancel
 * then removes that row by position.
 */
package com.bs.trade.quotation.view.fragment

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.BigDecimalUtils
import com.tellabex.common.utils.CollectionUtils
import com.tellabex.common.utils.DensityUtils
import com.tellabex.common.utils.ListUtils
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.main.view.widget.PageStateView
import com.bs.trade.mine.model.bean.ConditionOrderHistoryData
import com.bs.trade.mine.model.bean.ConditionOrderTodayData
import com.bs.trade.mine.presenter.ConditionOrderListPresenter
import com.bs.trade.mine.view.ConditionOrderListView
import com.bs.trade.mine.view.activity.ConditionOrderBuildActivity
import com.bs.trade.mine.view.activity.ConditionOrderDetailActivity
import com.bs.trade.mine.view.activity.LoginActivity
import com.bs.trade.mine.view.adapter.ConditionOrderMonitorAdapter
import com.bs.trade.panel.PanelParser
import com.bs.trade.quotation.QuotationSorter
import com.bs.trade.quotation.event.QuoteIndex
import com.bs.trade.quotation.event.QuoteRecord
import com.bs.trade.quotation.view.activity.IndividualDetailActivity
import com.qiniu.SocketUtil

import kotlinx.android.synthetic.main.condition_order_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 条件单监控fragment
 */
class ConditionOrderMonitorFragment : BaseFragment<ConditionOrderListPresenter>(),
    ConditionOrderListView {

    /**
     * Set from the size of the last monitorList result; onConditionOrderCancel posts
     * mMonitorList.size directly and leaves this field unchanged.
     */
    private var mMonitorListSize = 0

    /**
     * Holds the cancel-confirmation dialog, so showCancelDialog can tell whether one is already on
     * screen.
     */
    private var mLoginDialog: AlertDialog? = null
    /**
     * Rebuilt on every monitorList callback and shrunk by index when a cancel succeeds.
     */
    private val mMonitorList = mutableListOf<ConditionOrderTodayData.MonitorListBean>()
    /**
     * Stock codes subscribed on the HK socket, kept so onDestroy unsubscribes exactly the same
     * set; cleared and refilled together with mMonitorList.
     */
    private val monitorListId = mutableListOf<String>()
    private val mMonitorAdapter by lazy { ConditionOrderMonitorAdapter() }

    companion object {
        @JvmStatic
        fun newInstance() = ConditionOrderMonitorFragment()
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        // The adapter and empty view must exist before the first load so that results have
        // somewhere to go.
        initViews()

        onLoadData()
    }

    override fun onVisible() {
        super.onVisible()

        // Reloads on every return to this page, not only on first layout.
        onLoadData()
    }

    override fun onLoadData() {
        presenter.loadTodayOrMonitorList(activity!!, true)
    }

    /**
     * The icon and text are chosen from the login state at the moment of the call; initViews calls
     * this only once, so the choice is not revisited after a later login.
     */
    private fun getMEmptyView(): PageStateView {
        val mEmptyView = PageStateView(activity, DensityUtils.dpToPx(activity, 400f))
        if (AccountHelper.isLoggedIn()) {
            mEmptyView.setIcon(R.drawable.no_message_z)
            mEmptyView.setText(emptyText)
        } else {
            mEmptyView.setIcon(R.drawable.ic_need_login)
            mEmptyView.setText(R.string.tip_need_login)
            mEmptyView.setActionButton(getString(R.string.go_login), View.OnClickListener {
                LoginActivity.startActivity(context)
            })
            mEmptyView.setActionVisible(true)
        }

        return mEmptyView
    }

    private fun initViews() {
        rv_list.layoutManager = LinearLayoutManager(activity)
        rv_list.isNestedScrollingEnabled = true

        mMonitorAdapter.setEmptyView(getMEmptyView())
        // position indexes the adapter's data, and the cast assumes every item is a
        // MonitorListBean.
        mMonitorAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = mMonitorAdapter.data[position] as ConditionOrderTodayData.MonitorListBean
            when (view.id) {
                R.id.tv_details -> ConditionOrderDetailActivity.startActivity(
                    activity!!,
                    bean.orderNo
                )
                // Only one of price and price level is filled: for entrustPriceType "1" the
                // explicit entrustPrice is passed with a blank level, and for any other type a
                // blank price is passed with entrustPriceLvl.
                R.id.tv_change -> ConditionOrderBuildActivity.startActivity(
                    activity!!,
                    bean.orderNo,
                    bean.stockName,
                    bean.stockCode,
                    bean.conditionalOrderType,
                    bean.triggerPrice,
                    bean.entrustQty,
                    bean.expiredDate,
                    bean.entrustPriceType,
                    if (bean.entrustPriceType == "1") bean.entrustPrice else "",
                    if (bean.entrustPriceType == "1") "" else bean.entrustPriceLvl
                )
                R.id.tv_end -> showCancelDialog(position)
                // Always opens the quote screen with MarketType.HK, the same market whose socket
                // supplies the live prices.
                R.id.tv_quotation -> IndividualDetailActivity.startActivity(
                    context,
                    bean.stockCode,
                    bean.stockName,
                    MarketType.HK,
                    1
                )
            }
        }

        rv_list.adapter = mMonitorAdapter
    }

    /**
     * The position captured when the dialog opens is the one used on confirm, and it is handed
     * back to the presenter so onConditionOrderCancel removes that same row.
     */
    private fun showCancelDialog(position: Int) {
        // Ignores further taps while a dialog is showing, so two cancel requests cannot be
        // stacked.
        if (mLoginDialog != null && mLoginDialog!!.isShowing) {
            return
        }
        mLoginDialog = CustomDialogBuilder(activity!!)
            .setTitleText("终止条件单")
            .setMessageText("终止后条件单不再监控和执行，也不可恢复，是否确定终止?")
            .setNegativeAction("取消", null)
            .setPositiveAction("确定", DialogInterface.OnClickListener { _, _ ->
                presenter.cancelConditionOrder(
                    activity!!,
                    (mMonitorAdapter.data[position] as ConditionOrderTodayData.MonitorListBean).orderNo,
                    position
                )
            })
            .show()
    }

    override fun monitorList(t: List<ConditionOrderTodayData.MonitorListBean>) {
        // Counts orders, not distinct stocks: three orders on two stocks post 3 and put three
        // codes, duplicates included, into monitorListId.
        mMonitorListSize = t.size
        EventBus.getDefault().post(QuoteIndex(mMonitorListSize))
        monitorListId.clear()
        mMonitorList.clear()
        mMonitorList.addAll(t)
        mMonitorAdapter.setNewData(mMonitorList)
        for (monitorListBean in mMonitorList) {
            monitorListId.add(monitorListBean.stockCode)
        }
        // Subscribes only after the list is replaced, so incoming pushes find the new rows.
        subscribe(true, monitorListId)
        setState(IStateView.ViewState.SUCCESS)
    }

    /**
     * Empty lists skip the socket call in both directions.
     */
    fun subscribe(isSubscribe: Boolean, stocks: MutableList<String>) {
        if (isSubscribe) {
            if (ListUtils.isNotEmpty(stocks)) {
                SocketUtil.SINGLETON_HK.subscribe("200", stocks)
            }
        } else {
            if (ListUtils.isNotEmpty(stocks)) {
                SocketUtil.SINGLETON_HK.unsubscribe("200", stocks)
            }
        }
    }

    override fun onConditionOrderCancel(position: Int) {
        // Removes by the index the presenter returned, then posts the reduced size; monitorListId
        // is not changed here, so the stock stays subscribed until onDestroy.
        mMonitorList.removeAt(position)
        mMonitorAdapter.notifyDataSetChanged()
        EventBus.getDefault().post(QuoteIndex(mMonitorList.size))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the socket subscriptions made in monitorList.
        subscribe(false, monitorListId)
    }

    override fun todayTouchOffList(t: List<ConditionOrderTodayData.TodayTriggerListBean>) {
        TODO("Not yet implemented")
    }

    override fun onMonitorOrTodayTouchOffListError() {
        // The shared error callback for the monitor/today load switches the page to its error
        // state.
        setState(IStateView.ViewState.ERROR)
    }

    override fun historyList(t: List<ConditionOrderHistoryData.DataBean>) {
        TODO("Not yet implemented")
    }

    override fun onHistoryListError() {
        TODO("Not yet implemented")
    }

    override fun onHistoryListLoadMoreSuccess(list: List<ConditionOrderHistoryData.DataBean>) {
        TODO("Not yet implemented")
    }

    override fun onHistoryListLoadMoreEmpty() {
        TODO("Not yet implemented")
    }

    /**
     * Runs on the main thread because it edits adapter rows and redraws them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(pushEvent: QuoteRecord) {
        when (pushEvent.code) {
            // Only push codes 403, 407 and 408 are parsed as panels; every other code is ignored.
            403, 407, 408 -> {
                val hkPanel = PanelParser.parsePanels(pushEvent.label)
                // An empty or unparsable push leaves all rows untouched.
                if (CollectionUtils.isNullOrEmpty(hkPanel)) {
                    return
                }
                // Keyed by asset id, so each row is looked up by its stockCode.
                val map = QuotationSorter.indexByAssetId(hkPanel)
                for (index in 0 until mMonitorAdapter.data.size) {
                    val bean = mMonitorAdapter.data[index] as ConditionOrderTodayData.MonitorListBean

                    if (map.containsKey(bean.stockCode)) {
                        val panelBean = map[bean.stockCode]!!
                        // A row is redrawn only when the price differs. For example, with a last
                        // price of 10.00, a push of 10.00 carrying a new change percent is
                        // skipped, while a push of 10.02 sets both price and percent and updates
                        // that row.
                        if (!BigDecimalUtils.isEqual(
                                bean.lastPrice,
                                panelBean.price
                            )
                        ) {
                            bean.lastPrice = panelBean.price
                            bean.lastPricePct = panelBean.changePct
                            mMonitorAdapter.updateItem(index, bean)
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutResource() = R.layout.condition_order_list

    override fun getRootViewBackgroundColorResId(): Int = R.color.ui_bg_window

    override fun isFragmentPageStatisticsEnable(): Boolean = true

    override fun isLazyLoadEnable(): Boolean = true

    override fun isRefreshEnable(): Boolean = true

    override fun useEventBus(): Boolean = true

}
