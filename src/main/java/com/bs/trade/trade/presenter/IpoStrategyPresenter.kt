/*
 * Presenter for IpoStockListView that drives IpoStrategyModel's three requests by productId:
 * cancelling an entrust, paging the IPO stock list and loading IPO quantity info. Each request
 * subscribes on io, delivers on the main thread and is registered with addSubscription. Only the
 * cancel request passes false to ApiCallback. The list request routes results by page: pageNo 1
 * goes to the first-page callbacks and any other page to the load-more callbacks, each split by
 * whether data is empty. Errors always call super first and then reach the view in a form specific
 * to each request.
 */
package com.bs.trade.trade.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.api.ApiCallback
import com.bs.trade.trade.model.IpoStrategyModel
import com.bs.trade.trade.model.bean.IpoQtyInfoBean
import com.bs.trade.trade.model.bean.IpoStkListBean
import com.bs.trade.trade.view.IpoStockListView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class IpoStrategyPresenter : BasePresenter<IpoStockListView>() {

    private val mStrategyModel by lazy { IpoStrategyModel() }

    /**
     * 取消委托
     */
    fun cancelEntrust(context: Context?, productId: String) {
        val profitSubscription = mStrategyModel.cancelEntrust(productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<String>(context, false) {
                // The response string is ignored; any onNext counts as success, so the toast is
                // shown before the view is told.
                override fun onNext(s: String?) {
                    ToastUtil.showToast("解除成功")
                    view?.onEntrustCancelSuccess()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // e.message may be null, in which case the toast gets no text from the error.
                    ToastUtil.showToast(e.message)
                }
            })
        addSubscription(profitSubscription)
    }

    /**
     * 根据活动id拿到列表数据
     */
    fun loadIpoStkList(context: Context?, productId: String, pageNo: Int, pageSize: Int) {
        val profitSubscription = mStrategyModel.queryIpoStkList(productId, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<IpoStkListBean>(context) {
                    override fun onNext(t: IpoStkListBean) {
                        // For example, pageNo 1 with empty data calls onIpoStkListEmpty, while
                        // pageNo 3 with empty data calls onLoadMoreIpoStkListEmpty. An error on
                        // any page reaches onIpoStkListError.
                        if (pageNo == 1) {
                            if (t.data.isEmpty()) {
                                view?.onIpoStkListEmpty()
                            } else {
                                view?.onIpoStkListSuccess(t.data)
                            }
                        }else {
                            if (t.data.isEmpty()) {
                                view?.onLoadMoreIpoStkListEmpty()
                            } else {
                                view?.onLoadMoreIpoStkListSuccess(t.data)
                            }
                        }
                    }


                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view?.onIpoStkListError()
                    }
                })
        addSubscription(profitSubscription)
    }

    fun loadIpoQtyInfo(context: Context?, productId: String) {
        val profitSubscription = mStrategyModel.queryIpoQtyInfo(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<IpoQtyInfoBean>(context) {
                    // The bean is nullable and passed on unchanged.
                    override fun onNext(bean: IpoQtyInfoBean?) {
                        view?.onIpoQtyInfoSuccess(bean)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Failure reuses the success callback with null, so the view must treat a
                        // null bean as the error case.
                        view?.onIpoQtyInfoSuccess(null)
                    }
                })
        addSubscription(profitSubscription)
    }

}
