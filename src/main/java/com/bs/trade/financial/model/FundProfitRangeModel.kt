/*
 * Fetches one page of the profit ranking list, passing the time window, custom type and cumulative
 * range through to the api.
 */
package com.bs.trade.financial.model

import com.bs.trade.financial.helper.net.FinancialRetrofit
import com.bs.trade.financial.model.bean.FundProfitRangeResultBean
import com.bs.trade.main.BaseModel
import com.bs.trade.main.helper.RxHelper
import rx.Observable

/**
 * 收益排行 model 层
 */
class FundProfitRangeModel : BaseModel(){

    /**
     * 获取收益排行列表
     * @param pageIndex 页码
     * @param pageSize 每页数量
     */
    fun getProfitRange(
        pageIndex: Int,
        pageSize: Int,
        timeTo: String?,
        customType: String,
        timeFrom: String?,
        cumulativeRange: Int
    ): Observable<FundProfitRangeResultBean> {
        // The transformer comes before retryWhen here, unlike most models in this package. Errors
        // raised while unwrapping are therefore retried too, not only raw call failures.
        return FinancialRetrofit
            .SINGLETON
            .api
            .fetchWarehousingProductList(pageIndex, pageSize, timeTo, customType, timeFrom, cumulativeRange)
            .compose(RxHelper.responseTransformer())
            .retryWhen(RxHelper.RetryWithDelay())
    }

}
