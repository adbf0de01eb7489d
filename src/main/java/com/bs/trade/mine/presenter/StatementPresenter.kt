/*
 * Fetches a statement file through StatementRepository for a given Statement. The work runs on an
 * IO thread and the result is handled on the main thread. On success the view receives the
 * returned string. On failure the waiting indicator is dismissed before the error is routed, and
 * the subscription is registered with the base presenter.
 */
package com.bs.trade.mine.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.net.ApiException
import com.bs.trade.barite.net.ApiCallback as BariteApiCallback
import com.bs.trade.mine.model.StatementRepository
import com.bs.trade.mine.model.bean.Statement
import com.bs.trade.mine.view.StatementSendView
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 电子账单 Presenter
 */

class StatementPresenter : BasePresenter<StatementSendView>() {
    fun sendStatement(context: Context, statement: Statement) {
        // subscribeOn(Schedulers.io()) moves the fetch off the main thread, and observeOn brings
        // the callbacks back to the main thread so they can touch the view.
        val subscription: Subscription = StatementRepository
                .fetchStatementFile(statement)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BariteApiCallback<String>(context, true) {
                    override fun onNext(t: String) {
                        view?.dismissWaiting()
                        view?.onSendStatementSuccess(t)
                    }

                    override fun onError(e: Throwable?) {
                        // Dismissing first closes the waiting indicator whichever branch follows.
                        view?.dismissWaiting()
                        // Only an ApiException with code 703 reaches the view, with an empty
                        // string if there is no message; any other error goes to the base
                        // callback handling.
                        if (e is ApiException && e.code == 703) {
                            view?.onSendStatementError(e.message ?: "")
                        } else {
                            super.onError(e)
                        }
                    }
                })
        addSubscription(subscription)
    }
}
