/*
 * Wraps three SecurityRetrofit requests keyed by productId: cancelling an entrust, fetching one
 * page of the IPO stock list, and fetching IPO quantity info. Each comes back as an unsubscribed
 * Observable, so IpoStrategyPresenter chooses the threads.
 */
package com.bs.trade.trade.model

import com.bs.trade.network.api.SecurityRetrofit
import com.bs.trade.trade.model.bean.IpoQtyInfoBean
import com.bs.trade.trade.model.bean.IpoStkListBean
import rx.Observable

/**
 * 当前新股认购
 */
class IpoStrategyModel {

    /**
     * 取消委托
     */
    fun cancelEntrust(productId: String): Observable<String> {
        return SecurityRetrofit.getInstance().requestEntrustCancel(productId)
    }

    /**
     * 根据活动id拿到列表数据
     */
    fun queryIpoStkList(productId: String, pageNo: Int, pageSize: Int): Observable<IpoStkListBean> {
        // pageNo and pageSize pass through unchanged; the presenter treats pageNo 1 as the first
        // page.
        return SecurityRetrofit.getInstance().getIpoStkList(productId, pageNo, pageSize)
    }

    /**
     * 根据活动id拿到IPO基准数量信息
     */
    fun queryIpoQtyInfo(productId: String): Observable<IpoQtyInfoBean> {
        return SecurityRetrofit.getInstance().getUserIpoQtyInfo(productId)
    }
}
