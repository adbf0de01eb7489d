/*
 * Used as a flatMap step: it turns a loaded fund account into the request for IPO applicable
 * quantities for one stock.
 */
package com.bs.trade.ipo.presenter

import com.bs.trade.ipo.model.bean.IpoApplyQuantityBean
import com.bs.trade.main.bean.FundAccountBean
import com.bs.trade.trade.repository.TradeService
import rx.Observable
import rx.functions.Func1

/**
 * 根据资金账户查询IPO可申购数量列表
 */
internal class QuantityListFunc<T, R>(private val stockCode: String): Func1<FundAccountBean, Observable<List<IpoApplyQuantityBean>>> {
    override fun call(t: FundAccountBean): Observable<List<IpoApplyQuantityBean>> {
        return queryQuantities(t)
    }

    fun queryQuantities(t: FundAccountBean): Observable<List<IpoApplyQuantityBean>> {
        // Only the account's cash_account and the stockCode given at construction are sent.
        return TradeService.getInstance().getIpoApplyQuantities(t.cash_account, stockCode);
    }
}
