/*
 * Fetches the pictures for one ad slot from AdModel and hands them to a FinancialAdView. A null or
 * empty list and any error both end in onAdPicsEmpty, so an attached view gets either the pictures
 * or the empty state. The subscription is passed to the base presenter through addSubscription.
 */
package com.bs.trade.financial.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.CollectionUtils
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.financial.view.FinancialAdView
import com.bs.trade.main.model.AdModel
import com.bs.trade.main.model.bean.Ad

class AdPresenter : BasePresenter<FinancialAdView>() {

    private var adModel = AdModel()

    fun loadAdPics(context: Context?) {
        val subscription = adModel.getAd02("1000") //理财广告位
                .subscribe(object : ApiCallback<List<Ad>>(context) {
                    override fun onNext(ads: List<Ad>) {
                        // This null check protects the two !! calls below, and a result that
                        // arrives after the view detaches is dropped.
                        if (view == null) return
                        if (CollectionUtils.isNullOrEmpty(ads)) {
                            view!!.onAdPicsEmpty()
                        } else {
                            view!!.onAdPics(ads)
                        }
                    }

                    // This override does not call super. A failure therefore just shows the same
                    // empty state as an empty list.
                    override fun onError(e: Throwable?) {
                        view?.onAdPicsEmpty()
                    }
                })
        addSubscription(subscription)
    }
}
