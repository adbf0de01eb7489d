/*
 * Submits a public fund subscription by posting a JSON body to subscribePublicFund. The body holds
 * the caller's fund account, product, amount, currency, rate and dividend type, plus the trade
 * token and stock account. When isRetry is true, the request id comes from UserPrefs instead of a
 * new one, so the resend carries the stored id.
 */
package com.bs.trade.financial.model;

import com.tellabex.common.utils.JsonUtils;
import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.FundApplyOrder;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.JsonRequestBodyHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.UserPrefs;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class FundApplyOrderModel extends BaseModel {

    public Observable<FundApplyOrder> submitFundApply(String hsFundAccount, String productId, String subscribeAmount,
                                                      String currency,
                                                      String rate, String dividendType, boolean isRetry) {

        JSONObject json = new JSONObject();
        if (isRetry) {
            // A retry reuses the stored request id instead of generating a new one
            long reqId = UserPrefs.getUserPrefs().getLong("REQ-ID", 0);
            // Uses 0 when no REQ-ID value is stored.
            JsonUtils.put(json, "reqId", reqId);
        } else {
            JsonUtils.put(json, "reqId", NavigationHelper.generateRequestId());
        }
        // Read at call time, so the body carries whatever token AccountHelper holds now.
        JsonUtils.put(json, "token", AccountHelper.getTradeToken());
        JsonUtils.put(json, "hsCustAccount", AccountHelper.getStockAccount());
        JsonUtils.put(json, "hsFundAccount", hsFundAccount);
        JsonUtils.put(json, "productId", productId);
        JsonUtils.put(json, "subscribeAmount", subscribeAmount);
        JsonUtils.put(json, "dividendType", dividendType);
        JsonUtils.put(json, "currency", currency);
        JsonUtils.put(json, "rate", rate);

        return FinancialRetrofit.SINGLETON.getApi().subscribePublicFund(JsonRequestBodyHelper.toJsonRequestBody(json))
                .retryWhen(new RxHelper.RetryWithDelay())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.responseTransformer());
    }

}
