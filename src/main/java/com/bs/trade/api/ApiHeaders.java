/*
 * Supplies the shared request parameters and headers used by the common network interceptor.
 * getParams returns a lazily created map that stays empty here, and getHeaders fills one reused
 * map with the session, API version and device type.
 */
package com.bs.trade.api;

import com.tellabex.common.net.PublicParamsInterceptor;
import com.bs.trade.main.helper.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class ApiHeaders extends PublicParamsInterceptor {
    Map<String, String> sessionHeaders;
    Map<String, String> commonHeaders;

    @Override
    public Map<String, String> getParams() {
        if(commonHeaders == null) commonHeaders = new HashMap<>();
        return commonHeaders;
    }

    // The session value is read again on every call so a new login takes effect.
    @Override
    public Map<String, String> getHeaders() {
        if(sessionHeaders == null) sessionHeaders = new HashMap<>();
        sessionHeaders.put("QUARTZ-SESSION", UserPrefs.getUserString("login_session"));
        sessionHeaders.put("API-VERSION", "16");
        sessionHeaders.put("DEVICE-TYPE", "ANDROID");
        return sessionHeaders;
    }
}
