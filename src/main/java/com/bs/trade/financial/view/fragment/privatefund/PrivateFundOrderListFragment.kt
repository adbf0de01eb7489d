/*
 * Shows a paged list of private-fund orders, filtered by the order type given in the fragment
 * arguments. newInstance packs the refresh flag, type and fund id into those arguments, and
 * initLayout reads them after the base setup. First load and load-more both call
 * getTradeRecordData, which asks the presenter for the current page, 20 rows at a time. Tapping a
 * row opens an apply or redeem detail screen. Event-bus events reload or empty the list.
 */
package com.bs.trade.financial.view.fragment.privatefund

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.tellabex.common.ui.stateview.IStateView
import com.bs.trade.R
import com.bs.trade.financial.helper.event.IntPair
import com.bs.trade.financial.model.bean.FundPrivateOrderListBean
import com.bs.trade.financial.presenter.FundPrivateOrderListPresenter
import com.bs.trade.financial.view.activity.privatefund.PrivateFundOrderDetailActivity
import com.bs.trade.financial.view.adapter.PrivateOrderRecordAdapter
import com.bs.trade.main.BaseSingleLoadMoreListFragment
import com.bs.trade.main.event.LoginEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.bugly.crashreport.CrashReport

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivateFundOrderListFragment: BaseSingleLoadMoreListFragment<FundPrivateOrderListPresenter>() {

    /**
     * Missing arguments or a missing key both give false.
     */
    override fun isRefreshEnable(): Boolean = arguments?.getBoolean(EXTRA_REFRESH, false) ?: false
    /**
     * A null or empty fund id makes this a full-screen fragment.
     */
    override fun isFullScreenFragment(): Boolean = TextUtils.isEmpty(mFundId)
    
    private var mOrderType: String? = null
    private var mFundId: String? = null
    /**
     * Assigned only in getAdapter. Being lateinit, it throws if it is read before getAdapter has
     * run, and initLayout reads it right after super.initLayout.
     */
    private lateinit var mAdapter: PrivateOrderRecordAdapter

    companion object {
        /**
         * In getTradeRecordData, "1" asks for order types "1,2" and "3" asks for "3".
         */
        const val ORDER_TYPE_SUB_RED = "1"
        const val ORDER_TYPE_BOUNS = "3"
        const val EXTRA_ORDER_TYPE = "order_type"
        /**
         * 是否支持刷新
         */
        const val EXTRA_REFRESH = "support_refresh"
        @JvmStatic
        fun newInstance(supportRefresh: Boolean, fundId: String?, type: String?): PrivateFundOrderListFragment {
            val args = Bundle()
            args.putBoolean(EXTRA_REFRESH, supportRefresh)
            args.putString(EXTRA_ORDER_TYPE, type)
            args.putString("fund_id", fundId)
            val fragment = PrivateFundOrderListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each call makes a fresh adapter, and the field keeps the latest one.
     */
    override fun getAdapter(): PrivateOrderRecordAdapter {
        mAdapter = PrivateOrderRecordAdapter()
        return mAdapter
    }

    override fun getEmptyText(): CharSequence {
        val result: CharSequence
        // TextUtils.equals accepts null, so a missing type falls to the order empty text.
        if (TextUtils.equals(mOrderType, ORDER_TYPE_BOUNS)) {
            result = getString(R.string.empty_financial_bonus)
        } else {
            result = getString(R.string.empty_financial_order)
        }
        return result
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)

        arguments?.let {
            // Either key may be absent, which leaves null.
            mFundId = it.getString("fund_id", null)
            mOrderType = it.getString(EXTRA_ORDER_TYPE, null)
        }
        mAdapter.setEmptyView(pageStateView)
    }

    override fun onLoadData() {
        super.onLoadData()
        getTradeRecordData()
    }

    override fun onLoadMoreData() {
        getTradeRecordData()
    }

    /**
     * Any other type, including null, sends no request. The page number comes from the base class,
     * so this one call serves both the first page and load-more.
     */
    private fun getTradeRecordData() {
        when (mOrderType) {
            ORDER_TYPE_SUB_RED ->
                presenter?.fetchPrivateOrders(context, pageNo, 20, "", "1,2")
            ORDER_TYPE_BOUNS ->
                presenter?.fetchPrivateOrders(context, pageNo, 20, "", "3")
        }
    }

    override fun onListItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onListItemClick(adapter, view, position)
        try {
            // An item of another class throws ClassCastException. A non-numeric orderType throws
            // NumberFormatException from toInt. Both are caught below, and types other than 1 or 2
            // open nothing.
            val data = adapter?.getItem(position) as FundPrivateOrderListBean.DataBean?
            if (data != null && !TextUtils.isEmpty(data.orderType)) {
                when (data.orderType?.toInt()) {
                    1 -> {
                        PrivateFundOrderDetailActivity.startApplyActivity(context, data.orderNo, 1)
                    }
                    2 ->
                        PrivateFundOrderDetailActivity.startRedeemActivity(context, data.orderNo, 1)
                }
            }
        } catch (e: Exception) {
            // Reported through Bugly instead of crashing the tap.
            CrashReport.postCatchedException(e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderListUpdateEvent(event: IntPair?) {
        getTradeRecordData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // Code 102 shows the empty state and clears the rows, because setNewData(null) leaves the
        // adapter with an empty list. Code 101 reloads, and other codes are ignored.
        when (event.code) {
            102 -> {
                setState(IStateView.ViewState.EMPTY)
                mAdapter.setNewData( null)
            }
            101 ->
                onLoadData()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun supportChangeSkin(): Boolean {
        return true
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }
}
