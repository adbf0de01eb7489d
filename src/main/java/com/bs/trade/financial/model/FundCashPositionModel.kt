package com.bs.trade.financial.model

import com.bs.trade.financial.helper.net.FinancialRetrofit
import com.bs.trade.financial.model.bean.FundCashPositionListBean
import com.bs.trade.financial.model.bean.FundCashPositionSummaryBean
import com.bs.trade.main.BaseModel
import com.bs.trade.main.helper.RxHelper
import rx.Observable

/**
 * 现金理财持仓 model 层
 */
class FundCashPositionModel : BaseModel() {

    /**
     * 持仓统计
     */
    val positionSummary: Observable<FundCashPositionSummaryBean>
        get() = FinancialRetrofit
            .SINGLETON
            .api
            .fetchCashPositionSummary()
            .retryWhen(RxHelper.RetryWithDelay())
            .compose(RxHelper.responseTransformer())

    /**
     * 持仓列表
     */
    val positionList: Observable<FundCashPositionListBean>
        get() = FinancialRetrofit
            .SINGLETON
            .api
            .fetchCashPositionList()
            .retryWhen(RxHelper.RetryWithDelay())
            .compose(RxHelper.responseTransformer())
}
