/*
 * Shows a paged list of fund cash orders filtered by a type code. Tapping an order opens its
 * detail screen, and a child click offers cancellation. Every full load requests both the order
 * page and the cash trade config, and the config result is kept for the cancel dialog's tip. A
 * successful cancel posts an IntPair event, and this fragment, subscribed through EventBus,
 * reloads its list on each such event.
 */
package com.bs.trade.financial.view.fragment.cash

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.tellabex.common.ui.UIBaseDialogFragment
import com.bs.trade.R
import com.bs.trade.financial.helper.FundCashHelper
import com.bs.trade.financial.helper.event.IntPair
import com.bs.trade.financial.model.bean.FundCashOrderBean
import com.bs.trade.financial.model.bean.FundCashTradeConfigBean
import com.bs.trade.financial.presenter.FundOrderRecordPresenter
import com.bs.trade.financial.view.FundCancelView
import com.bs.trade.financial.view.activity.cash.FundCashOrderDetailActivity
import com.bs.trade.financial.view.adapter.FundCashRecordAdapter
import com.bs.trade.financial.view.widget.DialogCancelFundCashOrder
import com.bs.trade.main.BaseSingleLoadMoreListFragment
import com.bs.trade.main.callback.FundCashConfigCallback
import com.bs.trade.main.helper.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.bugly.crashreport.CrashReport

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FundCashRecordFragment : BaseSingleLoadMoreListFragment<FundOrderRecordPresenter>(),
        FundCancelView, FundCashConfigCallback {

    companion object {
        /**
         * Key under which newInstance stores the type code that initLayout reads back.
         */
        @JvmField
        val TYPE = "TYPE"

        /**
         * Type codes stored under TYPE and sent unchanged as the filter in every loadOrderRecords
         * call.
         */
        @JvmField
        val TYPE_ALL = "0"
        @JvmField
        val TYPE_APPLY = "1"
        @JvmField
        val TYPE_REDEEM = "2"

        @JvmStatic
        fun newInstance(type: String): FundCashRecordFragment {
            val fragment = FundCashRecordFragment()
            val bundle = Bundle()
            bundle.putString(TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    var mType = ""

    override fun getAdapter(): FundCashRecordAdapter {
        return FundCashRecordAdapter()
    }

    override fun initLayout(view: View?) {
        // mType is set before super.initLayout, so it is already filled if the base setup starts a
        // load.
        mType = arguments?.getString(TYPE, "") ?: ""
        super.initLayout(view)
    }

    override fun onLoadData() {
        super.onLoadData()
        presenter?.loadOrderRecords(context, pageNo, pageSize, mType)
        // Refetches the config on every full load, and fundCashTradeConfigBean stays null until
        // the callback arrives.
        FundCashHelper.fetchFundCashConfig(this)
    }

    override fun onLoadMoreData() {
        presenter?.loadOrderRecords(context, pageNo, pageSize, mType)
    }

    override fun onListItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            val bean = adapter.getItem(position) as FundCashOrderBean
            // orderType must be a numeric string. A value of 1 opens the apply detail and 2 opens
            // the redeem detail, while any other number does nothing. A non-numeric value throws
            // NumberFormatException, which the catch reports to Bugly instead of crashing.
            if (!TextUtils.isEmpty(bean.orderType)) {
                when (Integer.parseInt(bean.orderType)) {
                    1 -> FundCashOrderDetailActivity.startApplyActivity(context, bean.orderNo, 1)
                    2 -> FundCashOrderDetailActivity.startRedeemActivity(context, bean.orderNo, 1)
                }
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    override fun onListItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        try {
            val bean = adapter!!.getItem(position) as FundCashOrderBean
            // Offer cancellation only for orders that can still be cancelled
            if (bean.cancelStatus) {
                // The dialog is only shown when a presenter is attached, since its cancel action
                // calls the presenter.
                presenter?.let {
                    DialogCancelFundCashOrder().apply {
                        setTipViewData(fundCashTradeConfigBean)
                        setViewData(bean)
                        setOnCLickListener(object : UIBaseDialogFragment.DialogClickListener {
                            // onCancel is the dialog action that sends the cancellation, while
                            // onConfirm does nothing.
                            override fun onCancel() {
                                this@FundCashRecordFragment.showWaiting("", false)
                                // On failure, cancelFundOrderError dismisses the waiting view
                                // shown just above.
                                this@FundCashRecordFragment.presenter.cancelOrder(this@FundCashRecordFragment.context, bean.orderNo)
                            }

                            override fun onConfirm() {

                            }
                        })
                    }.show(fragmentManager, "DialogCancelOrderInfo")
                }
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    override fun cancelFundOrderSuccess(msg: String) {
        ToastUtil.showToast(msg)
        // This event reaches onEventMainThread, which ignores the two values and reloads the list.
        EventBus.getDefault().post(IntPair(13, 2))
    }

    override fun cancelFundOrderError(msg: String) {
        dismissWaiting()
        ToastUtil.showToast(msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: IntPair) {
        onLoadData()
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Null until onFundCashConfigSuccess runs, and passed as is to the cancel dialog's
     * setTipViewData.
     */
    private var fundCashTradeConfigBean: FundCashTradeConfigBean? = null

    override fun onFundCashConfigSuccess(fundCashTradeConfigBean: FundCashTradeConfigBean?) {
        this.fundCashTradeConfigBean = fundCashTradeConfigBean
    }
}
