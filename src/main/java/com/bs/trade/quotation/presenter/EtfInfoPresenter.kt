/*
 * Loads what an ETF info screen shows: two tip messages, an ad picture list and the ETF info bean.
 * Each load is its own RxJava subscription, and each is handed to addSubscription. Results reach
 * the attached view through view?, so a reply that arrives while no view is attached is dropped.
 * The tip and ad loads turn errors and empty replies into an empty callback or a default string.
 * The ETF info load keeps a request error apart from a null result.
 */
package com.bs.trade.quotation.presenter

import android.content.Context
import android.text.TextUtils
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.CollectionUtils
import com.bs.trade.R
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.main.bean.TipBean
import com.bs.trade.main.model.AdModel
import com.bs.trade.main.model.TipModel
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.mine.login.api.BaseApi
import com.bs.trade.quotation.repo.EtfMainRepo
import com.bs.trade.quotation.repo.bean.EtfMainBean
import com.bs.trade.quotation.repo.impl.RemoteEtfMainRepo
import com.bs.trade.quotation.view.EtfInfoView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class EtfInfoPresenter : BasePresenter<EtfInfoView>() {

    /**
     * Built lazily on first use and shared by both tip loaders; a presenter that never loads a tip
     * creates no TipModel.
     */
    private val mTipModel: TipModel by lazy { TipModel() }
    private val mAdModel: AdModel by lazy { AdModel() }
    /**
     * Declared as the EtfMainRepo interface but backed by the remote implementation; only
     * loadEtfInfo uses it.
     */
    private val mEtfListMainRepo: EtfMainRepo by lazy { RemoteEtfMainRepo() }

    fun loadTopTip(context: Context) {
        // An error, a null bean and a bean with an empty message all end in onTopTipEmpty, so the
        // view has a single path for nothing to show.
        val subscription = mTipModel.getTipMessage("7")
                .subscribe(object : ApiCallback<TipBean>(context, true) {
                    override fun onErrorHandled(e: Throwable?) {
                        view?.onTopTipEmpty()
                    }

                    override fun onNext(bean: TipBean?) {
                        if (bean != null && !TextUtils.isEmpty(bean.message)) {
                            view?.onTopTipSuccess(bean)
                        } else {
                            view?.onTopTipEmpty()
                        }
                    }
                })

        addSubscription(subscription)
    }

    fun loadLearnMoreEtfTip(context: Context) {
        val subscription = mTipModel.getTipMessage("8")
                .subscribe(object : ApiCallback<TipBean>(context, true) {
                    // The view check comes before getString, so the resource lookup is skipped
                    // when no view is attached; onNext repeats the same fallback when the message
                    // is empty.
                    override fun onErrorHandled(e: Throwable?) {
                        if (view != null) {
                            val defaultTip = context.getString(R.string.learn_more_etf_tip)
                            view?.onLearnMoreEtfTip(defaultTip)
                        }
                    }

                    override fun onNext(bean: TipBean?) {
                        if (bean != null && !TextUtils.isEmpty(bean.message)) {
                            view?.onLearnMoreEtfTip(bean.message)
                        } else {
                            if (view != null) {
                                val defaultTip = context.getString(R.string.learn_more_etf_tip)
                                view?.onLearnMoreEtfTip(defaultTip)
                            }
                        }
                    }
                })

        addSubscription(subscription)
    }

    fun loadAdPics(context: Context) {
        val subscription = mAdModel.getAd02("1010")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<List<Ad>>(context) {
                    override fun onNext(ads: List<Ad>) {
                        // Null and empty lists both go to onAdPicsEmpty, so onAdPics only ever
                        // receives at least one ad.
                        if (CollectionUtils.isNullOrEmpty(ads)) {
                            view?.onAdPicsEmpty()
                        } else {
                            view?.onAdPics(ads)
                        }
                    }
                })

        addSubscription(subscription)
    }

    fun loadEtfInfo(context: Context) {
        // The fetch runs on the IO scheduler and the result comes back on the main thread before
        // any view call.
        val subscription = mEtfListMainRepo.fetchEtfInfo(50, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseApi<EtfMainBean>(context) {
                    override fun onErrorHandled(e: Throwable?) {
                        // super runs first so the base callback's own error handling still happens
                        // before the view is told.
                        super.onErrorHandled(e)
                        view?.onFetchEtfInfoError()
                    }

                    override fun onNext(bean: EtfMainBean?) {
                        if (null != bean) {
                            view?.onFetchEtfInfoSuccess(bean)
                        } else {
                            // A null bean without an error goes to onFetchEtfInfoFailed, a
                            // callback separate from onFetchEtfInfoError.
                            view?.onFetchEtfInfoFailed()
                        }
                    }
                })

        addSubscription(subscription)
    }
}
