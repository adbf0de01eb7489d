/*
 * Adds fixed JSON, API version, device type, session and connection headers to every request on
 * the fund client. When a request has a body and a login session exists, it also adds a SIGN
 * header computed from that body parsed as JSON.
 */
package com.bs.trade.financial.helper.net;

import android.text.TextUtils;

import com.tellabex.common.utils.JsonUtils;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.SignUtils;
import com.bs.trade.main.helper.UserPrefs;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class FinancialHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder()
                .addHeader("Content-type", "application/json")
                .addHeader("API-VERSION", "16")
                .addHeader("DEVICE-TYPE", "ANDROID")
                .addHeader("QUARTZ-SESSION", UserPrefs.getUserString("login_session"))
                .addHeader("Connection", "close");
        // A GET request has no body, so this yields "" and no SIGN is added.
        String postDataString = bodyToString(chain.request().body());
        // This check reads the session from AccountHelper, not the UserPrefs value used for
        // QUARTZ-SESSION above; without a session the request still goes out, just without SIGN.
        if (!TextUtils.isEmpty(postDataString) && !TextUtils.isEmpty(AccountHelper.getLoginSession())) {
            String sign = SignUtils.signJson(JsonUtils.parseJsonObject(postDataString));
            requestBuilder.addHeader("SIGN", sign);
        }

        return chain.proceed(requestBuilder.build());
    }

    private static String bodyToString(final RequestBody request) {
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            if (copy != null) copy.writeTo(buffer);
            else return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            // A read failure is reported to Bugly and treated as an empty body, so the request is
            // sent unsigned instead of failing.
            CrashReport.postCatchedException(e);
        }
        return "";
    }
}
