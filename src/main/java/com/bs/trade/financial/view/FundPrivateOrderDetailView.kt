/*
 * Callbacks for loading a private fund order detail; the error message passed on failure may be
 * null.
 */
package com.bs.trade.financial.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.financial.model.bean.FundPrivateOrderDetailBean

interface FundPrivateOrderDetailView : LoadingView {
    fun onPrivateOrderDetailSuccess(result: FundPrivateOrderDetailBean)
    fun onPrivateOrderDetailError(msg: String?)
}
