/*
 * Stamps each outgoing request with fixed JSON, version, device and agent headers plus the stored
 * login session, then returns the downstream response unchanged.
 */
package com.bs.trade.miniapp.net;

import com.bs.trade.main.helper.UserPrefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        // The session is reread from prefs on every request, so a fresh login applies to the next
        // call.
        Response response = chain.proceed(original.newBuilder()
                .header("Content-type", "application/json")
                .header("API-VERSION", "16")
                .header("DEVICE-TYPE", "ANDROID")
                .header("User-Agent", "bluestone_app")
                .header("bs_session", UserPrefs.getUserString("login_session"))
                .build());
        return response;
    }

}
