/*
 * Singleton client for the account server. The constructor builds one OkHttp client with a 10
 * second connect timeout, the bundled-certificate socket factory, the platform hostname check,
 * retry on connection failure, and two interceptors: account headers first, then logging. It
 * passes that client and the account base URL to the inherited createRetrofit. getCaWhitelist
 * wraps the service call with the shared response transformer and subscribes and unsubscribes on
 * the IO scheduler.
 */
package com.bs.trade.a.a;

import rx.schedulers.Schedulers;
import com.tellabex.common.net.BaseService;
import com.tellabex.common.net.HttpLogging;
import com.bs.trade.AppHttpConfig;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.trade.model.bean.CaWhitelistBean;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rx.Observable;

public class AccountApi extends BaseService {

    /**
     * Created eagerly when the class loads, so the client is built once before any caller can
     * reach it.
     */
    private static AccountApi instance = new AccountApi();
    private final String baseUrl = ServerUrls.accountUrl;
    private final AccountService service;

    private AccountApi() {

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // Falls back to the platform default factory if the bundled certificate could not be loaded.
        client.connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .sslSocketFactory(AppHttpConfig.createSslSocketFactory())
                .hostnameVerifier(new AppHttpConfig.DefaultHostnameVerifier())
                .retryOnConnectionFailure(true)
                .addInterceptor(new AccountHeaders())
                .addInterceptor(HttpLogging.createLoggingInterceptor("AccountRetrofit"));
        // Field initialisers run before the constructor body, so baseUrl already holds
        // ServerUrls.accountUrl here.
        service = createRetrofit(client.build(), baseUrl).create(AccountService.class);
    }

    public static AccountApi getInstance() {
        return instance;
    }

    public Observable<CaWhitelistBean> getCaWhitelist() {
        return service.fetchCaWhitelist()
                .compose(RxHelper.<CaWhitelistBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }
}
