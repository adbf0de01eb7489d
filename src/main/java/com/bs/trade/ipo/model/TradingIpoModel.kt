/*
 * Fetches IPO deposit data for the current stock account, unwrapped by the shared response
 * transformer.
 */
package com.bs.trade.ipo.model

import com.bs.trade.ipo.model.bean.TradingIpoBean
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.RxHelper
import com.bs.trade.network.api.SecurityRetrofit
import rx.Observable

class TradingIpoModel {


    fun fetchTradingIpos(): Observable<TradingIpoBean> {
        val api = SecurityRetrofit.getInstance()
        // The stock account is read when this method runs, not when the model is created.
        return api.api.getUserIpoDeposit(AccountHelper.getStockAccount())
                .compose(RxHelper.responseTransformer())
    }

}
