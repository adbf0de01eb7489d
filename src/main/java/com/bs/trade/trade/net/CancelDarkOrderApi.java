/*
 * Singleton client for the dark-order trading backend. Class loading builds one OkHttp client, and
 * a TradeApi2 Retrofit service on ServerUrls.darktradeUrl. That client has a 10-second connect
 * timeout, the app's SSL settings, HeaderSignInterceptor and logging. Each public method calls one
 * endpoint and returns an Observable that makes the call on the io scheduler, moves to the main
 * thread and unwraps the response through DarkResultMapper. Order placing and cancelling build a
 * JSON body whose reqId is either reused from preferences or freshly generated.
 */
package com.bs.trade.trade.net;

import android.text.TextUtils;

import com.tellabex.common.net.ApiException;
import com.tellabex.common.net.BaseService;
import com.tellabex.common.net.HttpLogging;
import com.tellabex.common.utils.JsonUtils;
import com.bs.trade.AppHttpConfig;
import com.bs.trade.main.bean.DarkHistoryEntrust;
import com.bs.trade.main.bean.DarkPositionListBean;
import com.bs.trade.main.bean.DarkQuoteListBean;
import com.bs.trade.main.bean.OrderDarkBody;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.helper.JsonRequestBodyHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.UserPrefs;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 暗盘交易接口
 */
public class CancelDarkOrderApi extends BaseService {

    private final TradeApi2 service;
    /**
     * Created eagerly during class initialisation, so the HTTP client and Retrofit service are
     * built once and shared by every caller of getInstance.
     */
    private static CancelDarkOrderApi instance = new CancelDarkOrderApi();

    public static CancelDarkOrderApi getInstance() {
        return instance;
    }

    private CancelDarkOrderApi() {
        // Interceptors run in the order added: HeaderSignInterceptor adds the token, session and
        // SIGN headers before the logging interceptor sees the request, so logged requests include
        // them.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .sslSocketFactory(AppHttpConfig.createSslSocketFactory())
                .hostnameVerifier(new AppHttpConfig.DefaultHostnameVerifier())
                .addInterceptor(new HeaderSignInterceptor())
                .addInterceptor(HttpLogging.createLoggingInterceptor("TradeRetrofit"));
        // Bound to the dark-trade base URL; TradeApi creates the same TradeApi2 interface against
        // a different base URL with a different interceptor.
        service = createRetrofit(builder.build(), ServerUrls.darktradeUrl)
                .create(TradeApi2.class);

    }

    public Observable<OrderDarkBody> getDarkOrder(String fundAccount) {
        // subscribeOn(io) puts the network call on the io scheduler. observeOn(mainThread) comes
        // before map, so DarkResultMapper, and any dialog it shows, runs on the Android main
        // thread, and subscribers receive the body there.
        return service.getDarkOrder(fundAccount, "")
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DarkResultMapper<OrderDarkBody>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<Object> cancelDarkOrder(String entrustNo, boolean fromPrefs) {
        JSONObject object = new JSONObject();
        // With fromPrefs true the reqId is the long stored under REQ-ID, or 0 when nothing is
        // stored, so a previously stored id is sent again. Otherwise NavigationHelper generates a
        // new id for this request.
        if (fromPrefs) {
            JsonUtils.put(object, "reqId", UserPrefs.getUserPrefs().getLong("REQ-ID", 0L));
        } else {
            JsonUtils.put(object, "reqId", NavigationHelper.generateRequestId());
        }
        JsonUtils.put(object, "entrustNo", entrustNo);
        // The JSON object becomes the request body, and HeaderSignInterceptor signs this same body
        // text when a stock account is set.
        return service.cancelDarkEntrust(JsonRequestBodyHelper.toJsonRequestBody(object))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DarkResultMapper<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * side, stockCode, qty and price are sent as the caller's strings with no parsing or range
     * checks.
     */
    public Observable<Object> submitOrder(String side, String stockCode, String qty, String price, boolean fromPrefs) {

        JSONObject object = new JSONObject();
        if (fromPrefs) {
            JsonUtils.put(object, "reqId", UserPrefs.getUserPrefs().getLong("REQ-ID", 0L));
        } else {
            JsonUtils.put(object, "reqId", NavigationHelper.generateRequestId());
        }
        JsonUtils.put(object, "side", side);
        JsonUtils.put(object, "stockCode", stockCode);
        JsonUtils.put(object, "qty", qty);
        JsonUtils.put(object, "price", price);

        // Errors from the server arrive as ApiException in onError, thrown by DarkResultMapper
        // when errno is non-zero.
        return service.placeDarkOrder(JsonRequestBodyHelper.toJsonRequestBody(object))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DarkResultMapper<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<DarkQuoteListBean> getDarkQuoteList() {
        return service.getDarkQuoteList()
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DarkResultMapper<DarkQuoteListBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<DarkPositionListBean> getDarkPositionList() {
        return service.getDarkPositionList()
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DarkResultMapper<DarkPositionListBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<DarkHistoryEntrust> queryDarkHistory(int page, int size) {
        // Only page and size come from the caller; the three trailing filter arguments are sent as
        // empty strings.
        return service.getDarkHistoryEntrust(page, size, "", "", "")
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DarkResultMapper<DarkHistoryEntrust>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Raw Func1 lets one mapper class serve every endpoint. call casts the upstream item to
     * TradeHttpResult<T> and hands it to extractBody.
     */
    private class DarkResultMapper<T> implements Func1 {
        @Override
        public Object call(Object o) {
            return extractBody((TradeHttpResult<T>) o);
        }

        public T extractBody(TradeHttpResult<T> result) {
            // Dialog info is shown before the error check, so the server's dialog appears even
            // when the response then fails.
            RxHelper.showDialogInfo(result.getDialogInfo());
            // A null, empty or "0" errno counts as success. For example, errno "1002" throws
            // ApiException("1002", message), which Rx delivers to the subscriber's onError.
            if (!TextUtils.isEmpty(result.getErrno()) && !"0".equals(result.getErrno())) {
                throw new ApiException(result.getErrno(), result.getMessage());
            }
            // On success the body is passed on as-is, null included.
            return result.getBody();
        }
    }
}
