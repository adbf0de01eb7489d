/*
 * Returns SecurityRetrofit's history product info request as an Observable;
 * IpoHistoryStrategyPresenter schedules and subscribes to it.
 */
package com.bs.trade.trade.model

import com.bs.trade.network.api.SecurityRetrofit
import com.bs.trade.trade.model.bean.IpoHistoryProductInfoBean
import rx.Observable

/**
 * 新股历史认购
 */
class IpoHistoryStrategyModel {

    fun fetchHistoryProductInfo(): Observable<IpoHistoryProductInfoBean> {
        return SecurityRetrofit.getInstance().historyProductInfo
    }

}
