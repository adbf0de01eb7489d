/*
 * Supplies the public params and headers that PublicParamsInterceptor attaches to requests. The
 * params map is created once and kept empty here. Headers are rebuilt from current preferences on
 * each getHeaders call.
 */
package com.bs.trade.mine.login.api;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.net.PublicParamsInterceptor;
import com.tellabex.common.utils.DensityUtils;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class ApiHeaders extends PublicParamsInterceptor {
    Map<String, String> params;
    Map<String, String> headers;

    @Override
    public Map<String, String> getParams() {
        // Lazily creates one map and returns the same instance on every later call.
        if (params == null) {
            params = new HashMap<>();
        }
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        if (headers == null) {
            headers = new HashMap<>();
        }
        // Re-reads the session, trade token and device id on every call, so a newly saved
        // login_session is used by the next request.
        headers.put("QUARTZ-SESSION", UserPrefs.getUserString("login_session"));
        headers.put("API-VERSION", "16");
        headers.put("User-Agent", "trade_app");
        headers.put("DEVICE-TYPE", "ANDROID");
        headers.put("TRADE-TOKEN", AccountHelper.getTradeToken());
        headers.put("device_id", DensityUtils.getDeviceId(ApplicationHolder.getApplication()));
        return headers;
    }
}
