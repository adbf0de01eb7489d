/*
 * Provides the cash page's paged product list and the subscription call. buyFundCash builds a JSON
 * body from its arguments, adds the stock account and trade token read from AccountHelper, picks
 * the request id by the resubmit flag, and posts it. The reply is switched to the Android main
 * thread before it is unwrapped.
 */
package com.bs.trade.financial.model

import com.tellabex.common.utils.JsonUtils
import com.bs.trade.financial.helper.net.FinancialRetrofit
import com.bs.trade.financial.model.bean.BuyFundCashResult
import com.bs.trade.financial.model.bean.FundCashListResult
import com.bs.trade.main.BaseModel
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.JsonRequestBodyHelper
import com.bs.trade.main.helper.NavigationHelper
import com.bs.trade.main.helper.RxHelper
import com.bs.trade.main.helper.UserPrefs
import org.json.JSONObject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * 现金理财页面 model 层
 */
class FundCashModel : BaseModel() {

    /**
     * 获取现金理财列表
     */
    fun getFundCashList(pageIndex: Int, pageSize: Int): Observable<FundCashListResult> {
        // pageIndex and pageSize are passed to the api unchecked.
        return FinancialRetrofit
            .SINGLETON
            .api
            .fetchCashProductList(pageIndex, pageSize)
            .retryWhen(RxHelper.RetryWithDelay())
            .compose(RxHelper.responseTransformer())
    }

    /**
     * 申购基金
     */
    fun buyFundCash
            (
        productId: String,
        currency: String,
        amount: String,
        hsFundAccount: String,
        isResubmit: Boolean
    ): Observable<BuyFundCashResult> {

        val jo = JSONObject()

        // 重新提交时沿用已保存的请求号
        if (isResubmit) {
            // The id is only read here, never written. A missing REQ-ID entry sends 0.
            JsonUtils.put(jo, "reqId", UserPrefs.getUserPrefs().getLong("REQ-ID", 0L))
        } else {
            JsonUtils.put(jo, "reqId", NavigationHelper.generateRequestId())
        }

        JsonUtils.put(jo, "productId", productId)
        JsonUtils.put(jo, "currency", currency)
        JsonUtils.put(jo, "amount", amount)
        JsonUtils.put(jo, "hsFundAccount", hsFundAccount)
        // Account and token are read once when the body is built, so a retry resends the values
        // from that moment.
        JsonUtils.put(jo, "hsCustAccount", AccountHelper.getStockAccount())
        JsonUtils.put(jo, "token", AccountHelper.getTradeToken())

        return FinancialRetrofit
            .SINGLETON
            .api
            .subscribeCashFund(JsonRequestBodyHelper.toJsonRequestBody(jo))
            .retryWhen(RxHelper.RetryWithDelay())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxHelper.responseTransformer())
    }

}
