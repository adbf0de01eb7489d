/*
 * Creates an OkHttp interceptor that logs each call twice through LogUtils. On the way out it logs
 * the method, URL and UTF-8 request body. On the way back it logs the status, URL, elapsed time
 * and full response text. It then returns the response with a rebuilt body.
 */
package com.tellabex.common.net;

import com.tellabex.common.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request and its response text under a tag.
 */
public class HttpLogging {

    public static Interceptor createLoggingInterceptor(final String tag) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String body = "";
                // The request body is copied into a buffer only for the log; the request itself is
                // passed on unchanged.
                if (request.body() != null) {
                    Buffer buffer = new Buffer();
                    request.body().writeTo(buffer);
                    body = buffer.readUtf8();
                }
                LogUtils.log(tag + " --> " + request.method() + " " + request.url() + " " + body);
                // The timing covers only chain.proceed, that is the rest of the chain and the
                // network, not the request logging.
                long start = System.currentTimeMillis();
                Response response = chain.proceed(request);
                ResponseBody responseBody = response.body();
                // With no body to read, only the status line is logged and the response is
                // returned untouched.
                if (responseBody == null) {
                    LogUtils.log(tag + " <-- " + response.code() + " " + request.url());
                    return response;
                }
                MediaType type = responseBody.contentType();
                // string() reads the whole body into memory. The saved content type gives the
                // rebuilt copy the same media type.
                String text = responseBody.string();
                LogUtils.log(tag + " <-- " + response.code() + " " + request.url() + " ("
                        + (System.currentTimeMillis() - start) + "ms) " + text);
                // The body was consumed by string(), so the response gets a fresh copy.
                return response.newBuilder().body(ResponseBody.create(type, text)).build();
            }
        };
    }
}
