/*
 * Runs operations on a user's stock groups and reports each result to a StockGroupView or over
 * EventBus. Each method builds an Rx chain from the stock repository or the TradeApi singleton,
 * moves delivery to the Android main thread, handles success and failure in an ApiCallback, and
 * hands the subscription to addSubscription from BasePresenter. Loading a group also caches the
 * group's asset ids in UserPrefs under a per-group key before the view sees the panels. mView is
 * read with a safe call, so a result that arrives with no view attached is dropped.
 */
package com.bs.trade.mine.presenter

import android.content.Context
import com.tellabex.common.CacheKeyFactory
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.JsonUtils
import com.bs.trade.api.TradeApi
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.main.bean.FollowGroup
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.event.OrderInfo
import com.bs.trade.main.helper.UserPrefs
import com.bs.trade.mine.model.FollowGroupModel
import com.bs.trade.mine.view.StockGroupView
import com.bs.trade.quotation.QuotationSorter
import com.bs.trade.quotation.repo.SelfStockRepository
import com.bs.trade.quotation.repo.impl.SelfStockRepositoryImpl
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers

/**
 * Desc:自选组相关的presenter
 */
class GroupStockPresenter : BasePresenter<StockGroupView>() {
    /**
     * Created on first use and then reused for every group load.
     */
    private val mSelfStockRepo: SelfStockRepository by lazy {
        SelfStockRepositoryImpl()
    }

    /**
     * Used only by addGroup, to reload the group list after a new group is created.
     */
    private val mModel: FollowGroupModel by lazy { FollowGroupModel() }

    fun loadGroupStocks(context: Context, groupId: String) {
        // The second ApiCallback argument here is true, while every other call in this class
        // passes only the context.
        var disposable = mSelfStockRepo.getPanelsByGroup(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<List<PanelBean>>(context, true) {
                    override fun onErrorHandled(e: Throwable?) {
                        mView?.onGroupStockFailed()
                    }

                    override fun onNext(t: List<PanelBean>) {
                        val assetIdList = mutableListOf<String>()
                        t.forEach { assetIdList.add(it.assetId) }
                        // Ids are collected in the order the server returned them and saved as
                        // JSON under a key built from groupId, so each group has its own cache
                        // entry. For panels with ids "A" and "B" the stored value is the JSON form
                        // of the list ["A","B"]. This happens before the sorting call on the next
                        // line.
                        UserPrefs.saveCommonString(CacheKeyFactory.followStockCacheKey(groupId), JsonUtils.toJson(assetIdList))
                        QuotationSorter.sortPanelsWithSwitch(groupId, t, false)
                        // The view receives the same list object that was passed to the sorter.
                        mView?.onGroupStockSuccess(t)
                    }
                })
        // Every method registers its subscription this way, so BasePresenter holds all pending
        // requests.
        addSubscription(disposable)
    }

    /**
     * 排序自选股
     */
    fun sortStocks(context: Context, assetIds: List<String>, groupId: String, condition: Int) {
        // assetIds is the group's stock list in its new order. condition is passed back unchanged
        // to both view callbacks, so the view can tell which sort action finished.
        var disposable = TradeApi.getInstance().moveStocksToGroup(assetIds, groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<Any>(context) {
                    override fun onErrorHandled(e: Throwable?) {
                        mView?.onSortStockFailed(condition)
                    }

                    override fun onNext(t: Any?) {
                        if (condition == 4) {
                            // Only condition 4 also broadcasts OrderInfo 1005 with the group id.
                            // groupId must be numeric, because toInt throws NumberFormatException
                            // otherwise.
                            EventBus.getDefault().post(OrderInfo(1005, groupId.toInt()))
                        }
                        mView?.onSortStockSuccess(condition)
                    }
                })
        addSubscription(disposable)
    }

    fun addGroup(context: Context, groupName: String) {
        // flatMap waits for the server to create the group and then reloads the follow groups, so
        // onAddGroupSuccess fires only after both requests succeed. The reloaded list is not
        // passed to the view. Failures get only ApiCallback's default handling and trigger no view
        // callback.
        var disposable = TradeApi.getInstance().addSelfGroup(groupName).flatMap {
            mModel.loadFollowGroups()
        }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<List<FollowGroup>>(context) {
                    override fun onNext(t: List<FollowGroup>?) {
                        mView?.onAddGroupSuccess()
                    }
                })
        addSubscription(disposable)
    }

    /**
     * 移动股票到自选组
     */
    fun moveStocks(context: Context, groupIds: List<String>, assetIds: List<String>) {
        var disposable = TradeApi.getInstance().addStocksToGroups(groupIds, assetIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<Any>(context) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(t: Any?) {
                        // Success is broadcast as OrderInfo 1002 instead of going to the view, and
                        // no view callback follows.
                        EventBus.getDefault().post(OrderInfo(1002))
                    }
                })
        addSubscription(disposable)
    }

    fun deleteStocks(context: Context, groupIds: String,assetIds: List<String>) {
        var disposable = TradeApi.getInstance().addStocksToGroup(groupIds, assetIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<Any>(context) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(t: Any?) {
                        mView?.onDeleteStockSuccess()
                    }
                })
        addSubscription(disposable)
    }

    /**
     * 删除自选组内的股票
     */
    fun removeStocks(context: Context, groupIds: String, assetIds: List<String>) {
        // Removes the listed assets from one group. It reports through the same
        // onDeleteStockSuccess callback as deleteStocks.
        var disposable = TradeApi.getInstance().deleteStocksFromGroup(groupIds, assetIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<Any>(context) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(t: Any?) {
                        mView?.onDeleteStockSuccess()
                    }
                })
        addSubscription(disposable)
    }
}
