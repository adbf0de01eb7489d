/*
 * View callbacks for the ETF main page, which receives a top tip, ad pictures, the ETF list and a
 * learn-more message as separate results.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.main.bean.TipBean
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.quotation.repo.bean.EtfMainBean

interface EtfInfoView : LoadingView {

    fun onTopTipSuccess(bean: TipBean)

    fun onTopTipEmpty()

    fun onAdPics(ads: List<Ad>)

    fun onAdPicsEmpty()

    fun onFetchEtfInfoSuccess(etfMainBean: EtfMainBean)

    fun onFetchEtfInfoError()

    fun onFetchEtfInfoFailed()

    fun onLearnMoreEtfTip(msg: String)

}
