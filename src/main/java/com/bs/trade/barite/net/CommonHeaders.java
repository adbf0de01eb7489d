/*
 * Supplies headers for every Barite request through PublicParamsInterceptor: the current login
 * session, API version 16 and device type ANDROID. It also supplies an extra-params map that is
 * created lazily and left empty.
 */
package com.bs.trade.barite.net;

import com.tellabex.common.net.PublicParamsInterceptor;
import com.bs.trade.main.helper.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class CommonHeaders extends PublicParamsInterceptor {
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
        // The session is re-read on each call, so the next request picks up a new login session
        // without rebuilding the client.
        defaultHeaders.put("QUARTZ-SESSION", UserPrefs.getUserString("login_session"));
        defaultHeaders.put("API-VERSION", "16");
        defaultHeaders.put("DEVICE-TYPE", "ANDROID");
        return defaultHeaders;
    }
}
