/*
 * Requests the hot recommended products for one classify value.
 */
package com.bs.trade.financial.model

import com.bs.trade.financial.helper.net.FinancialRetrofit
import com.bs.trade.financial.model.bean.FundHotProductResultBean
import com.bs.trade.main.BaseModel
import com.bs.trade.main.helper.RxHelper
import rx.Observable

/**
 * 热门推荐的model数据请求层
 */
class FundHotProductModel : BaseModel() {

    /**
     * 请求热门推荐
     * @param classify  产品分类
     */
    fun getHotProducts(
        classify: String?
    ): Observable<FundHotProductResultBean> {
        // classify may be null and is forwarded as it is, with no default substituted here.
        return FinancialRetrofit
            .SINGLETON
            .api
            .fetchHotProductClassify(classify)
            .retryWhen(RxHelper.RetryWithDelay())
            .compose(RxHelper.responseTransformer())
    }
}
