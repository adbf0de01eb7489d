/*
 * Loads IPO lists by status page by page, and a single IPO's detail. Both go through
 * SecurityRetrofit's api and RxHelper.responseTransformer, and neither sets subscribeOn or
 * observeOn here. The list path maps the API bean with IpoInfoExtractor, which turns a null bean
 * or null/empty data into an empty list. Page 1 replaces the view's list and later pages append to
 * it.
 */
package com.bs.trade.quotation.presenter

import android.content.Context
import com.tellabex.common.utils.CollectionUtils
import com.bs.trade.api.ApiCallback
import com.bs.trade.network.api.SecurityRetrofit
import com.bs.trade.ipo.model.bean.IpoInfoApiBean
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.main.helper.RxHelper
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.quotation.view.IpoDetailView
import rx.functions.Func1

class IpoPresenter : BasePresenter<IpoDetailView>() {


    fun loadIpoListPage(context: Context, status: String, page: Int, pageSize: Int) {
        val subscription = SecurityRetrofit.getInstance()
                .api
                .getIpoInfoListByStatus(status, page.toString(), pageSize.toString())
                .compose(RxHelper.responseTransformer())
                .map(IpoInfoExtractor)
                .subscribe(object : ApiCallback<List<IpoInfoBean>>(context, true) {
                    override fun onErrorHandled(e: Throwable?) {
                        view?.onIpoListError()
                    }

                    override fun onNext(ipoInfoBeen: List<IpoInfoBean>?) {
                        // Page 1 always goes to onIpoListSuccess, even when empty. On later pages
                        // an empty list signals the end; for example, page 3 with no items calls
                        // onIpoListLoadMoreEmpty.
                        if (page == 1) {
                            view?.onIpoListSuccess(ipoInfoBeen ?: ArrayList())
                        } else if (ipoInfoBeen?.isEmpty() == true) {
                            view?.onIpoListLoadMoreEmpty()
                        } else {
                            view?.onIpoListLoadMoreSuccess(ipoInfoBeen ?: ArrayList())
                        }
                    }
                })
        addSubscription(subscription)
    }

    /**
     * A stateless object, so one mapper instance serves every list request.
     */
    private object IpoInfoExtractor : Func1<IpoInfoApiBean, ArrayList<IpoInfoBean>> {
        override fun call(o: IpoInfoApiBean?): ArrayList<IpoInfoBean> {
            return extractIpoList(o)
        }

        private fun extractIpoList(bean: IpoInfoApiBean?): ArrayList<IpoInfoBean> {
            return if (bean == null || CollectionUtils.isNullOrEmpty(bean.data)
            ) ArrayList()
            else bean.data
        }
    }

    /**
     * Fetches one IPO's detail. A null bean is reported as an error with an empty message, the
     * same callback used for request failures.
     */
    fun loadIpoDetail(context: Context, stockCode: String) {
        val subscription =
                SecurityRetrofit.getInstance().api.getIpoStockDetail(stockCode)
                        .compose(RxHelper.responseTransformer())
                        .subscribe(object : ApiCallback<IpoInfoBean>(context) {
                            // super runs first; then the view receives the throwable's message, or
                            // an empty string when there is none.
                            override fun onErrorHandled(throwable: Throwable?) {
                                super.onErrorHandled(throwable)
                                view?.onFetchIPODetailError(throwable?.message ?: "")
                            }

                            override fun onNext(ipoInfoBean: IpoInfoBean?) {
                                if (ipoInfoBean != null) {
                                    view?.onFetchIPODetailSuccess(ipoInfoBean)
                                } else {
                                    view?.onFetchIPODetailError("")
                                }
                            }
                        })
        addSubscription(subscription)
    }
}
