/*
 * Supplies the cash product detail screen with three independent streams: product detail,
 * subscription and redemption rules, and the seven-day income-rate trend. Each is keyed by one
 * fund id, retried with delay, then unwrapped. They share no state, so they can be requested in
 * any order.
 */
package com.bs.trade.financial.model

import com.bs.trade.financial.helper.net.FinancialRetrofit
import com.bs.trade.financial.model.bean.FundCashDetailResult
import com.bs.trade.financial.model.bean.FundCashIncomeForSevenDaysListResult
import com.bs.trade.financial.model.bean.FundCashRiskConfigResult
import com.bs.trade.main.BaseModel
import com.bs.trade.main.helper.RxHelper
import rx.Observable

/**
 * 现金理财详情页面 model 层
 */
class FundCashInfoModel : BaseModel() {

    /**
     * 获取现金理财交易详情
     */
    fun getFundCashDetail(fundId: String): Observable<FundCashDetailResult> {
        // Retry sits before the transformer, so it covers failures of the raw call but not errors
        // raised while unwrapping.
        return FinancialRetrofit
            .SINGLETON
            .api
            .fetchCashProductDetail(fundId)
            .retryWhen(RxHelper.RetryWithDelay())
            .compose(RxHelper.responseTransformer())
    }

    /**
     * 获取现金理财申购赎回规则
     */
    fun getRiskConfig(fundId: String): Observable<FundCashRiskConfigResult> {
        return FinancialRetrofit
            .SINGLETON
            .api
            .fetchCashRiskConfig(fundId)
            .retryWhen(RxHelper.RetryWithDelay())
            .compose(RxHelper.responseTransformer())
    }

    /**
     * 获取基金当日收益率七天走势
     */
    fun getIncomeForSevenDays(fundId: String, dateType: String): Observable<FundCashIncomeForSevenDaysListResult> {
        // dateType is forwarded unchanged, with no check here.
        return FinancialRetrofit
            .SINGLETON
            .api
            .fetchCashIncomeRateList(fundId, dateType)
            .retryWhen(RxHelper.RetryWithDelay())
            .compose(RxHelper.responseTransformer())
    }
}
