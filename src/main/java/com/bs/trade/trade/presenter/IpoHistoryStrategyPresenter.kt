/*
 * Loads IPO history product info on the io scheduler and delivers it on the main thread through an
 * ApiCallback built with only the context. A response whose getResult() is empty goes to
 * onHistoryStrategyEmpty; any other response goes to onHistoryStrategySuccess with the whole bean.
 * Errors go through ApiCallback's handling first and then to onHistoryStrategyError. The
 * subscription is registered with addSubscription so BasePresenter can manage it.
 */
package com.bs.trade.trade.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.api.ApiCallback
import com.bs.trade.trade.model.IpoHistoryStrategyModel
import com.bs.trade.trade.model.bean.IpoHistoryProductInfoBean
import com.bs.trade.trade.view.IpoHistoryStrategyView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class IpoHistoryStrategyPresenter : BasePresenter<IpoHistoryStrategyView>() {

    private val mHistoryStrategyModel by lazy { IpoHistoryStrategyModel() }

    fun loadHistoryStrategy(context: Context?) {
        val profitSubscription = mHistoryStrategyModel.fetchHistoryProductInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<IpoHistoryProductInfoBean>(context) {
                    override fun onNext(t: IpoHistoryProductInfoBean) {
                        // An empty result is reported through a separate empty callback rather
                        // than as a success with no rows.
                        if (t.getResult().isEmpty()) {
                            view?.onHistoryStrategyEmpty()
                        } else {
                            view?.onHistoryStrategySuccess(t)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // super runs first so ApiCallback's own error handling happens before the
                        // view switches to its error state.
                        super.onError(e)
                        view?.onHistoryStrategyError()
                    }
                })
        addSubscription(profitSubscription)
    }

}
