/*
 * Fetches ad entries for a fixed code from AdModel and reports them to EtfNoticeView on the main
 * thread. Null or empty lists go to the empty callback and other lists go to success. Errors run
 * ApiCallback's handling and then the failed callback.
 */
package com.bs.trade.quotation.presenter

import rx.android.schedulers.AndroidSchedulers

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.CollectionUtils
import com.bs.trade.main.model.AdModel
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.quotation.view.EtfNoticeView

class EtfNoticePresenter : BasePresenter<EtfNoticeView>() {

    private val mAdModel by lazy { AdModel() }

    fun fetchEtfNotices(context: Context) {
        // No subscribeOn is set, so the request runs on whatever thread getAd02's Observable uses.
        val subscription = mAdModel.getAd02("1011")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : com.bs.trade.barite.net.ApiCallback<List<Ad>>(context, true) {

                    override fun onNext(ads: List<Ad>) {
                        if (CollectionUtils.isNullOrEmpty(ads)) {
                            view?.onFetchEtfNoticesEmpty()
                        } else {
                            view?.onFetchEtfNoticesSuccess(ads)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view?.onFetchEtfNoticesFailed()
                    }
                })
        addSubscription(subscription)
    }
}
