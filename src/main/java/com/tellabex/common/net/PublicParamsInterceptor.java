/*
 * Rebuilds each outgoing request with query parameters from the subclass's parameter map and
 * headers from its header map, then passes the rebuilt request down the chain.
 */
package com.tellabex.common.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the parameters of {@link #getParams()} to each request's query and the headers of
 * {@link #getHeaders()} to each request; both are read again for every request.
 */
public abstract class PublicParamsInterceptor implements Interceptor {

    public abstract Map<String, String> getParams();

    public abstract Map<String, String> getHeaders();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        Map<String, String> params = getParams();
        // A null or empty parameter map leaves the URL as it is.
        if (params != null && !params.isEmpty()) {
            // setQueryParameter replaces existing values of the same name. A request already
            // carrying page=1 and an entry page=2 is sent with page=2 only.
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with null values are skipped, so they neither add nor clear a parameter.
                if (e.getValue() != null) url.setQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(url.build());
        }
        Map<String, String> headers = getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header() replaces an existing header of the same name instead of adding a second
                // one.
                if (e.getValue() != null) builder.header(e.getKey(), e.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
