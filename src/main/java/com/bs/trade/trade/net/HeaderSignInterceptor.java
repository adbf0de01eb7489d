/*
 * Adds JSON content type, API version, device type, trade token and login session headers to each
 * request. It also adds a SIGN header computed over the normalized body text, but only when the
 * body text is non-empty and a stock account is set. The body is copied into a buffer just to get
 * that text, and the request itself proceeds with its original body.
 */
package com.bs.trade.trade.net;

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

class HeaderSignInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .addHeader("Content-type", "application/json")
                .addHeader("API-VERSION", "16")
                .addHeader("DEVICE-TYPE", "ANDROID")
                .addHeader("TOKEN", UserPrefs.getUserString("trade_token"))
                .addHeader("QUARTZ-SESSION", UserPrefs.getUserString("login_session"));
        // Reads the original request's body; the headers added above are not part of the signed
        // content.
        String content = requestBodyToString(chain.request().body());
        // A request with no body, such as a GET, or a user without a stock account, is sent
        // without SIGN.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(AccountHelper.getStockAccount())) {
            builder.addHeader("SIGN", SignUtils.signJson(JsonUtils.normalize(content)));
        }
        return chain.proceed(builder.build());
    }

    /**
     * Returns "" for a null body or when writing fails. That makes intercept skip SIGN, and the
     * IOException is reported to the crash reporter instead of thrown.
     */
    private static String requestBodyToString(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                return buffer.readUtf8();
            }
        } catch (IOException e) {
            CrashReport.postCatchedException(e);
        }
        return "";
    }
}
