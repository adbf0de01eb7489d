/*
 * Returns SecurityRetrofit's stock profit request as an unsubscribed Observable, passing
 * exchangeType, group and sort through unchanged, nulls included.
 */
package com.bs.trade.trade.model

import com.bs.trade.network.api.SecurityRetrofit
import com.bs.trade.trade.model.bean.StockProfitListBean
import rx.Observable

class StockProfitModel {

    fun queryStockProfit(exchangeType: String?, group: String?, sort: Int): Observable<StockProfitListBean> {
        return SecurityRetrofit.getInstance().getStockProfits(exchangeType, group, sort)
    }

}
