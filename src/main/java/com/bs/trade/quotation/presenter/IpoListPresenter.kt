/*
 * Requests one page of listed IPO stocks through the shared SecurityRetrofit instance and observes
 * the result on the main thread, handing the bean's data to the view. The error override reports
 * onIpoListError without calling super, so whatever the base onError does is not run.
 */
package com.bs.trade.quotation.presenter

import android.content.Context
import com.bs.trade.network.api.SecurityRetrofit
import com.bs.trade.barite.net.ApiCallback
import com.bs.trade.main.bean.IpoListedStockBean
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.quotation.view.IpoListView
import rx.android.schedulers.AndroidSchedulers

class IpoListPresenter : BasePresenter<IpoListView>() {

    /**
     * 分页加载已上市新股列表
     */
    fun loadIpoList(context: Context, page: Int, pageSize: Int) {
        // page and pageSize are passed through unchanged; the caller tracks which page comes next.
        addSubscription(SecurityRetrofit.getInstance().getIpoListedStocks(page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<IpoListedStockBean>(context) {
                    override fun onNext(t: IpoListedStockBean) {
                        view?.onIpoListSuccess(t.data)
                    }

                    override fun onError(e: Throwable?) {
                        view?.onIpoListError()
                    }
                }))
    }
}
