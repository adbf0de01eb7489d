/*
 * Interceptor that supplies the account request headers and an empty parameter map. Both maps are
 * created on first use and then reused.
 */
package com.bs.trade.a.a;

import com.tellabex.common.net.PublicParamsInterceptor;
import com.bs.trade.main.helper.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class AccountHeaders extends PublicParamsInterceptor {

    Map<String, String> defaultHeaders, extraHeaders;

    @Override
    public Map<String, String> getParams() {
        if (extraHeaders == null) {
            extraHeaders = new HashMap<>();
        }
        return extraHeaders;
    }

    @Override
    public Map<String, String> getHeaders() {
        if (defaultHeaders == null) {
            defaultHeaders = new HashMap<>();
        }
        // The session is read from prefs on every call, so a new login is picked up without
        // rebuilding the client.
        defaultHeaders.put("QUARTZ-SESSION", UserPrefs.getUserString("login_session"));
        defaultHeaders.put("API-VERSION", "16");
        defaultHeaders.put("DEVICE-TYPE", "ANDROID");

        return defaultHeaders;
    }
}
