/*
 * Supplies the shared request parameters and headers to a PublicParamsInterceptor. The params map
 * starts empty and is created once. The headers carry the login session, an API version and the
 * device type.
 */
package com.bs.trade.quotation.net;

import com.tellabex.common.net.PublicParamsInterceptor;
import com.bs.trade.main.helper.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class QuotationHeaders extends PublicParamsInterceptor {


    Map<String, String> extraHeaders;
    Map<String, String> headers;

    @Override
    public Map<String, String> getParams() {
        if (extraHeaders == null) {
            extraHeaders = new HashMap<>();
        }
        return extraHeaders;
    }

    @Override
    public Map<String, String> getHeaders() {
        if (headers == null) {
            headers = new HashMap<>();
        }
        // Read from UserPrefs on every call, so a new login session is sent without rebuilding the
        // interceptor.
        headers.put("QUARTZ-SESSION", UserPrefs.getUserString("login_session"));
        headers.put("API-VERSION", "16");
        headers.put("DEVICE-TYPE", "ANDROID");
        return headers;
    }
}
