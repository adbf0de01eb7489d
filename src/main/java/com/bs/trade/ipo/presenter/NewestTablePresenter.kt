/*
 * Fetches the newest IPO list for a given type and tells the view it has rows, is empty, or
 * failed. The market repository is built lazily on first use. Results are observed on the main
 * thread, and the subscription is registered with addSubscription.
 */
package com.bs.trade.ipo.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.ipo.model.bean.IpoNewestTableBean
import com.bs.trade.ipo.view.IpoNewestTableView2
import com.bs.trade.mine.model.MarketRepository
import com.bs.trade.api.ApiCallback
import rx.android.schedulers.AndroidSchedulers

class NewestTablePresenter : BasePresenter<IpoNewestTableView2>(){

    private val firstPageModelLazy = lazy { FirstPageModelFactory.createModel() }

    fun loadNewestTable(context: Context, type: String?) {
        val subscription = getFirstPageModel().fetchNewestIpoList(type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<IpoNewestTableBean>(context,false) {
                override fun onSuccess(result: IpoNewestTableBean) {
                    // A successful response with an empty list goes to the empty state, not the
                    // error state.
                    if (result.list.isNotEmpty()) {
                        view?.onNewestTableData(result.list)
                    } else {
                        view?.onNewestTableEmpty()
                    }
                }

                // Overrides onFailure rather than onError; the superclass handling runs before the
                // view is told of the error.
                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    view?.onNewestTableError()
                }
            })
        addSubscription(subscription)
    }

    private fun getFirstPageModel(): MarketRepository {
        return firstPageModelLazy.value
    }

}
