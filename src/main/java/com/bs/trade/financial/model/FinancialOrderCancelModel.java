/*
 * Builds a JSON cancel request for a financial order, posts it to the financial API and returns
 * the response as an Observable.
 */
package com.bs.trade.financial.model;

import com.tellabex.common.utils.JsonUtils;
import com.bs.trade.financial.helper.net.FinancialRetrofit;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.helper.JsonRequestBodyHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.RxHelper;

import org.json.JSONObject;

import rx.Observable;

public class FinancialOrderCancelModel extends BaseModel {
    public Observable<Object> cancelFinancialOrder(String orderType, String orderNo) {
        JSONObject json = new JSONObject();
        // Each call gets a freshly generated request id; unlike the submit models, there is no
        // retry flag to reuse a stored one.
        JsonUtils.put(json, "reqId", NavigationHelper.generateRequestId());
        JsonUtils.put(json, "orderType", orderType);
        JsonUtils.put(json, "orderNo", orderNo);
        return FinancialRetrofit.SINGLETON.getApi()
                .cancelPublicOrder(JsonRequestBodyHelper.toJsonRequestBody(json))
                .retryWhen(new RxHelper.RetryWithDelay()).compose(RxHelper.responseTransformer());
    }
}
