/*
 * Supplies the parameter and header maps returned to its PublicParamsInterceptor base for
 * TradeApi's client. getParams refills one reused map on each call from stored user values and
 * device lookups, so time-based and session values are current. getHeaders refills a second map
 * with a fixed API version and device type.
 */
package com.bs.trade.trade.net;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.net.PublicParamsInterceptor;
import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.main.helper.UserPrefs;

import java.util.HashMap;
import java.util.Map;

class CommonParamsProvider extends PublicParamsInterceptor {

    private Map<String, String> params;
    private Map<String, String> headers;

    @Override
    public Map<String, String> getParams() {
        // Created lazily once and then overwritten key by key, so every call returns the same map
        // instance with fresh values.
        if (params == null) {
            params = new HashMap<>();
        }
        String fundAccount = UserPrefs.getUserString("stock_account");
        String loginSession = UserPrefs.getUserString("login_session");
        // cust_no joins the account and the current time in milliseconds. For example, account
        // "A1" at 123 ms gives "A1|123", so the value differs on every call.
        params.put("cust_no", ObjectConverter.toStringSafe(fundAccount) + "|" + System.currentTimeMillis());
        params.put("session", loginSession);
        params.put("device_type", "android");
        params.put("device_id", DensityUtils.getDeviceId(ApplicationHolder.getApplication()));
        params.put("request_ip", DensityUtils.getIpAddress(ApplicationHolder.getApplication()));
        params.put("mac", DensityUtils.getMacAddress(ApplicationHolder.getApplication()));
        params.put("device_model", DensityUtils.getDeviceModel());
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        if (headers == null) {
            headers = new HashMap<>();
        }
        // These two header values match the ones HeaderSignInterceptor adds for the dark-order
        // client.
        headers.put("API-VERSION", "16");
        headers.put("DEVICE-TYPE", "ANDROID");
        return headers;
    }
}
