/*
 * Pages through an ETF's holding stocks or holding industries, chosen by the activity's InputType,
 * PAGE_SIZE items at a time. refreshPositionedList always requests from offset 0, while
 * loadMorePositionedList requests from the stored skip. Each successful response that moves on
 * replaces that skip with the server's bean.skip, so a load-more before any such response starts
 * from 0. Both methods run on io, deliver on the main thread and register their subscription with
 * the base presenter.
 */
package com.bs.trade.quotation.presenter

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.mine.login.api.BaseApi
import com.bs.trade.quotation.repo.EtfPositionedRepo
import com.bs.trade.quotation.repo.bean.EtfPositionedListBean
import com.bs.trade.quotation.repo.impl.RemoteEtfPositionedRepo
import com.bs.trade.quotation.view.PositionedListView
import com.bs.trade.quotation.view.activity.EtfPositionedListActivity

class EtfPositionedListPresenter : BasePresenter<PositionedListView>() {

    companion object {
        const val PAGE_SIZE = 30
    }

    private val mEtfPositionedListRepo: EtfPositionedRepo by lazy { RemoteEtfPositionedRepo() }

    /**
     * Holds the offset for the next load-more, copied from the last response rather than computed
     * locally. For example, after a page reporting skip 30, the next load-more asks for 30 items
     * at 30.
     */
    private var skip = 0

    fun refreshPositionedList(context: Context, assetId: String?, type: EtfPositionedListActivity.InputType?) {
        val observable = when (type) {
            EtfPositionedListActivity.InputType.ALL_STOCKS -> mEtfPositionedListRepo.fetchHoldingStocks(assetId, PAGE_SIZE, 0)
            EtfPositionedListActivity.InputType.ALL_INDUSTRIES -> mEtfPositionedListRepo.fetchHoldingIndustries(assetId, PAGE_SIZE, 0)
            else -> null
        }
        // A null or unknown type has no request to make, so only the refresh indicator is cleared.
        if (observable == null) {
            view?.resetRefreshStatus()
            return
        }
        val subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseApi<EtfPositionedListBean>(context) {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (view != null) {
                            view?.onPositionedListError()
                            view?.resetRefreshStatus()
                        }
                    }

                    override fun onNext(bean: EtfPositionedListBean?) {
                        // Cleared before branching so the indicator stops in the null, empty and
                        // list cases alike.
                        view?.resetRefreshStatus()

                        if (bean == null) {
                            view?.onPositionedListError()
                        } else {
                            if (bean.items.isNullOrEmpty()) {
                                view?.onPositionedListEmpty()
                            } else {
                                view?.onPositionedList(bean.items)
                                // An empty refresh leaves skip as it was, so it may still hold a
                                // value from an earlier list.
                                skip = bean.skip
                            }
                        }
                    }
                })

        addSubscription(subscription)
    }

    fun loadMorePositionedList(context: Context, assetId: String?, type: EtfPositionedListActivity.InputType?) {
        val observable = when (type) {
            EtfPositionedListActivity.InputType.ALL_STOCKS -> mEtfPositionedListRepo.fetchHoldingStocks(assetId, PAGE_SIZE, skip)
            EtfPositionedListActivity.InputType.ALL_INDUSTRIES -> mEtfPositionedListRepo.fetchHoldingIndustries(assetId, PAGE_SIZE, skip)
            else -> null
        }

        // For load-more, a missing type is reported as a load-more error instead of clearing
        // refresh.
        if (observable == null) {
            view?.onMorePositionedListError()
            return
        }

        val subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseApi<EtfPositionedListBean>(context) {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (view != null) {
                            view?.onMorePositionedListError()
                        }
                    }

                    override fun onNext(bean: EtfPositionedListBean?) {
                        if (bean == null) {
                            view?.onMorePositionedListEmpty()
                            return
                        }

                        // nothing more only when no items came back and the skip did not move
                        if (bean.items.isNullOrEmpty() && skip == bean.skip) {
                            view?.onNoMorePositioned()
                        } else {
                            // Items can be null or empty here when only skip moved, and they are
                            // still passed on. For example, stored skip 30 and a response with
                            // skip 60 and no items still reach onMorePositionedList, and skip
                            // becomes 60.
                            view?.onMorePositionedList(bean.items)
                            skip = bean.skip
                        }
                    }
                })

        addSubscription(subscription)
    }


}
