package com.bs.trade.barite.net;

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
import com.qiniu.android.c.h;
import com.qiniu.android.c.k;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.x;

import org.json.JSONObject;

import rx.a.e;
import rx.Observable;

/**
 * Barite 接口封装
 *
 */
public class BariteApi extends BaseService {

    /**
     * Created eagerly when the class loads, so the HTTP client and the service proxy are built
     * once and shared by every caller.
     */
    private static BariteApi instance = new BariteApi();

    private final BariteService service;

    private final String baseUrl = ServerUrls.bariteUrl;

    private BariteApi() {
        x.a builder = new x.a();
        // Sets a 10000 ms timeout and adds the shared client option, the header interceptor, the
        // common headers and logging. The builder is then passed to createRetrofit for this base
        // URL.
        builder.a(10000L, TimeUnit.MILLISECONDS)
                .a(AppHttpConfig.getClientOption())
                .a(new AppHttpConfig.HeaderInterceptor())
                .a(true)
                .a(new CommonHeaders())
                .a(HttpLogging.createLoggingInterceptor("BariteRetrofit"))
                .b();

        service = createRetrofit(builder.b(), baseUrl).create(BariteService.class);
    }


    public static BariteApi getInstance() {
        return instance;
    }

    public BariteService getService() {
        return service;
    }

    public Observable<APKInfo> getApkInfo(String versionNumber)
    {
        // Most methods here follow the same pattern. The transformer unwraps the server response,
        // and both scheduler calls then use rx.d.a.c(). Callers choose their own thread for
        // observing results.
        return service.getApkInfo("android", versionNumber).a(RxHelper.<APKInfo>handleResponseTransformer())
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    public Observable<UpdateBean> getUpdateInfo(String versionNumber)
    {
        return service.checkUpdate(versionNumber, "android", ChannelHelper.getChannel()).a(RxHelper.<UpdateBean>handleResponseTransformer())
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    /**
     * Returns the server's flag map unchanged. The keys and values are whatever the server sends.
     */
    public Observable<Map<String, String>> getPasswordFlag()
    {
        return service.getPasswordFlag()
            .a(RxHelper.<Map<String,String>>handleResponseTransformer())
            .b(rx.d.a.c())
            .c(rx.d.a.c());
    }

    public Observable changePassword(String oldPassword, String newPassword)
    {
        return service.changePassword(oldPassword, newPassword)
                .a(RxHelper.<Object>handleResponseTransformer())
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    public Observable<AccessBean> getAccessInfo() {
        return service.getAccessInfo()
                .a(RxHelper.<AccessBean>handleResponseTransformer())
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    public Observable markAccessReceived(String isClick) {
        return service.markAccessReceived(isClick)
                .a(RxHelper.<Object>handleResponseTransformer())
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    public Observable<List<FundAccountBean>> getFundAccounts()
    {
        return service.getCashAccounts()
                .a(RxHelper.<FundAccountListBean>handleResponseTransformer())
                .d(new e<FundAccountListBean, List<FundAccountBean>>() {
                    @Override
                    public List<FundAccountBean> call(FundAccountListBean accountList) {
                        return toAccounts(accountList);
                    }

                    public List<FundAccountBean> toAccounts(final FundAccountListBean accountList) {
                        if (accountList != null) return accountList.getAccount_list();
                        return new ArrayList<>();
                    }
                })
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    /**
     * Copies every ExchangeBean field into the form map under the server's snake_case names. Null
     * values are copied as they are. Device parameters are added last, after all business fields
     * are in the map.
     */
    public Observable transferFunds(ExchangeBean exchangeBean) {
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
        SignUtils.addDeviceParams(params);
        return service.transferFunds(params)
                .a(RxHelper.<Object>handleResponseTransformer())
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    public Observable<List<String>> getFollowAssetIds() {
        return service.getFollowAssetIds()
                .a(RxHelper.<FollowAssetIdsBean>handleResponseTransformer())
                .d(new e<FollowAssetIdsBean, List<String>>() {
                    @Override
                    public List<String> call(final FollowAssetIdsBean followAssetIdsBean) {
                        return extractAssetIds(followAssetIdsBean);
                    }

                    public List<String> extractAssetIds(FollowAssetIdsBean followAssetIdsBean) {
                        if (followAssetIdsBean != null && followAssetIdsBean.getAsset_ids() != null) {
                            // Arrays.asList gives a fixed-size view backed by the array, so
                            // callers must not add to or remove from it.
                            return Arrays.asList(followAssetIdsBean.getAsset_ids());
                        }
                        return new ArrayList<>();
                    }
                })
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    /**
     * lastArtId, count and flag are passed straight through as query parameters for paging the
     * news list.
     */
    public Observable<List<InformationBean>> getInformationList(String groupId, String lastArtId, int count, int flag) {
        return service.getGroupStockNews(groupId, lastArtId, count, flag)
                .a(RxHelper.<InformationApiBean>handleResponseTransformer())
                .d(new e<InformationApiBean, List<InformationBean>>() {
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
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    public Observable addStock(String name, String asset_id, String stock_type) {
        return service.addStock(name, asset_id, stock_type)
                .a(RxHelper.<Object>handleResponseTransformer())
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    public Observable<List<SkimBean>> getSkimList() {
        return service.getSkimList().a(RxHelper.<SkimBody>handleResponseTransformer())
                .d(new e<SkimBody, List<SkimBean>>() {
                    @Override
                    public List<SkimBean> call(final SkimBody skimBody) {
                        return extractSkims(skimBody);
                    }

                    public List<SkimBean> extractSkims(SkimBody skimBody) {
                        // getSearch() is called without a null check, so a body with a null search
                        // list will throw inside the map step.
                        if (skimBody != null && skimBody.getSearch().size() > 0) {
                            return skimBody.getSearch();
                        }
                        return new ArrayList<>();
                    }
                })
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    public Observable<TipBean> getTip(String business_position) {
        return service.getTipMessage(business_position)
                .a(RxHelper.<TipBean>handleResponseTransformer())
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    public Observable<UploadLogFlagApiBean> getUploadLogFlag(String custNo) {
        return service.queryUploadLogFlag(custNo).a(RxHelper.<UploadLogFlagApiBean>handleResponseTransformer())
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    /**
     * Runs three steps in order: fetch an upload token, upload the file to Qiniu, then report the
     * returned key to the server under the current stock account. A failure at any step ends the
     * chain with an error, and the report step is skipped.
     */
    public Observable uploadLogFile(final File logFile, final String logFileName) {
        return uploadWithUniversalToken(logFile, logFileName)
                .a(rx.d.a.c())
                .c(new e<String, Observable<?>>() {
                    @Override
                    public Observable<?> call(final String logUrl) {
                        // The value received here is the upload key that the Qiniu callback
                        // emitted, not a full URL.
                        return reportUploadedUrl(logUrl);
                    }

                    public Observable<?> reportUploadedUrl(String logUrl) {
                        return service.reportLogUrl(AccountHelper.getStockAccount(), logUrl);
                    }
                })
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    public Observable<LogConfigBean> getLogConfig() {
        return service.getLogConfig().a(RxHelper.<LogConfigBean>handleResponseTransformer())
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    /**
     * The token response is observed on the Android main thread before the upload starts. A map
     * without a "token" entry passes null on to the uploader.
     */
    private Observable<String> uploadWithUniversalToken(final File logFile, final String logFileName) {
        return service.getUniversalToken()
                .a(RxHelper.<Map<String, String>>handleResponseTransformer())
                .a(rx.android.b.a.a())
                .c(new e<Map<String, String>, Observable<String>>() {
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
     * "daily" asks for 30 day settlements. Any other value, null included, asks for 24 month
     * settlements.
     */
    public Observable<List<StockStatement>> getStatements(String type) {
        Observable<BaseResponse<StatementBody>> resource;
        if ("daily".equals(type)) {
            resource = service.getDaySettlement(String.valueOf(30));
        } else {
            resource = service.getMonthSettlement(String.valueOf(24));
        }
        return resource
                .a(RxHelper.<StatementBody>handleResponseTransformer())
                .d(new e<StatementBody, List<StockStatement>>() {
                    @Override
                    public List<StockStatement> call(final StatementBody statementBody) {
                        return extractSettlements(statementBody);
                    }

                    public List<StockStatement> extractSettlements(StatementBody statementBody) {
                        // statementBody itself is not null-checked here, unlike the other
                        // extractors.
                        if (ListUtils.isNotEmpty(statementBody.getSettlement_list())) {
                            return statementBody.getSettlement_list();
                        } else {
                            return new ArrayList<>();
                        }

                    }
                })
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    /**
     * No response transformer is applied, so the caller receives the raw BaseResponse and must
     * check its status itself.
     */
    public Observable<BaseResponse> reportLogUrl(String statement_url, String tradeType, String date) {
        return service.sendSettlement(statement_url, tradeType, date)
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    /**
     * Wraps Qiniu's callback upload in an Observable. On success it emits the key and then
     * completes. On failure it only errors.
     */
    private Observable<String> uploadToQiniu(final File logFile, final String logFileName, final String token) {
        return Observable.a(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                startUpload((rx.i)o);
            }

            public void startUpload(final rx.i<? super String> subscriber) {
                new k().a(logFile, logFileName, token, new h() {
                    @Override
                    public void a(final String key, final com.qiniu.android.http.h responseInfo, final JSONObject response) {
                        // Only a successful response info leads to emitting onNext and
                        // onCompleted. Otherwise a generic RuntimeException is emitted without the
                        // response details.
                        if (responseInfo.b()) {
                            subscriber.a(key);
                            subscriber.a();
                        } else {
                            subscriber.a(new RuntimeException("upload failed"));
                        }
                    }
                }, null);
            }
        });
    }


    public Observable<List<CountryCodeBean>> getCountryCodes() {
        return service.getRegions("app")
            .a(RxHelper.<CountryCodeBody>handleResponseTransformer())
            .d(new e<CountryCodeBody, List<CountryCodeBean>>() {
                @Override
                public List<CountryCodeBean> call(final CountryCodeBody countryCodeBody) {
                    return extractCountryCodes(countryCodeBody);
                }

                // Returns null, not an empty list, when the body or its groups are missing, so
                // subscribers must handle null. Each group adds a header entry built with true and
                // the group name, followed by its members.
                public List<CountryCodeBean> extractCountryCodes(CountryCodeBody countryCodeBody) {
                    if (countryCodeBody == null || CollectionUtils.isNullOrEmpty(countryCodeBody.getList())) {
                        return null;
                    }
                    List<CountryCodeBean> result = new ArrayList<>();
                    for (CountryCodeGroup group: countryCodeBody.getList()) {
                        result.add(new CountryCodeBean(true, group.getName()));
                        result.addAll(group.getList());
                    }
                    return result;
                }
            })
            .b(rx.d.a.c())
            .c(rx.d.a.c());
    }

    /**
     * Unlike the other methods, this uses the shared io-to-main transformer, so results arrive on
     * the main thread.
     */
    public Observable<List<CheckTypeBean>> getCheckTypes() {
        return service.getAuthList()
            .a(RxHelper.<CheckTypeBody>handleResponseTransformer())
            .d(new e<CheckTypeBody, List<CheckTypeBean>>() {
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
                .a(RxHelper.<List<CheckTypeBean>>ioToMainTransformer());
    }

    public Observable<?> requestAuthCode(String account, String regionCode) {
        // Both auth code calls send the fixed type "2". Requesting and validating a code must use
        // the same type.
        return service.requestAuthCode("2", account, regionCode)
                .a(RxHelper.<Object>handleResponseTransformer())
                .b(rx.d.a.c())
                .c(rx.d.a.c());
    }

    public Observable<?> verifyAuthCode(String account, String authCode, String regionCode) {
        return service.validateAuthCode("2", account, authCode, regionCode)
            .a(RxHelper.<Object>handleResponseTransformer())
            .b(rx.d.a.c())
            .c(rx.d.a.c());
    }

    public Observable reportUserDev(UserDevBody userDevBody) {
        // The device body is flattened into form fields by UserDeviceInfo.toParams before it is
        // posted.
        return service.reportUserDev(UserDeviceInfo.toParams(userDevBody))
            .a(RxHelper.<Object>handleResponseTransformer())
            .b(rx.d.a.c())
            .c(rx.d.a.c());
    }
}
