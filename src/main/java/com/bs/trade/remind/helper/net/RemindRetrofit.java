/*
 * Provides the one RemindService used for the reminder endpoints. The enum constant's field is
 * built once, when the enum class is initialised. Factory configures an OkHttp client and hands it
 * to the shared Retrofit builder with ServerUrls.securityUrl as the base.
 */
package com.bs.trade.remind.helper.net;

import com.bs.trade.AppHttpConfig;
import com.bs.trade.api.ApiHeaders;
import com.bs.trade.main.constant.ServerUrls;
import com.tellabex.common.net.BaseService;
import com.tellabex.common.net.HttpLogging;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 股价提醒接口的 Retrofit 入口，与 security 服务同一地址和公共头。
 */
public enum RemindRetrofit {
    SINGLETON;

    private final RemindService service = new Factory().create();

    public RemindService getService() {
        return service;
    }

    private static class Factory extends BaseService {
        RemindService create() {
            // Interceptors run in the order they are added, so the logger sees requests after
            // ApiHeaders has changed them.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    .sslSocketFactory(AppHttpConfig.createSslSocketFactory())
                    .hostnameVerifier(new AppHttpConfig.DefaultHostnameVerifier())
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new ApiHeaders())
                    .addInterceptor(HttpLogging.createLoggingInterceptor("RemindRetrofit"))
                    .build();
            return createRetrofit(client, ServerUrls.securityUrl).create(RemindService.class);
        }
    }
}
