/*
 * View callbacks for an ETF detail load, with separate success, error and empty outcomes.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.quotation.repo.bean.EtfDetailBean

interface EtfDetailView : LoadingView {

    fun onFetchEtfDetailsSuccess(bean: EtfDetailBean)

    fun onFetchEtfDetailsError()

    fun onFetchEtfDetailsEmpty()

}
