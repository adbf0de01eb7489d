/*
 * Loads pages of fund order records and cancels single orders for a FundCancelView. Both models
 * are created on first use and kept for later calls, so repeated paging reuses one record model. A
 * successful page forwards only the result's data list to the view. Cancel outcomes are reported
 * as a message string, and one specific API error code also posts an EventBus event.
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
import com.bs.trade.financial.model.FundCashOrderRecordModel
import com.bs.trade.financial.model.bean.FundCashOrderRecordResult
import com.bs.trade.financial.view.FundCancelView
import com.bs.trade.main.helper.ApiErrorMapper
import com.bs.trade.main.helper.ResUtils
import org.greenrobot.eventbus.EventBus

class FundOrderRecordPresenter: BasePresenter<FundCancelView>() {

    private var recordModel:FundCashOrderRecordModel? = null
    private var cancelModel:FundCashCancelModel? = null


    /**加载基金订单列表*/
    fun loadOrderRecords(context:Context?,page:Int,pageSize:Int,orderType:String) {
        // Creates the record model on the first page request; page, pageSize and orderType are
        // passed through unchanged.
        recordModel ?: let {
            recordModel = FundCashOrderRecordModel()
        }
        val subscription = recordModel!!.getOrderRecords(page,pageSize,orderType)
                .subscribe(object : ApiCallback<FundCashOrderRecordResult>(context, true) {
                    override fun onSuccess(orders: FundCashOrderRecordResult) {
                        view?.requestDataSuccess(orders.data)
                    }
                    override fun onError(e: Throwable) {
                        view?.requestDataError(e)
                    }
                })
        addSubscription(subscription)
    }


    /**订单撤销*/
    fun cancelOrder(context:Context?, orderNo:String) {
        cancelModel ?: let {
            cancelModel = FundCashCancelModel()
        }
        val subscription = cancelModel!!.cancelOrder(orderNo)
                .subscribe(object : ApiCallback<Any>(context,true) {
                    override fun onSuccess(o: Any) {
                        view?.cancelFundOrderSuccess(ResUtils.getString(R.string.fund_cancel_order_success))
                    }

                    override fun onFailure(e: Throwable) {
                        // Non-API failures show the exception message, or the localized
                        // cancel-failure text when the message is null or empty, and stop there.
                        if (e !is ApiException) {
                            if (TextUtils.isEmpty(e.message)){
                                view?.cancelFundOrderError(ResUtils.getString(R.string.fund_cancel_order_fail))
                            }else{
                                view?.cancelFundOrderError(e.message?:return)
                            }
                            return
                        }
                        // For an ApiException the mapped code decides the outcome. Code 100105
                        // posts IntPair(13, 2) on the default EventBus and shows the generic
                        // failure text; for any other code no cancel callback is made.
                        val errorCode = ApiErrorMapper.mapApiErrorCode(tag, e)
                        if (errorCode == 100105) {
                            EventBus.getDefault().post(IntPair(13, 2))
                            view?.cancelFundOrderError(ResUtils.getString(R.string.fund_cancel_order_fail))
                        }
                    }
                })
        addSubscription(subscription)
    }

}
