/*
 * Fetches one cash order by its order number, retrying with delay before unwrapping the response.
 */
package com.bs.trade.financial.model

import com.bs.trade.financial.helper.net.FinancialRetrofit
import com.bs.trade.financial.model.bean.FundCashOrderBean
import com.bs.trade.main.BaseModel
import com.bs.trade.main.helper.RxHelper
import rx.Observable

/**
 * 现金理财订单详情 model 层
 */
class FundCashOrderDetailModel : BaseModel() {

    /**
     * 获取订单详情
     * @param orderNo 订单号
     */
    fun getOrderDetail(orderNo: String): Observable<FundCashOrderBean> {
        // orderNo is forwarded unchecked, so an empty value still sends the request.
        return FinancialRetrofit
            .SINGLETON
            .api
            .fetchCashOrderDetail(orderNo)
            .retryWhen(RxHelper.RetryWithDelay())
            .compose(RxHelper.responseTransformer())
    }
}
