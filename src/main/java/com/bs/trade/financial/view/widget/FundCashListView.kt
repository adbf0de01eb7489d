/*
 * Callback contract a presenter uses to report the cash product's balance, list, asset and
 * purchase results back to the screen, with separate hooks for timeouts, balance failures and
 * other errors that carry an optional message.
 */
package com.bs.trade.financial.view.widget

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.financial.model.bean.BuyFundCashResult
import com.bs.trade.financial.model.bean.FundCashListResult

/**
 * @description 现金宝列表view
 */
interface FundCashListView : LoadingView {
    fun onTimeOutException()
    fun onBalanceInfoFailed()
    fun onAssetDataLoadSuccess()
    /**
     * The balance arrives as a String.
     */
    fun onBalanceInfoSuccess(fundBalance: String)
    /**
     * The list result.
     */
    fun getFundCashList(fundCashListResult: FundCashListResult)
    fun onOtherException(message: String?)
    fun buyFundCashSuccess(t: BuyFundCashResult)
}
