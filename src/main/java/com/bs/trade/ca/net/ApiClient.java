/*
 * Lazily builds one Retrofit service on accountUrl for the three KYC POST calls. Each call is
 * wrapped so that RxHelper's transformer turns the BaseResponse<T> into an Observable<T>,
 * subscribed on the io scheduler. The client has a 10 s connect timeout, the app's SSL factory and
 * hostname verifier, account headers on every request and a logging interceptor tagged CaApi.
 */
package com.bs.trade.ca.net;

import com.bs.trade.AppHttpConfig;
import com.bs.trade.a.a.AccountHeaders;
import com.bs.trade.main.bean.BaseResponse;
import com.bs.trade.main.bean.CaInfo;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.helper.RxHelper;
import com.tellabex.common.net.BaseService;
import com.tellabex.common.net.HttpLogging;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * KYC (CA) calls on accountUrl, with the same client setup as the account API.
 */
public class ApiClient extends BaseService {

    /**
     * The paths start with '/', so Retrofit resolves them against the host root of accountUrl and
     * drops any path part of that URL.
     */
    interface CaService {
        @POST("/account/ca/kyc/finish")
        Observable<BaseResponse<Object>> reportKycFinished();

        @POST("/account/ca/kyc/uploadCert")
        Observable<BaseResponse<CaInfo>> uploadCert(@Body RequestBody body);

        @POST("/account/ca/kyc/uploadVideo")
        Observable<BaseResponse<Object>> uploadVideo(@Query("guid") String guid, @Body RequestBody body);
    }

    /**
     * Created on the first getInstance call. That method is synchronized, so concurrent first
     * callers still share one instance.
     */
    private static ApiClient instance;
    private final CaService service;

    private ApiClient() {
        // OkHttp runs interceptors in the order they are added, so the logger sees each request
        // after AccountHeaders has changed it.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .sslSocketFactory(AppHttpConfig.createSslSocketFactory())
                .hostnameVerifier(new AppHttpConfig.DefaultHostnameVerifier())
                .addInterceptor(new AccountHeaders())
                .addInterceptor(HttpLogging.createLoggingInterceptor("CaApi"));
        service = createRetrofit(client.build(), ServerUrls.accountUrl).create(CaService.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Reports the end of the KYC flow with an empty request. subscribeOn(Schedulers.io()) moves
     * the network call off the subscribing thread.
     */
    public Observable<Object> reportKycFinished() {
        return service.reportKycFinished()
                .compose(RxHelper.<Object>handleResponseTransformer())
                .subscribeOn(Schedulers.io());
    }

    /** Uploads the captured face picture; the answer carries the KYC data for the next steps. */
    public Observable<CaInfo> uploadCert(RequestBody body) {
        return service.uploadCert(body)
                .compose(RxHelper.<CaInfo>handleResponseTransformer())
                .subscribeOn(Schedulers.io());
    }

    /** Uploads the recorded video for the KYC case guid. */
    public Observable<Object> uploadVideo(String guid, RequestBody body) {
        return service.uploadVideo(guid, body)
                .compose(RxHelper.<Object>handleResponseTransformer())
                .subscribeOn(Schedulers.io());
    }
}
