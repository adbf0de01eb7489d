/*
 * Callbacks for a cash fund detail screen: detail info or its error, a redeem outcome split into
 * success, timeout and any other error, and risk config info or its error.
 */
package com.bs.trade.financial.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.financial.model.bean.FundCashDetailResult
import com.bs.trade.financial.model.bean.FundCashOrderBean
import com.bs.trade.financial.model.bean.FundCashRiskConfigResult

interface FundCashDetailView2 : LoadingView {
    fun onDetailInfo(fundDetail: FundCashDetailResult)

    fun onDetailInfoError(e: Throwable)

    fun onRedeemSuccess(result: FundCashOrderBean)

    fun onRedeemTimeOut()

    fun onRedeemOtherError()

    fun onRiskConfigInfo(risk: FundCashRiskConfigResult)

    fun onRiskConfigError(e: Throwable)
}
