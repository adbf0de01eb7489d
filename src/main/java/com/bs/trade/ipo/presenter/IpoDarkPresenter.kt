/*
 * Loads dark-market quotes and the dark-market calendar and hands each result to the view on the
 * main thread. Both loaders follow the same split: a non-empty or null result list goes to the
 * list callback, an empty list goes to the empty-state callback, and a handled error also shows
 * the empty state.
 */
package com.bs.trade.ipo.presenter

import android.content.Context
import android.util.Log
import com.tellabex.common.baseclass.BasePresenter
import com.bs.trade.ipo.model.DarkQuoteModel
import com.bs.trade.ipo.view.DarkListView
import com.bs.trade.main.bean.DarkCalendarListBean
import com.bs.trade.main.bean.DarkQuoteListBean
import com.bs.trade.trade.net.TradeBaseObserver
import rx.android.schedulers.AndroidSchedulers

class IpoDarkPresenter : BasePresenter<DarkListView>() {

	/**
	 * The model is created on the first load call.
	 */
	private val mModel by lazy {
		DarkQuoteModel()
	}

	fun loadDarkQuotes(context: Context, pageNo: Int, pageSize: Int) {

		mModel.fetchDarkQuotes(pageNo, pageSize)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : TradeBaseObserver<DarkQuoteListBean>(context) {
					override fun onNext(darkQuoteListBean: DarkQuoteListBean?) {
						// Example: result null goes to the list callback, a result of size 3 also
						// goes there, and size 0 goes to onDarkQuoteEmpty. A null bean triggers
						// neither callback.
						if (darkQuoteListBean != null && (darkQuoteListBean.result == null || darkQuoteListBean.result!!.size != 0)) {
							view?.onDarkQuoteList(darkQuoteListBean)
						}
						if (darkQuoteListBean != null && darkQuoteListBean.result != null && darkQuoteListBean.result!!.size == 0) {
							view?.onDarkQuoteEmpty()
						}
					}

					override fun onError(e: Throwable?) {
						// Only logs the message here; the view is not told anything in this path.
						Log.d("dbg", e!!.message ?: "")
					}

					override fun onErrorHandled(e: Throwable?) {
						view?.onDarkQuoteEmpty()
					}
				})
	}

	fun loadDarkCalendar(context: Context) {

		mModel.fetchDarkCalendar()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : TradeBaseObserver<DarkCalendarListBean>(context) {
					override fun onNext(obj: DarkCalendarListBean?) {
						// Same split as the quote list: a null list goes to onDarkCalendarList, an
						// empty list to onDarkCalendarEmpty, and a null bean to neither.
						if (obj != null && (obj.result == null || obj.result!!.size != 0)) {
							view?.onDarkCalendarList(obj)
						}
						if (obj != null && obj.result != null && obj.result!!.size == 0) {
							view?.onDarkCalendarEmpty()
						}
					}

					override fun onError(e: Throwable?) {
						Log.d("dbg", e!!.message ?: "")
					}

					override fun onErrorHandled(e: Throwable?) {
						view?.onDarkCalendarEmpty()
					}
				})
	}
}
