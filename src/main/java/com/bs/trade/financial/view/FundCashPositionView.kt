/*
 * Callbacks for a cash fund position screen: a money type description, the position summary or its
 * error message, and the position list, which has separate calls for data, for an empty list and
 * for an error.
 */
package com.bs.trade.financial.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.financial.model.bean.FundCashPositionListDataBean
import com.bs.trade.financial.model.bean.FundCashPositionSummaryResultBean

interface FundCashPositionView : LoadingView {
    fun onMoneyTypeDesc(moneyTypeDesc: String)

    fun onPositionSummaryInfo(summaryInfo: FundCashPositionSummaryResultBean)

    fun onPositionSummaryError(errorMsg: String)

    fun onPositionListInfo(positionList: List<FundCashPositionListDataBean>)

    fun onPositionListEmpty()

    fun onPositionListError(errorMsg: String)

}
