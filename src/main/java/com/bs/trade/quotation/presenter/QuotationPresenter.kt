/*
 * Loads, refreshes and edits stock groups for a QuotationListView. Reads go through a
 * SelfStockRepository that is created on first use, and group edits go straight to TradeApi. Every
 * result is observed on the Android main thread. Group panel lists pass through QuotationSorter
 * before they reach the view. Each subscription is handed to addSubscription, and most callbacks
 * return early when no view is attached.
 */
package com.bs.trade.quotation.presenter

import android.content.Context
import com.tellabex.common.CacheKeyFactory
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.CollectionUtils
import com.tellabex.common.utils.JsonUtils
import com.bs.trade.api.TradeApi
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.event.OrderInfo
import com.bs.trade.main.helper.UserPrefs
import com.bs.trade.quotation.QuotationSorter
import com.bs.trade.quotation.repo.SelfStockRepository
import com.bs.trade.quotation.repo.impl.SelfStockRepositoryImpl
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers

class QuotationPresenter : BasePresenter<QuotationListView>() {

    /**
     * Any repository-backed method may be called first, because each one creates the repository if
     * it is missing. Here an error and an empty result both end in onFollowListEmpty, so the view
     * cannot tell them apart.
     */
    fun loadFollowList(groupId: String?, context: Context?) {
        if (repository == null) {
            repository = SelfStockRepositoryImpl()
        }
        val subscription = repository!!.getPanelsByGroup(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<List<PanelBean>>(context, true) {
                    override fun onErrorHandled(e: Throwable) {
                        view?.onFollowListEmpty()
                    }

                    override fun onNext(selfStocks: List<PanelBean>) {
                        if (view == null)
                            return
                        sortGroupStocks(groupId, selfStocks)
                        if (CollectionUtils.isNullOrEmpty(selfStocks))
                            view!!.onFollowListEmpty()
                        else
                            view!!.onFollowListGet(selfStocks)
                    }
                })
        addSubscription(subscription)
    }

    /**
     * Unlike loadFollowList, this uses getGroupPanels and reports errors through
     * onFollowListFailed. On success it also caches the group's asset ids.
     */
    fun refreshFollowList(groupId: String?, context: Context?) {
        if (repository == null) {
            repository = SelfStockRepositoryImpl()
        }
        val subscription = repository!!.getGroupPanels(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<List<PanelBean>>(context, true) {
                    override fun onErrorHandled(e: Throwable) {
                        if (view == null)
                            return
                        view!!.onFollowListFailed()
                    }

                    override fun onNext(selfStocks: List<PanelBean>) {
                        if (view == null)
                            return
                        // The ids are collected before sorting, so the cache keeps the order the
                        // response had. For example, panels A, B, C are saved as the JSON of
                        // ["A","B","C"] under CacheKeyFactory.groupKey(groupId), and an empty
                        // response saves an empty list.
                        val list = arrayListOf<String>()
                        for (bean in selfStocks) {
                            list.add(bean.assetId)
                        }
                        UserPrefs.saveCommonString(CacheKeyFactory.groupKey(groupId), JsonUtils.toJson(list))
                        sortGroupStocks(groupId, selfStocks)
                        if (CollectionUtils.isNullOrEmpty(selfStocks))
                            view!!.onFollowListEmpty()
                        else
                            view!!.onFollowListGet(selfStocks)
                    }
                })
        addSubscription(subscription)
    }

    /**
     * The list is not sorted here. A failure and an empty result both go to
     * onOneDayQuotationListEmpty.
     */
    fun loadOneDayQuotation(assetIds: List<String>, context: Context?) {
        if (repository == null) {
            repository = SelfStockRepositoryImpl()
        }
        val subscription = repository!!.getPanelsByCodes(assetIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<List<PanelBean>>(context, true) {
                    override fun onErrorHandled(e: Throwable) {
                        if (view == null)
                            return
                        view!!.onOneDayQuotationListEmpty()
                    }

                    override fun onNext(selfStocks: List<PanelBean>) {
                        if (view == null)
                            return
                        if (CollectionUtils.isNullOrEmpty(selfStocks)) {
                            view!!.onOneDayQuotationListEmpty()
                        } else {
                            view!!.onOneDayQuotationList(selfStocks)
                        }
                    }
                })
        addSubscription(subscription)
    }

    /**
     * Delegates to QuotationSorter.sortPanels; groupId and list may both be null.
     */
    fun sortGroupStocks(groupId: String?, list: List<PanelBean>?) {
        QuotationSorter.sortPanels(groupId, list)
    }

    /**
     * On success the view is told first, and then OrderInfo(1002) is posted on the default
     * EventBus. If no view is attached, neither the callback nor the event happens.
     */
    fun syncLocalCache(context: Context?) {
        if (repository == null) {
            repository = SelfStockRepositoryImpl()
        }
        val subscription = repository!!.syncLocalSelfStocks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<Any>(context, true) {
                    override fun onNext(o: Any) {
                        if (view == null) return
                        view!!.onSyncLocalCacheSuccess()
                        EventBus.getDefault().post(OrderInfo(1002))
                    }

                    override fun onErrorHandled(throwable: Throwable) {
                        if (view == null) return
                        view!!.onSyncLocalCacheFailed()
                    }
                })
        addSubscription(subscription)
    }

    /**
     * This goes to TradeApi directly, without the repository, and sends groupIds and assetIds to
     * addStocksToGroup. Success calls onDeleteNotKnowSuccess. Errors are left to ApiCallback's own
     * onError, so no failure callback reaches the view.
     */
    fun deleteStocks(context: Context, groupIds: String, assetIds: List<String>) {
        val subscription = TradeApi.getInstance().addStocksToGroup(groupIds, assetIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<Any>(context) {
                    override fun onNext(o: Any?) {
                        view?.onDeleteNotKnowSuccess()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
        addSubscription(subscription)
    }

    /**
     * This has the same shape as deleteStocks but calls deleteStocksFromGroup. The view hears only
     * about success, through onDeleteNotKnowSuccess.
     */
    fun deleteGroupStocks(context: Context, groupIds: String, assetIds: List<String>) {
        val subscription = TradeApi.getInstance().deleteStocksFromGroup(groupIds, assetIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<Any>(context) {
                    override fun onNext(o: Any?) {
                        view?.onDeleteNotKnowSuccess()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
        addSubscription(subscription)
    }

    /**
     * This sorts with sortPanelsWithSwitch and passes false for the switch. A null list becomes an
     * empty list, so on success the view always gets onFollowListGet, even with no panels, unlike
     * loadFollowList. Errors go to onFollowListFailed.
     */
    fun loadGroupStocks(context: Context, groupId: String) {
        if (repository == null) {
            repository = SelfStockRepositoryImpl()
        }
        val subscription = repository!!.getPanelsByGroup(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<List<PanelBean>>(context, true) {
                    override fun onNext(list: List<PanelBean>?) {
                        // The sort runs even when no view is attached, because only the view calls
                        // use safe calls.
                        QuotationSorter.sortPanelsWithSwitch(groupId, list, false)
                        view?.onFollowListGet(list ?: emptyList())
                    }

                    override fun onErrorHandled(e: Throwable?) {
                        view?.onFollowListFailed()
                    }
                })
        addSubscription(subscription)
    }

    /**
     * This is shared by every repository-backed method. It stays null until the first of them runs
     * and is then reused for the lifetime of the presenter.
     */
    private var repository: SelfStockRepository? = null

}
