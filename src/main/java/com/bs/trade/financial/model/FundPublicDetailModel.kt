/*
 * Serves the public fund detail screen. It fetches the fund's detail from the financial api and
 * the untitled self-selected group list from TradeApi.
 */
package com.bs.trade.financial.model

import com.bs.trade.financial.helper.net.FinancialRetrofit
import com.bs.trade.financial.model.bean.FundPublicDetailResult
import com.bs.trade.main.BaseModel
import com.bs.trade.main.bean.SelfGroupListNoTitle
import com.bs.trade.main.helper.RxHelper
import com.bs.trade.api.TradeApi
import rx.Observable

/**
 * 公募基金详情 model 层
 */
class FundPublicDetailModel : BaseModel(){

    /**
     * 获取公募基金详情数据
     * @param fundId  基金id
     */
    fun getPublicDetail(fundId: String): Observable<FundPublicDetailResult> {
        // fundId is forwarded unchecked. Retry covers the raw call before the transformer unwraps
        // it.
        return FinancialRetrofit
            .SINGLETON
            .api
            .fetchPublicProductDetail(fundId)
            .retryWhen(RxHelper.RetryWithDelay())
            .compose(RxHelper.responseTransformer())
    }

    /**
     * 自选无标题分组列表
     */
    fun getSelfGroupList(): Observable<SelfGroupListNoTitle> {
        // Unlike getPublicDetail, this stream gets no retry and no response transformer here, so
        // it is returned exactly as TradeApi supplies it.
        return TradeApi.getInstance().selfGroupListNoTitle
    }
}
