/*
 * Loads one fund order's detail and cancels orders, turning each outcome into a call on
 * FundCashOrderView. The order model is created with the presenter, while the cancel model is
 * created on the first cancelOrder call and reused afterwards. Both requests are registered
 * through addSubscription. The refresh indicator is reset on either outcome of the detail load,
 * but cancellation does not touch it.
 */
package com.bs.trade.financial.presenter

import android.content.Context
import android.text.TextUtils
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.net.ApiException
import com.bs.trade.R
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.financial.helper.event.IntPair
import com.bs.trade.financial.model.FundCashCancelModel
import com.bs.trade.financial.model.FundCashOrderDetailModel
import com.bs.trade.financial.model.bean.FundCashOrderBean
import com.bs.trade.financial.view.FundCashOrderView
import com.bs.trade.main.helper.ApiErrorMapper
import com.bs.trade.main.helper.ResUtils
import org.greenrobot.eventbus.EventBus

class FundOrderPresenter : BasePresenter<FundCashOrderView>() {

    private var orderModel = FundCashOrderDetailModel()
    private var cancelModel: FundCashCancelModel? = null

    fun loadOrderDetail(context: Context?, orderNo: String) {
        val subscription = orderModel.getOrderDetail(orderNo)
                .subscribe(object : ApiCallback<FundCashOrderBean>(context, true) {
                    override fun onError(e: Throwable) {
                        view?.resetRefreshStatus()
                        // Falls back to the localized server error text when the exception carries
                        // no message.
                        view?.onOrderDetailError(e.message ?: ResUtils.getString(R.string.server_error))
                    }

                    override fun onSuccess(bean: FundCashOrderBean) {
                        view?.resetRefreshStatus()
                        view?.onOrderDetailSuccess(bean)
                    }
                })
        addSubscription(subscription)
    }

    fun cancelOrder(context: Context?, orderNo: String) {
        // Creates the cancel model once; later calls skip the block because the field is no longer
        // null.
        cancelModel ?: let {
            cancelModel = FundCashCancelModel()
        }
        val subscription = cancelModel!!.cancelOrder(orderNo)
               .subscribe(object : ApiCallback<Any>(context, true) {
                    override fun onSuccess(o: Any) {
                        view?.cancelOrderSuccess(ResUtils.getString(R.string.fund_cancel_order_success))
                    }

                    override fun onFailure(e: Throwable) {
                        // 错误码100212时发送基金事件
                        val errorMsg= e.message
                        // Only ApiException errors are mapped to a code. When that code is 100212,
                        // an IntPair(13, 2) event is posted on the default EventBus before the
                        // view is told about the failure.
                        if (e is ApiException) {
                            val errorCode = ApiErrorMapper.mapApiErrorCode(tag, e)
                            if (errorCode == 100212) {
                                EventBus.getDefault().post(IntPair(13, 2))
                            }

                        }
                        // A null or empty message falls back to the localized cancel-failure text;
                        // otherwise the raw exception message is shown.
                        if (TextUtils.isEmpty(errorMsg)) {
                            view?.cancelOrderError(ResUtils.getString(R.string.fund_cancel_order_fail))
                        } else {
                            view?.cancelOrderError(errorMsg?:return)
                        }

                    }
                })
        addSubscription(subscription)
    }
}
