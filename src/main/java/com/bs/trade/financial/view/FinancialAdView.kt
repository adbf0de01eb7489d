/*
 * Callbacks for an ad list: one delivers the ads, the other signals there are none.
 */
package com.bs.trade.financial.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.main.model.bean.Ad

interface FinancialAdView : LoadingView {
    fun onAdPics(ads: List<Ad>)

    fun onAdPicsEmpty()
}
