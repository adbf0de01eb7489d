/*
 * Builds and posts a redemption order for a cash product, carrying the trade token, both accounts,
 * amount, currency and a redeem-all flag, and returns the unwrapped order bean. The request id
 * follows the same rule as the buy call: a stored id is read when resubmitting, otherwise a new
 * one is generated.
 */
package com.bs.trade.financial.model

import com.tellabex.common.utils.JsonUtils
import com.bs.trade.financial.helper.net.FinancialRetrofit
import com.bs.trade.financial.model.bean.FundCashOrderBean
import com.bs.trade.main.BaseModel
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.JsonRequestBodyHelper
import com.bs.trade.main.helper.NavigationHelper
import com.bs.trade.main.helper.RxHelper
import com.bs.trade.main.helper.UserPrefs
import org.json.JSONObject
import rx.Observable

/**
 * 现金理财赎回 model 层
 */
class FundCashRedeemModel : BaseModel() {

    //赎回交易
    fun redeemFundCash(
        hsFundAccount: String?,
        productCode: String?,
        amount: String?,
        currency: String?,
        redeemAll: Boolean,
        isResubmit: Boolean
    ): Observable<FundCashOrderBean> {
        // Nullable arguments go to JsonUtils as they are, with no check here.
        val jo = JSONObject()

        //重新提交时沿用已保存的请求号
        if (isResubmit) {
            JsonUtils.put(
                jo,
                "reqId",
                UserPrefs.getUserPrefs().getLong("REQ-ID", 0L)
            )
        } else {
            JsonUtils.put(jo, "reqId", NavigationHelper.generateRequestId())
        }
        JsonUtils.put(jo, "token", AccountHelper.getTradeToken())
        JsonUtils.put(jo, "hsCustAccount", AccountHelper.getStockAccount())
        JsonUtils.put(jo, "hsFundAccount", hsFundAccount)
        JsonUtils.put(jo, "productId", productCode)
        JsonUtils.put(jo, "amount", amount)
        // redeemAll is sent alongside amount, and this code does not clear amount when the flag is
        // true.
        JsonUtils.put(jo, "redeemAll", redeemAll)
        JsonUtils.put(jo, "currency", currency)

        // This chain has no retryWhen and no observeOn. A failed redemption is not resent
        // automatically, and its error reaches the caller on the thread the response arrives on.
        return FinancialRetrofit
            .SINGLETON
            .api
            .redeemCashFund(JsonRequestBodyHelper.toJsonRequestBody(jo))
            .compose(RxHelper.responseTransformer())
    }

}
