/*
 * Starts one-shot requests for the cash product list and the trade config. Each is unwrapped by
 * the response transformer, retried with delay, and handed to a subscriber that reports to the
 * caller's callback. Nothing is returned, so the caller cannot cancel or chain these requests.
 */
package com.bs.trade.financial.helper

import com.bs.trade.financial.helper.net.FinancialRetrofit
import com.bs.trade.main.callback.FundCashConfigCallback
import com.bs.trade.main.callback.PollingCallback
import com.bs.trade.main.helper.RxHelper

/**
 * 现金理财帮助类
 */
object FundCashHelper {

    /**
     * 获取列表数据
     */
    fun fetchFundCashList(listener: PollingCallback?) {
        // The transformer runs before retryWhen here, so errors raised while unwrapping are
        // retried as well as raw call failures. The reply only picks a polling action in
        // FundCashListSubscriber.
        FinancialRetrofit
            .SINGLETON
            .api
            .fetchCashProductList(5, 1)
            .compose(RxHelper.responseTransformer())
            .retryWhen(RxHelper.RetryWithDelay())
            .subscribe(FundCashListSubscriber(listener))
    }

    /**
     * 获取现金理财配置
     */
    fun fetchFundCashConfig(listener: FundCashConfigCallback) {
        FinancialRetrofit
            .SINGLETON
            .api
            .fetchCashTradeConfig()
            .compose(RxHelper.responseTransformer())
            .retryWhen(RxHelper.RetryWithDelay())
            .subscribe(FundCashConfigSubscriber(listener))
    }
}
