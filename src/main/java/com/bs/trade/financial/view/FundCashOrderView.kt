/*
 * Callbacks pairing a success and an error outcome for cancelling a cash fund order and for
 * loading its detail; errors arrive as message strings.
 */
package com.bs.trade.financial.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.financial.model.bean.FundCashOrderBean

interface FundCashOrderView : LoadingView {
    fun cancelOrderSuccess(successDesc: String)

    fun cancelOrderError(errorMsg: String)

    fun onOrderDetailSuccess(orderBean: FundCashOrderBean)

    fun onOrderDetailError(errorMsg: String)
}
