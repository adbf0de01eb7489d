/*
 * Builds a JSON cancel request for a cash subscription order and returns the response stream,
 * retried with delay and unwrapped by the response transformer.
 */
package com.bs.trade.financial.model

import com.tellabex.common.utils.JsonUtils
import com.bs.trade.financial.helper.net.FinancialRetrofit
import com.bs.trade.main.BaseModel
import com.bs.trade.main.helper.JsonRequestBodyHelper
import com.bs.trade.main.helper.NavigationHelper
import com.bs.trade.main.helper.RxHelper
import org.json.JSONObject
import rx.Observable

/**
 * 现金理财 取消申购订单 Model 层
 */
class FundCashCancelModel : BaseModel() {

    /**
     * A fresh request id is generated on every call. Unlike buy and redeem, there is no resubmit
     * path that reuses a stored id.
     */
    fun cancelOrder(orderNo: String): Observable<Any?> {
        val jo = JSONObject()
        // 生成新的请求号
        JsonUtils.put(jo, "reqId", NavigationHelper.generateRequestId())
        // 现金理财订单的id
        JsonUtils.put(jo, "orderNo", orderNo)

        // The body is built once, so every retry resends the same reqId and orderNo.
        return FinancialRetrofit
            .SINGLETON
            .api
            .cancelCashSubscribe(JsonRequestBodyHelper.toJsonRequestBody(jo))
            .retryWhen(RxHelper.RetryWithDelay())
            .compose(RxHelper.responseTransformer<Any?>())
    }
}
