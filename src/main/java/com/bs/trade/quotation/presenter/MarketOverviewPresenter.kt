/*
 * Loads what a market overview screen shows and forwards each result to the attached
 * IndexPanelView on the main thread: follow groups, the stocks of one group, IPO counts, dialog
 * ads and Hong Kong index panels. Each load method builds its own Rx chain, and all except
 * loadDialogAds register it through addSubscription. Follow groups are collected into the
 * followGroups field by onNext and reported to the view only when the stream completes.
 */
package com.bs.trade.quotation.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.CollectionUtils
import com.tellabex.common.utils.LogUtils
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.ipo.model.IpoCountRepository
import com.bs.trade.ipo.model.bean.IpoCountBean
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.bean.FollowGroup
import com.bs.trade.main.bean.IndexBean
import com.bs.trade.main.bean.MarketIndexBean
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.AdManager
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.mine.model.FollowGroupModel
import com.bs.trade.quotation.net.QuotationApi
import com.bs.trade.quotation.net.QuotationSubscriber
import com.bs.trade.quotation.repo.SelfStockRepository
import com.bs.trade.quotation.repo.impl.SelfStockRepositoryImpl
import com.bs.trade.quotation.view.IndexPanelView
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class MarketOverviewPresenter : BasePresenter<IndexPanelView>() {
    /**
     * Models and repositories are created lazily, on the first load that uses each one.
     */
    private val mGroupModel by lazy { FollowGroupModel() }
    private val mIpoCountModel by lazy { IpoCountRepository() }
    private val mSelfStockRepo: SelfStockRepository by lazy { SelfStockRepositoryImpl() }
    /**
     * Holds the latest follow-group list; it is cleared and refilled on each non-null emission, so
     * a null emission keeps the groups already held.
     */
    private val followGroups = mutableListOf<FollowGroup>()

    fun loadFollowGroups(context: Context) {
        val subscription = mGroupModel.loadFollowGroups()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<List<FollowGroup>>(context, true) {
                    override fun onNext(list: List<FollowGroup>?) {
                        if (null != list) {
                            followGroups.clear()
                            followGroups.addAll(list)
                        }
                    }

                    // The view is told only on completion and only when at least one group is
                    // held; an empty result produces no view callback at all.
                    override fun onCompleted() {
                        if (!CollectionUtils.isNullOrEmpty(followGroups)) {
                            view?.onFollowGroupSuccess(followGroups)
                        }
                    }

                    override fun onErrorHandled(e: Throwable?) {
                        view?.onFollowGroupError()
                    }
                })
        addSubscription(subscription)
    }

    fun loadGroupStocks(context: Context, groupId: String) {
        val subscription = mSelfStockRepo.getPanelsByGroup(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<List<PanelBean>>(context, true) {
                    // A null list is dropped without telling the view, and no error override
                    // exists here, so errors get only the base callback's handling.
                    override fun onNext(data: List<PanelBean>?) {
                        if (null != data)
                            view?.onGroupStockSuccess(data)
                    }
                })
        addSubscription(subscription)
    }



    fun loadIpoCount(context: Context) {
        val subscription = mIpoCountModel.getIpoCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : com.bs.trade.api.ApiCallback<IpoCountBean>(context, true) {
                    override fun onNext(data: IpoCountBean) {
                        view?.onIpoCountSuccess(data)
                    }

                    override fun onErrorHandled(e: Throwable) {
                        view?.onIpoCountError()
                    }
                })
        addSubscription(subscription)
    }

    fun loadDialogAds() {
        // Ads come from AdManager synchronously; when getDialogAds returns null nothing is
        // emitted. The list is wrapped in Observable.just so it reaches the view on the main
        // thread.
        AdManager.getDialogAds()?.let { ads ->
            Observable.just(ads).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ErrorSubscriber<List<Ad>>() {
                        override fun onNext(t: List<Ad>) {
                            // Passes the captured ads, which is the same list emitted as t.
                            view?.onDialogAd(ads)
                        }

                        override fun onError(e: Throwable?) {
                            LogUtils.logError(e?.message)
                        }
                    })
        }
    }

    fun loadIndexPanels() {
        // Only the HK market is requested; the mapping to an index list comes after observeOn, so
        // it also runs on the main thread.
        val subscription = QuotationApi.getInstance().getMarketIndex(MarketType.HK)
                .observeOn(AndroidSchedulers.mainThread())
                .map(IndexBeanMapper)
                .subscribe(object : QuotationSubscriber<List<IndexBean>>() {
                    // Defers to QuotationSubscriber's error handling; the view gets no error
                    // callback.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                    }

                    override fun onNext(panels: List<IndexBean>?) {
                        panels?.let { view?.onFetchIndexPanelBeanSuccess(it) }
                    }
                })
        addSubscription(subscription)
    }

    /**
     * Stateless Func1 that turns a MarketIndexBean into its idxs list. It substitutes an empty
     * ArrayList when the bean or idxs is null, so onNext receives a non-null list for each emitted
     * bean.
     */
    object IndexBeanMapper : rx.functions.Func1<MarketIndexBean, List<IndexBean>> {
        override fun call(bean: MarketIndexBean?): List<IndexBean> = toIndexList(bean)

        /**
         * Example: a bean whose idxs is null yields an empty list, which still reaches the view
         * through onFetchIndexPanelBeanSuccess.
         */
        private fun toIndexList(bean: MarketIndexBean?): List<IndexBean> =
                if (bean == null || bean.idxs == null) arrayListOf()
                else bean.idxs
    }
}
