/*
 * Builds a Retrofit client for the config service once, when the enum constant is first used, and
 * hands out its ConfigApi. Jackson parses the responses with unknown JSON fields ignored, and
 * calls that return Observables are adapted through RxJava.
 */
package com.bs.trade.config.net;

import com.tellabex.common.net.HttpLogging;
import com.bs.trade.AppHttpConfig;
import com.bs.trade.main.constant.ServerUrls;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * 远程配置服务（ServerUrls.appConfigUrl）的 Retrofit 单例。
 */
public enum ConfigRetrofit {

    SINGLETON;

    private ConfigApi api;

    ConfigRetrofit() {
        ObjectMapper objectMapper = new ObjectMapper();
        // Lets the server add fields without breaking parsing on older clients.
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

        // Only the connect timeout is set, so reads and writes keep OkHttp's 10-second defaults;
        // host names go through the app's own verifier.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .hostnameVerifier(new AppHttpConfig.DefaultHostnameVerifier())
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(HttpLogging.createLoggingInterceptor("ConfigRetrofit"))
                .build();

        // baseUrl is read once here, so a later change to ServerUrls.appConfigUrl never reaches
        // this client; Retrofit requires the URL to end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(ServerUrls.appConfigUrl)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        api = retrofit.create(ConfigApi.class);
    }

    public ConfigApi getApi() {
        return api;
    }
}
