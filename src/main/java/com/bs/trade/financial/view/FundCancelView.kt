/*
 * Reports a fund order cancel's success or failure with a message, on top of list data.
 */
package com.bs.trade.financial.view

import com.tellabex.common.baseclass.ListDataView

interface FundCancelView :ListDataView {
    fun cancelFundOrderSuccess(msg:String)
    fun cancelFundOrderError(msg:String)
}
