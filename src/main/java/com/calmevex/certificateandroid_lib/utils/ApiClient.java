/*
 * Sends every GDCA service call as a synchronous JSON POST to the base URL in UrlConfig.url joined
 * with a fixed path, and returns the response body as text. Each public method only chooses the
 * path. post builds the request, adds the caller's headers and blocks the calling thread until a
 * response arrives or a timeout expires. The HTTP status is not checked, so an error reply's body
 * is returned like any other; only an IOException or a missing body gives null.
 */
package com.calmevex.certificateandroid_lib.utils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <br>GDCA 服务接口：同步 POST JSON 到 UrlConfig.url 下的各路径，返回响应正文；网络失败返回 null</br>
 */
public class ApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client per ApiClient, shared by all its calls, with a 15 s connect timeout and a 30 s
     * read timeout.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public String downloadCert(Map<String, String> headers, String body) {
        return post("cert/download", headers, body);
    }

    public String applyCert(Map<String, String> headers, String body) {
        return post("cert/apply", headers, body);
    }

    public String checkBusStatus(Map<String, String> headers, String body) {
        return post("business/status", headers, body);
    }

    public String checkSignAuth(Map<String, String> headers, String body) {
        return post("sign/auth", headers, body);
    }

    public String smsCode(Map<String, String> headers, String body) {
        return post("sms/code", headers, body);
    }

    public String eidAuth(Map<String, String> headers, String body) {
        return post("eid/auth", headers, body);
    }

    public String eidSmsCode(Map<String, String> headers, String body) {
        return post("eid/sms", headers, body);
    }

    public String getPdfHash(Map<String, String> headers, String body) {
        return post("pdf/hash", headers, body);
    }

    public String signFromHash(Map<String, String> headers, String body) {
        return post("pdf/sign", headers, body);
    }

    private String post(String path, Map<String, String> headers, String body) {
        // A null base is read as empty, so only the path remains.
        String base = UrlConfig.url == null ? "" : UrlConfig.url;
        Request.Builder builder = new Request.Builder()
                .url(base.endsWith("/") ? base + path : base + "/" + path)
                .post(RequestBody.create(JSON, body == null ? "" : body));
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header() replaces an earlier value under the same name instead of adding a
                // second one.
                builder.header(e.getKey(), e.getValue());
            }
        }
        // try-with-resources closes the response and releases the connection after the body has
        // been read into a string.
        try (Response response = client.newCall(builder.build()).execute()) {
            return response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            return null;
        }
    }
}
