/*
 * Wraps the Barite Retrofit service in one eagerly built singleton. The singleton sets up OkHttp
 * with the app's SSL settings, common headers and logging, then creates BariteService from it.
 * Each public method turns one or more service calls into an Observable. Most calls go through
 * RxHelper.handleResponseTransformer to unwrap BaseResponse, may map the payload to a list with an
 * empty fallback, and subscribe on the io scheduler. Log upload chains three steps: fetch a Qiniu
 * token, upload the file, then report the stored key to the server.
 */
package com.bs.trade.barite.net;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.tellabex.common.net.BaseService;
import com.tellabex.common.net.HttpLogging;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.ListUtils;
import com.bs.trade.AppHttpConfig;
import com.bs.trade.main.bean.APKInfo;
import com.bs.trade.main.bean.AccessBean;
import com.bs.trade.main.bean.BaseResponse;
import com.bs.trade.main.bean.ExchangeBean;
import com.bs.trade.main.bean.FollowAssetIdsBean;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.FundAccountListBean;
import com.bs.trade.main.bean.InformationApiBean;
import com.bs.trade.main.bean.InformationBean;
import com.bs.trade.main.bean.LogConfigBean;
import com.bs.trade.main.bean.SkimBean;
import com.bs.trade.main.bean.SkimBody;
import com.bs.trade.main.bean.StatementBody;
import com.bs.trade.main.bean.StockStatement;
import com.bs.trade.main.bean.TipBean;
import com.bs.trade.main.bean.UpdateBean;
import com.bs.trade.main.bean.UploadLogFlagApiBean;
import com.bs.trade.main.bean.UserDevBody;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.SignUtils;
import com.bs.trade.main.helper.ChannelHelper;
import com.bs.trade.main.helper.UserDeviceInfo;
import com.bs.trade.mine.model.bean.CheckTypeBean;
import com.bs.trade.mine.model.bean.CheckTypeBody;
import com.bs.trade.mine.model.bean.CountryCodeBean;
import com.bs.trade.mine.model.bean.CountryCodeBody;
import com.bs.trade.mine.model.bean.CountryCodeGroup;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

/**
 * Barite 接口封装
 *
 */
public class BariteApi extends BaseService {

    /**
     * Created when the class is initialized, so the HTTP client and service exist before the first
     * getInstance call and are shared by every caller.
     */
    private static BariteApi instance = new BariteApi();

    /**
     * Retrofit proxy for BariteService, bound to baseUrl. It is also exposed through getService
     * for endpoints this class does not wrap, such as getRepayGuide.
     */
    private final BariteService service;

    private final String baseUrl = ServerUrls.bariteUrl;

    private BariteApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect timeout is 10000 ms (10 s), and OkHttp retries failed connections. CommonHeaders
        // is added before the logging interceptor, so the logged request already carries the
        // injected headers.
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .sslSocketFactory(AppHttpConfig.createSslSocketFactory())
                .hostnameVerifier(new AppHttpConfig.DefaultHostnameVerifier())
                .retryOnConnectionFailure(true)
                .addInterceptor(new CommonHeaders())
                .addInterceptor(HttpLogging.createLoggingInterceptor("BariteRetrofit"))
                .build();

        // The service is created from a client built from the configured builder, so every
        // endpoint shares the timeout, SSL and interceptor setup above.
        service = createRetrofit(builder.build(), baseUrl).create(BariteService.class);
    }


    public static BariteApi getInstance() {
        return instance;
    }

    public BariteService getService() {
        return service;
    }

    /**
     * Requests APK info with system_id fixed to "android" and the caller's version number.
     */
    public Observable<APKInfo> getApkInfo(String versionNumber)
    {
        // Most methods here follow the same pattern. The transformer unwraps the server response,
        // and both scheduler calls then use Schedulers.io(). Callers choose their own thread for
        // observing results.
        return service.getApkInfo("android", versionNumber).compose(RxHelper.<APKInfo>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<UpdateBean> getUpdateInfo(String versionNumber)
    {
        // Sends the caller's version with system_id "android" and the channel from
        // ChannelHelper.getChannel().
        return service.checkUpdate(versionNumber, "android", ChannelHelper.getChannel()).compose(RxHelper.<UpdateBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<Map<String, String>> getPasswordFlag()
    {
        return service.getPasswordFlag()
            .compose(RxHelper.<Map<String,String>>handleResponseTransformer())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io());
    }

    /**
     * Returns a raw Observable; the payload is unwrapped as Map<String, String>, the same as
     * getPasswordFlag.
     */
    public Observable changePassword(String oldPassword, String newPassword)
    {
        return service.changePassword(oldPassword, newPassword)
                .compose(RxHelper.<Map<String,String>>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<AccessBean> getAccessInfo() {
        return service.getAccessInfo()
                .compose(RxHelper.<AccessBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * isClick is posted as the is_click form field; the unwrapped payload is untyped.
     */
    public Observable markAccessReceived(String isClick) {
        return service.markAccessReceived(isClick)
                .compose(RxHelper.<Object>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<List<FundAccountBean>> getFundAccounts()
    {
        return service.getCashAccounts()
                .compose(RxHelper.<FundAccountListBean>handleResponseTransformer())
                .map(new Func1<FundAccountListBean, List<FundAccountBean>>() {
                    @Override
                    public List<FundAccountBean> call(FundAccountListBean accountList) {
                        return toAccounts(accountList);
                    }

                    public List<FundAccountBean> toAccounts(final FundAccountListBean accountList) {
                        // A null payload becomes an empty list; a non-null payload returns
                        // getAccount_list as is.
                        if (accountList != null) return accountList.getAccount_list();
                        return new ArrayList<>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable transferFunds(ExchangeBean exchangeBean) {
        // Copies the eleven transfer fields from the ExchangeBean into a form map. Retrofit
        // rejects a @FieldMap that holds a null value, so each getter here must return non-null or
        // the call fails when the request is built.
        Map<String, String> params = new HashMap<>();
        params.put("cust_no", exchangeBean.getCust_no());
        params.put("token", exchangeBean.getToken());
        params.put("fund_account", exchangeBean.getFund_account());
        params.put("to_fund_account", exchangeBean.getTo_fund_account());
        params.put("from_money_type", exchangeBean.getFrom_money_type());
        params.put("to_money_type", exchangeBean.getTo_money_type());
        params.put("from_balance", exchangeBean.getFrom_balance());
        params.put("to_balance", exchangeBean.getTo_balance());
        params.put("from_asset_prop", exchangeBean.getFrom_asset_prop());
        params.put("to_asset_prop", exchangeBean.getTo_asset_prop());
        params.put("exch_rate", exchangeBean.getExch_rate());
        // Called after every transfer field is in place and before the map goes to Retrofit; moved
        // earlier, it would receive a partial map.
        SignUtils.addDeviceParams(params);
        return service.transferFunds(params)
                .compose(RxHelper.<Object>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<List<String>> getFollowAssetIds() {
        return service.getFollowAssetIds()
                .compose(RxHelper.<FollowAssetIdsBean>handleResponseTransformer())
                .map(new Func1<FollowAssetIdsBean, List<String>>() {
                    @Override
                    public List<String> call(final FollowAssetIdsBean followAssetIdsBean) {
                        return extractAssetIds(followAssetIdsBean);
                    }

                    public List<String> extractAssetIds(FollowAssetIdsBean followAssetIdsBean) {
                        if (followAssetIdsBean != null && followAssetIdsBean.getAsset_ids() != null) {
                            // Arrays.asList wraps the id array in a fixed-size list, so callers
                            // cannot add or remove ids. A missing body or id array gives an empty,
                            // mutable ArrayList instead.
                            return Arrays.asList(followAssetIdsBean.getAsset_ids());
                        }
                        return new ArrayList<>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Passes the paging inputs through unchanged as the group_id, last_artid, count and flag query
     * parameters; a null body or list maps to an empty list.
     */
    public Observable<List<InformationBean>> getInformationList(String groupId, String lastArtId, int count, int flag) {
        return service.getGroupStockNews(groupId, lastArtId, count, flag)
                .compose(RxHelper.<InformationApiBean>handleResponseTransformer())
                .map(new Func1<InformationApiBean, List<InformationBean>>() {
                    @Override
                    public List<InformationBean> call(final InformationApiBean informationApiBean) {
                        return extractInformation(informationApiBean);
                    }

                    public List<InformationBean> extractInformation(InformationApiBean informationApiBean) {
                        if (informationApiBean != null && informationApiBean.getList() != null) {
                            return informationApiBean.getList();
                        }
                        return new ArrayList<>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable addStock(String name, String asset_id, String stock_type) {
        return service.addStock(name, asset_id, stock_type)
                .compose(RxHelper.<Object>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<List<SkimBean>> getSkimList() {
        return service.getSkimList().compose(RxHelper.<SkimBody>handleResponseTransformer())
                .map(new Func1<SkimBody, List<SkimBean>>() {
                    @Override
                    public List<SkimBean> call(final SkimBody skimBody) {
                        return extractSkims(skimBody);
                    }

                    public List<SkimBean> extractSkims(SkimBody skimBody) {
                        // Only a non-empty search list is returned; an empty one is replaced with
                        // a new empty list.
                        if (skimBody != null && skimBody.getSearch().size() > 0) {
                            return skimBody.getSearch();
                        }
                        return new ArrayList<>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<TipBean> getTip(String business_position) {
        return service.getTipMessage(business_position)
                .compose(RxHelper.<TipBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<UploadLogFlagApiBean> getUploadLogFlag(String custNo) {
        return service.queryUploadLogFlag(custNo).compose(RxHelper.<UploadLogFlagApiBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Runs the full log upload: fetch a token, upload the file to Qiniu, then post the stored key
     * as log_url for the current stock account. observeOn(io) moves the report call off the main
     * thread that uploadWithUniversalToken switches to. The emitted value is the report's raw
     * BaseResponse, because no response transformer is applied to it.
     */
    public Observable uploadLogFile(final File logFile, final String logFileName) {
        return uploadWithUniversalToken(logFile, logFileName)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<?>>() {
                    @Override
                    public Observable<?> call(final String logUrl) {
                        return reportUploadedUrl(logUrl);
                    }

                    public Observable<?> reportUploadedUrl(String logUrl) {
                        // The account is read from AccountHelper.getStockAccount() when the upload
                        // finishes, not when uploadLogFile was called.
                        return service.reportLogUrl(AccountHelper.getStockAccount(), logUrl);
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<LogConfigBean> getLogConfig() {
        return service.getLogConfig().compose(RxHelper.<LogConfigBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Fetches a universal upload token, unwraps it, and switches to the main thread before
     * starting the Qiniu upload with the map's "token" entry. If that entry is missing, null is
     * passed as the token.
     */
    private Observable<String> uploadWithUniversalToken(final File logFile, final String logFileName) {
        return service.getUniversalToken()
                .compose(RxHelper.<Map<String, String>>handleResponseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(final Map<String, String> map) {
                        return uploadWithToken(map);
                    }

                    public Observable<String> uploadWithToken(Map<String, String> map) {
                        final String token = map.get("token");
                        return uploadToQiniu(logFile, logFileName, token);
                    }
                });
    }

    /**
     * Chooses the endpoint by type: "daily" requests day settlements with count 30, and any other
     * value, including null, requests month settlements with count 24. Both counts are sent as
     * strings.
     */
    public Observable<List<StockStatement>> getStatements(String type) {
        Observable<BaseResponse<StatementBody>> resource;
        if ("daily".equals(type)) {
            resource = service.getDaySettlement(String.valueOf(30));
        } else {
            resource = service.getMonthSettlement(String.valueOf(24));
        }
        return resource
                .compose(RxHelper.<StatementBody>handleResponseTransformer())
                .map(new Func1<StatementBody, List<StockStatement>>() {
                    @Override
                    public List<StockStatement> call(final StatementBody statementBody) {
                        return extractSettlements(statementBody);
                    }

                    public List<StockStatement> extractSettlements(StatementBody statementBody) {
                        // A settlement list that fails ListUtils.isNotEmpty becomes a new empty
                        // list.
                        if (ListUtils.isNotEmpty(statementBody.getSettlement_list())) {
                            return statementBody.getSettlement_list();
                        } else {
                            return new ArrayList<>();
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Posts a statement URL, its type and its date to app/sendSettlement. Unlike the other calls,
     * it skips the response transformer, so callers receive the raw BaseResponse and must check it
     * themselves.
     */
    public Observable<BaseResponse> reportLogUrl(String statement_url, String tradeType, String date) {
        return service.sendSettlement(statement_url, tradeType, date)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Adapts Qiniu's callback upload to an Observable. Each subscription starts a new upload of
     * logFile under logFileName, using the token and ServerUrls.uploadConfig. The completion
     * handler then emits the key and completes, or signals an error when the ResponseInfo is not
     * OK.
     */
    private Observable<String> uploadToQiniu(final File logFile, final String logFileName, final String token) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                // The raw OnSubscribe receives an Object, so it is cast to the String subscriber
                // this Observable emits to.
                startUpload((Subscriber<? super String>) o);
            }

            public void startUpload(final Subscriber<? super String> subscriber) {
                new UploadManager(ServerUrls.uploadConfig).put(logFile, logFileName, token, new UpCompletionHandler() {
                    @Override
                    public void complete(final String key, final ResponseInfo responseInfo, final JSONObject response) {
                        if (responseInfo.isOK()) {
                            // The emitted key is the value uploadLogFile later posts as log_url.
                            subscriber.onNext(key);
                            subscriber.onCompleted();
                        } else {
                            // Details from responseInfo are not carried into the exception;
                            // subscribers see only the fixed message.
                            subscriber.onError(new RuntimeException("upload failed"));
                        }
                    }
                }, null);
            }
        });
    }


    /**
     * Flattens grouped region codes into one list: each group adds a bean built from true and the
     * group name, followed by the group's own entries.
     */
    public Observable<List<CountryCodeBean>> getCountryCodes() {
        return service.getRegions("app")
            .compose(RxHelper.<CountryCodeBody>handleResponseTransformer())
            .map(new Func1<CountryCodeBody, List<CountryCodeBean>>() {
                @Override
                public List<CountryCodeBean> call(final CountryCodeBody countryCodeBody) {
                    return extractCountryCodes(countryCodeBody);
                }

                public List<CountryCodeBean> extractCountryCodes(CountryCodeBody countryCodeBody) {
                    // Unlike the other list mappers, an empty or missing region list emits null
                    // rather than an empty list, so subscribers must check for null.
                    if (countryCodeBody == null || CollectionUtils.isNullOrEmpty(countryCodeBody.getList())) {
                        return null;
                    }
                    List<CountryCodeBean> result = new ArrayList<>();
                    for (CountryCodeGroup group: countryCodeBody.getList()) {
                        // Example: groups A with [a1, a2] and B with [b1] flatten to [A, a1, a2,
                        // B, b1], where A and B are the beans built from the group names.
                        result.add(new CountryCodeBean(true, group.getName()));
                        result.addAll(group.getList());
                    }
                    return result;
                }
            })
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io());
    }

    /**
     * Maps an empty or missing auth list to an empty list, and uses RxHelper.ioToMainTransformer
     * instead of the io subscribe/unsubscribe pair used elsewhere.
     */
    public Observable<List<CheckTypeBean>> getCheckTypes() {
        return service.getAuthList()
            .compose(RxHelper.<CheckTypeBody>handleResponseTransformer())
            .map(new Func1<CheckTypeBody, List<CheckTypeBean>>() {
                @Override
                public List<CheckTypeBean> call(final CheckTypeBody checkTypeBody) {
                    return extractCheckTypes(checkTypeBody);
                }

                public List<CheckTypeBean> extractCheckTypes(CheckTypeBody checkTypeBody) {
                    if (checkTypeBody == null || CollectionUtils.isNullOrEmpty(checkTypeBody.getList())) {
                        return new ArrayList<>();
                    }
                    return checkTypeBody.getList();
                }
            })
                .compose(RxHelper.<List<CheckTypeBean>>ioToMainTransformer());
    }

    public Observable<?> requestAuthCode(String account, String regionCode) {
        // The type is fixed to "2"; verifyAuthCode sends the same value.
        return service.requestAuthCode("2", account, regionCode)
                .compose(RxHelper.<Object>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<?> verifyAuthCode(String account, String authCode, String regionCode) {
        return service.validateAuthCode("2", account, authCode, regionCode)
            .compose(RxHelper.<Object>handleResponseTransformer())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io());
    }

    public Observable reportUserDev(UserDevBody userDevBody) {
        // UserDeviceInfo.toParams turns the body into the form field map posted to app/userDev.
        return service.reportUserDev(UserDeviceInfo.toParams(userDevBody))
            .compose(RxHelper.<Object>handleResponseTransformer())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io());
    }
}
