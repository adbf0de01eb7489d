/*
 * Fetches statements of the given type from StatementRepository on the io scheduler, delivers the
 * result on the main thread, and reports a list, an empty state or an error to the
 * StatementListView.
 */
package com.bs.trade.mine.presenter

import android.content.Context
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.barite.net.ApiCallback as NetCallback
import com.bs.trade.mine.model.StatementRepository
import com.bs.trade.mine.model.bean.Statement
import com.bs.trade.mine.view.StatementListView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class StatementPresenter2 : BasePresenter<StatementListView>() {

    fun loadStatements(context: Context, type: String) {
        addSubscription(StatementRepository.fetchStatements(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetCallback<Any>(context) {
                    override fun onNext(data: Any?) {
                        // The callback is typed as Any, so the value is cast to a nullable
                        // Statement list; null and an empty list both end in
                        // onFetchStatementListEmpty.
                        val list: List<Statement>? = data as List<Statement>?
                        if (list != null && list.isNotEmpty()) {
                            view?.onFetchStatementListSuccess(list)
                        } else {
                            view?.onFetchStatementListEmpty()
                        }
                    }

                    override fun onErrorHandled(e: Throwable?) {
                        // The base handling runs first, and then the view is told that the load
                        // failed.
                        super.onErrorHandled(e)
                        view?.onFetchStatementListError()
                    }
                }))
    }

}
