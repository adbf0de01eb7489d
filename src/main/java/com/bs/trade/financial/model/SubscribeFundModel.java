/*
 * Sends fund reservation, purchase and purchase-finish requests and fetches reservation data over
 * the financial API. The two submit methods build the same JSON body, with a request id that is
 * either stored or new depending on isRetry, and differ only in endpoint. cancelSubscribe sends
 * the same account fields without a request id. Each built body is logged through withoutToken
 * before sending, so the trade token value is masked in the log line. Every chain moves delivery
 * to the Android main thread before retryWhen and responseTransformer.
 */
package com.bs.trade.financial.model;

import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.financial.model.bean.ReservationBean;
import com.bs.trade.financial.model.bean.SubscribeFundSuccessBean;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.JsonRequestBodyHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.UserPrefs;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SubscribeFundModel {

    public Observable<SubscribeFundSuccessBean> subscribeFund(String hsFundAccount, String fundId,
                                                               String subscribeAmount, String planId, boolean isRetry) {
        JSONObject json = new JSONObject();
        if (isRetry) {
            // A retry reuses the stored request id instead of generating a new one
            long reqId = UserPrefs.getUserPrefs().getLong("REQ-ID", 0);
            // REQ-ID falls back to 0 when nothing is stored.
            JsonUtils.put(json, "reqId", reqId);
        } else {
            JsonUtils.put(json, "reqId", NavigationHelper.generateRequestId());
        }
        JsonUtils.put(json, "token", AccountHelper.getTradeToken());
        JsonUtils.put(json, "hsCustAccount", AccountHelper.getStockAccount());
        JsonUtils.put(json, "hsFundAccount", hsFundAccount);
        JsonUtils.put(json, "fundId", fundId);
        JsonUtils.put(json, "subscribeAmount", subscribeAmount);
        JsonUtils.put(json, "planId", planId);
        // Logged before the call is made, so the line appears even if the request later fails.
        LogUtils.log("tag_trade_login : send confirmApplyOrder request, paramJson = " + withoutToken(json));

        return FinancialRetrofit.SINGLETON.getApi().reserveFund(JsonRequestBodyHelper.toJsonRequestBody(json))
                .observeOn(AndroidSchedulers.mainThread()).retryWhen(new RxHelper.RetryWithDelay())
                .compose(RxHelper.responseTransformer());
    }

    /**
     * Body and logging match subscribeFund field for field; the only difference is that this posts
     * to purchaseFund instead of reserveFund.
     */
    public Observable<SubscribeFundSuccessBean> subscribeFundAlt(String hsFundAccount, String fundId,
                                                                  String subscribeAmount, String planId, boolean isRetry) {
        JSONObject json = new JSONObject();
        if (isRetry) {
            long reqId = UserPrefs.getUserPrefs().getLong("REQ-ID", 0);
            JsonUtils.put(json, "reqId", reqId);
        } else {
            JsonUtils.put(json, "reqId", NavigationHelper.generateRequestId());
        }
        JsonUtils.put(json, "token", AccountHelper.getTradeToken());
        JsonUtils.put(json, "hsCustAccount", AccountHelper.getStockAccount());
        JsonUtils.put(json, "hsFundAccount", hsFundAccount);
        JsonUtils.put(json, "fundId", fundId);
        JsonUtils.put(json, "subscribeAmount", subscribeAmount);
        JsonUtils.put(json, "planId", planId);
        LogUtils.log("tag_trade_login : send confirmApplyOrder request, paramJson = " + withoutToken(json));

        return FinancialRetrofit.SINGLETON.getApi().purchaseFund(JsonRequestBodyHelper.toJsonRequestBody(json))
                .observeOn(AndroidSchedulers.mainThread()).retryWhen(new RxHelper.RetryWithDelay())
                .compose(RxHelper.responseTransformer());
    }

    /**
     * Unlike the two submit methods, the body has no reqId and there is no isRetry choice; it
     * holds only the token, the accounts and the order number.
     */
    public Observable<SubscribeFundSuccessBean> cancelSubscribe(String hsFundAccount, String orderNo) {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "token", AccountHelper.getTradeToken());
        JsonUtils.put(json, "hsCustAccount", AccountHelper.getStockAccount());
        JsonUtils.put(json, "hsFundAccount", hsFundAccount);
        JsonUtils.put(json, "orderNo", orderNo);
        LogUtils.log("tag_trade_login : send confirmApplyOrder request, paramJson = " + withoutToken(json));
        return FinancialRetrofit.SINGLETON.getApi().finishPurchase(JsonRequestBodyHelper.toJsonRequestBody(json))
                .observeOn(AndroidSchedulers.mainThread()).retryWhen(new RxHelper.RetryWithDelay())
                .compose(RxHelper.responseTransformer());
    }

    /**
     * The json string is passed to fetchReservation as given; this method does not build or check
     * it.
     */
    public Observable<ReservationBean> fetchReservation(String json) {
        return FinancialRetrofit.SINGLETON.getApi().fetchReservation(json)
                .observeOn(AndroidSchedulers.mainThread()).retryWhen(new RxHelper.RetryWithDelay())
                .compose(RxHelper.responseTransformer());
    }

    // Masks the trade token so it does not end up in the log
    private static String withoutToken(JSONObject json) {
        // When the token field is absent, optString returns the empty default and the text is
        // returned unchanged.
        String token = json.optString("token", "");
        String text = json.toString();
        // quote wraps the token in quotes with JSON escaping, so only a whole string value
        // matches. With token abc, "token":"abc" becomes "token":"***". Any other quoted value in
        // the body that equals the token is masked as well.
        return token.isEmpty() ? text : text.replace(JSONObject.quote(token), "\"***\"");
    }
}
