/*
 * Callbacks for a private fund summary: a trading count, an ad or no ad, a money type description
 * and position info, the last two nullable.
 */
package com.bs.trade.financial.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.financial.model.bean.FundPrivateSummaryBean
import com.bs.trade.main.model.bean.Ad

interface FundPrivateSummaryView :LoadingView{
    fun onTradingCount(count: Int)

    fun onAd(ad: Ad)

    fun noAd()

    fun onMoneyTypeDesc(typeDesc: String?)

    fun onPositionInfo(result: FundPrivateSummaryBean.ResultBean?)
}
