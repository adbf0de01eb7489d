/*
 * Submits a public fund redemption by posting a JSON body to redeemPublicFund. The body holds a
 * request id, the trade token, the stock account, and the caller's fund account, product, share
 * amount, dividend type and currency. isRetry selects a stored request id instead of a fresh one.
 */
package com.bs.trade.financial.model;

import com.tellabex.common.utils.JsonUtils;
import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.FundApplyOrder;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.JsonRequestBodyHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.UserPrefs;

import org.json.JSONObject;

import rx.Observable;

public class FundRedeemApplyModel {

    public Observable<FundApplyOrder> submitFundRedeem(String hsFundAccount, String productId,
                                                       String redeemShare, String dividendType,
                                                       String currency, boolean isRetry) {
        JSONObject json = new JSONObject();
        if (isRetry) {
            // A retry reuses the stored request id instead of generating a new one
            long reqId = UserPrefs.getUserPrefs().getLong("REQ-ID", 0);
            // Sends 0 when REQ-ID holds no value.
            JsonUtils.put(json, "reqId", reqId);
        } else {
            JsonUtils.put(json, "reqId", NavigationHelper.generateRequestId());
        }
        JsonUtils.put(json, "token", AccountHelper.getTradeToken());
        JsonUtils.put(json, "hsCustAccount", AccountHelper.getStockAccount());
        JsonUtils.put(json, "hsFundAccount", hsFundAccount);
        JsonUtils.put(json, "productId", productId);
        JsonUtils.put(json, "redeemShare", redeemShare);
        JsonUtils.put(json, "dividendType", dividendType);
        JsonUtils.put(json, "currency", currency);

        // The chain has no retryWhen and no observeOn, so errors pass through responseTransformer
        // to the subscriber on whatever thread the API call delivers them.
        return FinancialRetrofit.SINGLETON.getApi().redeemPublicFund(
                JsonRequestBodyHelper.toJsonRequestBody(json))
                .compose(RxHelper.responseTransformer());
    }
}
