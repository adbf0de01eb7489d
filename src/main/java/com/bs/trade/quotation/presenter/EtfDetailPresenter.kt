/*
 * Loads one ETF's detail through RemoteEtfDetailRepo on the io scheduler and hands the result to
 * the attached EtfDetailView on the main thread. A null bean goes to the empty callback and a
 * non-null bean goes to success. Any error runs BaseApi's own handling first and then the view's
 * error callback.
 */
package com.bs.trade.quotation.presenter

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.mine.login.api.BaseApi
import com.bs.trade.quotation.repo.bean.EtfDetailBean
import com.bs.trade.quotation.repo.impl.RemoteEtfDetailRepo
import com.bs.trade.quotation.view.EtfDetailView

class EtfDetailPresenter : BasePresenter<EtfDetailView>() {

    /**
     * Created on the first fetch and reused for later ones.
     */
    private val mEtfInfoRepo: RemoteEtfDetailRepo by lazy { RemoteEtfDetailRepo() }

    fun fetchEtfDetail(context: Context, assetId: String) {
        mEtfInfoRepo.fetchEtfDetail(assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseApi<EtfDetailBean>(context, true) {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (view != null) {
                            view?.onFetchEtfDetailsError()
                        }
                    }

                    override fun onNext(bean: EtfDetailBean?) {
                        if (bean == null) {
                            view?.onFetchEtfDetailsEmpty()
                        } else {
                            view?.onFetchEtfDetailsSuccess(bean)
                        }
                    }
                })
    }
}
