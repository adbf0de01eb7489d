/*
 * Builds the Retrofit client for the mini-app server once and exposes its StockService. The enum
 * constructor runs on first use of SINGLETON. It wires a lenient Jackson mapper and an OkHttp
 * client that adds auth headers into one Retrofit instance. getService then hands out that same
 * proxy to every caller.
 */
package com.bs.trade.miniapp.net;

import com.tellabex.common.net.HttpLogging;
import com.tellabex.common.utils.JsonUtils;
import com.bs.trade.AppHttpConfig;
import com.bs.trade.main.constant.ServerUrls;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public enum MiniappRetrofit {

    SINGLETON;

    private StockService service;

    MiniappRetrofit() {
        ObjectMapper objectMapper = new ObjectMapper();
        // Unknown fields in server JSON are ignored instead of failing, and null fields are left
        // out of request bodies.
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        objectMapper.addHandler(JsonUtils.unknownPropertyHandler());

        // Auth is added before logging, so the logged request already carries its headers;
        // connection failures are reported rather than retried, and connects give up after 10
        // seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cache(AppHttpConfig.createCache())
                .hostnameVerifier(new AppHttpConfig.DefaultHostnameVerifier())
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(new AuthInterceptor())
                .addInterceptor(HttpLogging.createLoggingInterceptor("MiniappRetrofit"))
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(ServerUrls.miniAppsUrl)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        service = retrofit.create(StockService.class);
    }

    public StockService getService() {
        return service;
    }

}
