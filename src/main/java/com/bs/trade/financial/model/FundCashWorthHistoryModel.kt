/*
 * Fetches one page of a cash product's historical net values.
 */
package com.bs.trade.financial.model

import com.bs.trade.financial.helper.net.FinancialRetrofit
import com.bs.trade.financial.model.bean.FundCashWorthHistoryResult
import com.bs.trade.main.BaseModel
import com.bs.trade.main.helper.RxHelper
import rx.Observable

/**
 * 现金理财历史净值 model 层
 */
class FundCashWorthHistoryModel : BaseModel() {

    /**
     * 获取现金理财历史净值数据
     * @param pageIndex 页数
     * @param pageSize 每页数量
     * @param productId 产品id
     */
    fun getWorthHistory(pageIndex: Int, pageSize: Int, productId: String): Observable<FundCashWorthHistoryResult> {
        // Arguments go to the api in the order received, with no checks. Retry wraps the raw call
        // before the transformer unwraps it.
        return FinancialRetrofit
            .SINGLETON
            .api
            .fetchCashHistoryNavs(pageIndex, pageSize, productId)
            .retryWhen(RxHelper.RetryWithDelay())
            .compose(RxHelper.responseTransformer())
    }
}
