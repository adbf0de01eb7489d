/*
 * View callbacks for loading ETF notices, which arrive as a list of Ad items.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.main.model.bean.Ad

interface EtfNoticeView : LoadingView {

    fun onFetchEtfNoticesSuccess(adList: List<Ad>)

    fun onFetchEtfNoticesFailed()

    fun onFetchEtfNoticesEmpty()
}
