/*
 * Supplies the dark-market quote list and the dark-market calendar as Observables, each returned
 * straight from its API singleton.
 */
package com.bs.trade.ipo.model

import com.bs.trade.main.bean.DarkCalendarListBean
import com.bs.trade.main.bean.DarkQuoteListBean
import com.bs.trade.network.api.SecurityRetrofit
import com.bs.trade.trade.net.CancelDarkOrderApi
import rx.Observable

class DarkQuoteModel {


	/**
	 * 获取暗盘行情列表，分页参数未使用
	 */
	fun fetchDarkQuotes(page: Int, pageSize: Int): Observable<DarkQuoteListBean> {
		// Quotes come from CancelDarkOrderApi and the calendar from SecurityRetrofit; neither goes
		// through the response transformer the other models apply.
		val api = CancelDarkOrderApi.getInstance()
		return api.darkQuoteList
	}

	/**
	 * 获取暗盘日历
	 */
	fun fetchDarkCalendar(): Observable<DarkCalendarListBean> {
		val api = SecurityRetrofit.getInstance()
		return api.darkCalendarList
	}

}
