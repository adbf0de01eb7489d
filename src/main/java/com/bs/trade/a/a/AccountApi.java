package com.bs.trade.a.a;

import com.tellabex.common.net.BaseService;
import com.tellabex.common.net.HttpLogging;
import com.bs.trade.AppHttpConfig;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.trade.model.bean.CaWhitelistBean;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rx.c;

public class AccountApi extends BaseService {

    /**
     * Created eagerly when the class loads, so the client and ServerUrls.accountUrl are fixed for
     * the life of the process.
     */
    private static AccountApi instance = new AccountApi();
    private final String baseUrl = ServerUrls.accountUrl;
    private final AccountService service;

    private AccountApi() {

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // The socket factory passed here is null if the bundled certificate could not be loaded.
        client.a(10000L, TimeUnit.MILLISECONDS)
                .sslSocketFactory(AppHttpConfig.createSslSocketFactory())
                .hostnameVerifier(new AppHttpConfig.HeaderInterceptor())
                .a(true)
                .a(new AccountHeaders())
                .a(HttpLogging.createLoggingInterceptor("AccountRetrofit"));
        service = createRetrofit(client.b(), baseUrl).create(AccountService.class);
    }

    public static AccountApi getInstance() {
        return instance;
    }

    public c<CaWhitelistBean> getCaWhitelist() {
        return service.fetchCaWhitelist()
                .a(RxHelper.<CaWhitelistBean>handleResponseTransformer())
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }
}
