/*
 * Builds a redeem request for a position and posts it to the financial API's redeemFund endpoint.
 * The body carries a request id, the trade token, the stock account from AccountHelper, and the
 * caller's fund account, position and share amount.
 */
package com.bs.trade.financial.model;

import com.tellabex.common.utils.JsonUtils;
import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.FinancialRedeemOrder;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.JsonRequestBodyHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.UserPrefs;

import org.json.JSONObject;

import rx.Observable;

public class FinancialRedeemModel {
    public Observable<FinancialRedeemOrder> submitFinancialRedeem(String hsFundAccount, String positionId,
                                                                  String redeemShare, boolean isRetry) {
        JSONObject json = new JSONObject();
        if (isRetry) {
            // A retry reuses the stored request id instead of generating a new one
            long reqId = UserPrefs.getUserPrefs().getLong("REQ-ID", 0);
            // Falls back to 0 when nothing is stored under REQ-ID, and that 0 is sent as is.
            JsonUtils.put(json, "reqId", reqId);
        } else {
            JsonUtils.put(json, "reqId", NavigationHelper.generateRequestId());
        }
        JsonUtils.put(json, "token", AccountHelper.getTradeToken());
        JsonUtils.put(json, "hsCustAccount", AccountHelper.getStockAccount());
        JsonUtils.put(json, "hsFundAccount", hsFundAccount);
        JsonUtils.put(json, "positionId", positionId);
        JsonUtils.put(json, "redeemShare", redeemShare);

        // Unlike the fetch models, this chain has no retryWhen, so an error reaches the subscriber
        // through responseTransformer without being resubscribed here.
        return FinancialRetrofit.SINGLETON.getApi().redeemFund(JsonRequestBodyHelper.toJsonRequestBody(json))
                .compose(RxHelper.responseTransformer());
    }
}
