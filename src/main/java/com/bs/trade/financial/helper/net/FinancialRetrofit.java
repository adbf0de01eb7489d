/*
 * Builds the Retrofit client for the fund server once per process and exposes its FinancialApi
 * implementation through the enum constant SINGLETON.
 */
package com.bs.trade.financial.helper.net;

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

public enum FinancialRetrofit {

    /**
     * The JVM creates this constant once, thread-safely, on first use of the class, so every
     * caller shares one OkHttpClient and api.
     */
    SINGLETON;

    private FinancialApi api;

    FinancialRetrofit() {
        ObjectMapper mapper = new ObjectMapper();
        // Response fields that a bean lacks are ignored instead of failing the parse, and any
        // object this mapper serializes omits null fields.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.addHandler(JsonUtils.getDeserializationHandler());
        // The header interceptor is added before the logging one, so logs show the added headers
        // and SIGN. Connection failures are not retried and go straight to the subscriber.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .sslSocketFactory(AppHttpConfig.createSslSocketFactory())
                .hostnameVerifier(new AppHttpConfig.DefaultHostnameVerifier())
                .retryOnConnectionFailure(false)
                .addInterceptor(new FinancialHeaderInterceptor())
                .addInterceptor(HttpLogging.createLoggingInterceptor("FinancialRetrofit"));
        OkHttpClient client = builder.build();

        // ServerUrls.fundUrl is read once here, so changing it later does not move this client;
        // RxJavaCallAdapterFactory.create() makes each call run on the subscribing thread.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(ServerUrls.fundUrl)
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        api = retrofit.create(FinancialApi.class);
    }

    public FinancialApi getApi() {
        return api;
    }
}
