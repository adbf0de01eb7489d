/*
 * Loads one page of cash order records filtered by order types, retrying with delay before
 * unwrapping the response.
 */
package com.bs.trade.financial.model

import com.bs.trade.financial.helper.net.FinancialRetrofit
import com.bs.trade.financial.model.bean.FundCashOrderRecordResult
import com.bs.trade.main.BaseModel
import com.bs.trade.main.helper.RxHelper
import rx.Observable

/**
 * 订单记录 model 层
 */
class FundCashOrderRecordModel : BaseModel() {

    /**
     * 根据订单类型，获取订单记录列表
     *
     * @param pageIndex  分页
     * @param pageSize   分页
     * @param orderTypes 订单类型
     */
    fun getOrderRecords(pageIndex: Int, pageSize: Int, orderTypes: String): Observable<FundCashOrderRecordResult> {
        // orderTypes is forwarded as a single string, with no parsing or check here.
        return FinancialRetrofit
            .SINGLETON
            .api
            .fetchCashOrderList(pageIndex, pageSize, orderTypes)
            .retryWhen(RxHelper.RetryWithDelay())
            .compose(RxHelper.responseTransformer())
    }

}
