/*
 * Requests a public fund's net value data for one date type, retrying with delay before unwrapping
 * the response.
 */
package com.bs.trade.financial.model

import com.bs.trade.financial.helper.net.FinancialRetrofit
import com.bs.trade.financial.model.bean.FundPublicWorthResultBean
import com.bs.trade.main.BaseModel
import com.bs.trade.main.helper.RxHelper
import rx.Observable

/**
 * 公募基金的净值请求modelImp
 */
class PublicWorthModel : BaseModel() {

    /**
     * 请求公募基金净值
     * @param fundId       基金id
     * @param dateType     日期类型
     */
    fun getPublicWorth(fundId:String, dateType: String): Observable<FundPublicWorthResultBean> {
        // fundId and dateType are forwarded unchecked, so picking a valid dateType is left to the
        // caller.
        return FinancialRetrofit
            .SINGLETON
            .api
            .fetchProductNavInfo(fundId,dateType)
            .retryWhen(RxHelper.RetryWithDelay())
            .compose(RxHelper.responseTransformer())
    }
}
