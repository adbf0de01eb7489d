/*
 * Wraps the AccountService Retrofit endpoints in RxJava Observables for login, account info,
 * avatar upload, news, ETF data and condition orders. Most methods compose RxHelper's response
 * transformer to turn a BaseResponse into its body or an error, then move the work to the io
 * scheduler. The three login paths share LoginSessionMapper, which resets user preferences, stores
 * the new session and then fetches account info with that session. The account-info methods write
 * open status, stock account and nickname into UserPrefs and post EventBus events when these
 * change. Condition-order writes are signed JSON bodies, built in a fixed order before sending.
 */
package com.bs.trade.mine.login.api;

import android.text.TextUtils;

import com.tellabex.common.net.ApiException;
import com.tellabex.common.net.BaseService;
import com.tellabex.common.net.HttpLogging;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.StringUtils;
import com.bs.trade.AppHttpConfig;
import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.bean.BaseResponse;
import com.bs.trade.main.bean.InformationApiBean;
import com.bs.trade.main.bean.InformationBean;
import com.bs.trade.main.bean.UserBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.DialogHelper;
import com.bs.trade.main.helper.JsonRequestBodyHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.SignUtils;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.mine.event.PositionHolder;
import com.bs.trade.mine.model.bean.ConditionOrderCancelBean;
import com.bs.trade.mine.model.bean.ConditionOrderDetail;
import com.bs.trade.mine.model.bean.ConditionOrderEntrustBean;
import com.bs.trade.mine.model.bean.ConditionOrderHistoryData;
import com.bs.trade.mine.model.bean.ConditionOrderSumBean;
import com.bs.trade.mine.model.bean.ConditionOrderTodayData;
import com.bs.trade.quotation.repo.bean.EtfDetailBean;
import com.bs.trade.quotation.repo.bean.EtfMainBean;
import com.bs.trade.quotation.repo.bean.EtfPositionedListBean;
import com.bs.trade.trade.net.TradeHttpResult;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Single shared client for the account and content endpoints, reached through getInstance; it owns
 * one Retrofit-backed AccountService built against ServerUrls.mainUrl.
 */
public class AccountApi extends BaseService {
    /**
     * Created eagerly when the class loads, so the OkHttp client and Retrofit service exist before
     * the first call and are never rebuilt.
     */
    private static AccountApi instance = new AccountApi();
    /**
     * Read once per instance, so a later change to ServerUrls.mainUrl does not affect the already
     * created service.
     */
    private final String baseUrl = ServerUrls.mainUrl;
    private final AccountService service;

    private AccountApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The connect timeout of 10000 ms is 10 seconds. The SSL factory and hostname verifier
        // come from AppHttpConfig. ApiHeaders is added before the logging interceptor, so it runs
        // earlier in the application-interceptor chain.
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .sslSocketFactory(AppHttpConfig.createSslSocketFactory())
                .hostnameVerifier(new AppHttpConfig.DefaultHostnameVerifier())
                .retryOnConnectionFailure(true)
                .addInterceptor(new ApiHeaders())
                .addInterceptor(HttpLogging.createLoggingInterceptor("TradeRetrofit"));
        // createRetrofit comes from BaseService; every AccountService path resolves against
        // baseUrl.
        service = createRetrofit(builder.build(), baseUrl).create(AccountService.class);
    }

    public static AccountApi getInstance() {
        return instance;
    }

    /**
     * Signs the credential fields together with a request id and timestamp, posts them, then lets
     * LoginSessionMapper store the session and merge account details before a UserBean is emitted.
     */
    public Observable<UserBean> login(String numberOrEmail, final String password, String regionCode) {
        Map<String, String> params = new HashMap<>();
        params.put("user_name", numberOrEmail);
        params.put("password", password);
        params.put("region_code", regionCode);
        String tid = NavigationHelper.generateRequestId();
        params.put("tid", tid);
        // The timestamp is the current epoch milliseconds as a decimal string, so the same text is
        // both signed and sent as a form field.
        String timestamp = System.currentTimeMillis() + "";
        params.put("timestamp", timestamp);
        // The signature covers exactly the five map entries put above, with an empty path. The
        // service call must send the same values, so adding or changing a field here means
        // changing the call too.
        String sign = SignUtils.signMapParams(params, "");
        // The sign travels as an HTTP header while the other values are form fields. Login errors
        // from handleResponseTransformer stop the chain before LoginSessionMapper runs.
        return service.login(numberOrEmail, password, regionCode, timestamp, tid, sign)
                .compose(RxHelper.handleResponseTransformer())
                .flatMap(new LoginSessionMapper())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Unlike login, no tid, timestamp or sign is attached; a successful response still goes
     * through LoginSessionMapper.
     */
    public Observable<UserBean> loginThirdParty(String type, String token) {
        return service.thirdPartyLogin(type, token)
                .compose(RxHelper.handleResponseTransformer())
                .flatMap(new LoginSessionMapper())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Binds a third-party token to an account name and password, then completes login through the
     * same LoginSessionMapper path.
     */
    public Observable<UserBean> bindThirdParty(String name, String password, String type,
                                               String token, String regionCode) {
        return service.thirdPartyBind(name, password, type, token, regionCode)
                .compose(RxHelper.handleResponseTransformer())
                .flatMap(new LoginSessionMapper())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());

    }

    /**
     * 用 session 获取 account info，返回 603 时弹出登录提示
     * @param session session
     * @param title title
     * @return observable
     */
    public Observable<UserBean> loginBySession(String session, final String title) {
        // Passing check as false makes the doOnNext step a no-op, so only the error mapping below
        // and the io subscription apply. The map runs on the main thread because it may show a
        // dialog.
        return applyAccountStatusWithCheck(service.getAccountInfoBySession(session).observeOn(AndroidSchedulers.mainThread()).map(new Func1<BaseResponse<UserBean>, UserBean>() {
            @Override
            public UserBean call(BaseResponse<UserBean> response) {
                int loginCode = response.errno;
                // Errno 603 shows the login tip dialog on the current activity with the server
                // message and the caller's title, then fails the stream with that code.
                if (loginCode == 603) {
                    DialogHelper.showLoginTipDialog(BaseApplication.getApp().getCurrentActivity(),
                            response.message, title);
                    throw new ApiException(response.errno, response.message);
                }
                RxHelper.showDialogInfo(response.dialogInfo);
                // Errno 601 and 602 are both rewritten to 1004 before throwing, so subscribers see
                // one code for either case. Any other errno falls through and its body is
                // returned.
                if (response.errno != 0 && (loginCode == 601
                        || loginCode == 602)) {
                    response.errno = 1004;
                    throw new ApiException(response.errno, response.message);
                }
                return response.body;
            }
        }), false);
    }

    /**
     * 用 session 获取 account info
     * @param session session
     * @return observable
     */
    public Observable<BaseResponse<UserBean>> getAccountInfoBySession(String session) {
        // Returns the raw BaseResponse without unwrapping or status handling, leaving errno checks
        // to the caller.
        return service.getAccountInfoBySession(session).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Uses the full checked update, which also stores the double-check flag and resets the logout
     * double-check counter to 0.
     */
    public Observable<UserBean> getAccountInfo() {
        return applyAccountStatusWithCheck(service.getAccountInfo().compose(RxHelper.handleResponseTransformer()), true);
    }

    /**
     * Same request as getAccountInfo but with the lighter update, which leaves both double-check
     * preferences untouched.
     */
    public Observable<UserBean> refreshAccountInfo() {
        return applyAccountStatus(service.getAccountInfo().compose(RxHelper.handleResponseTransformer()));
    }

    /**
     * Side effects run in doOnNext, so the emitted UserBean is unchanged and nothing is written
     * when the request fails.
     */
    private Observable<UserBean> applyAccountStatus(Observable<UserBean> observable) {
        return observable.doOnNext(new Action1<UserBean>() {
            @Override
            public void call(UserBean user) {
                String accountStatus = UserPrefs.getUserString("account_status");
                // A null open status from the server is compared as an empty string. The stored
                // status, capital flag and the 103 LoginEvent are only written or posted while the
                // account is not yet opened and the status differs.
                if (!AccountHelper.isAccountOpened() && !accountStatus.equals(StringUtils.toNonNullString(user.getOpenStatus()))) {
                    UserPrefs.saveUserString("account_status", user.getOpenStatus());
                    UserPrefs.saveUserString("account_amount_status", user.getCapitalInFlag());
                    EventBus.getDefault().post(new LoginEvent(103));
                }
                // Account info and nickname are persisted only while a login is active.
                if(AccountHelper.isLoggedIn()) {
                    UserPrefs.saveAccountInfo(user.getStockAccount(), user.getOpenStatus());
                    // The sticky PositionHolder(202) is posted only when the nickname actually
                    // differs from the stored one, so repeated refreshes do not re-notify.
                    if (!TextUtils.equals(user.getNickName(), UserPrefs.getUserString("user_nick_name"))) {
                        UserPrefs.saveUserString("user_nick_name", user.getNickName());
                        EventBus.getDefault().postSticky(new PositionHolder(202));
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Same updates as applyAccountStatus when check is true, plus the double-check preferences;
     * when check is false the user passes through with no writes.
     */
    private Observable<UserBean> applyAccountStatusWithCheck(Observable<UserBean> observable,
                                                             final boolean check) {
        return observable.doOnNext(new Action1<UserBean>() {
            @Override
            public void call(UserBean user) {
                if (check) {
                    String accountStatus = UserPrefs.getUserString("account_status");
                    if (!AccountHelper.isAccountOpened() && !accountStatus.equals(StringUtils.toNonNullString(user.getOpenStatus()))) {
                        UserPrefs.saveUserString("account_status", user.getOpenStatus());
                        UserPrefs.saveUserString("account_amount_status", user.getCapitalInFlag());
                        EventBus.getDefault().post(new LoginEvent(103));
                    }
                    if(AccountHelper.isLoggedIn()) {
                        UserPrefs.saveAccountInfo(user.getStockAccount(), user.getOpenStatus());
                        UserPrefs.saveUserInt("is_double_check", user.getIsDoubleCheck());
                        // Clears the logout double-check counter that LoginSessionMapper carries
                        // across clearUserPrefs.
                        UserPrefs.saveUserInt("is_count_logout_double_check", 0);
                        if (!TextUtils.equals(user.getNickName(), UserPrefs.getUserString("user_nick_name"))) {
                            UserPrefs.saveUserString("user_nick_name", user.getNickName());
                            EventBus.getDefault().postSticky(new PositionHolder(202));
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * The result is a raw Observable of whatever body the profile endpoint returns; callers
     * usually only watch for completion or error.
     */
    public Observable updateNickName(String name) {
        return service.updateNickName(name)
                .compose(RxHelper.handleResponseTransformer())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Fetches an upload token, switches to the main thread, then uploads through qiniuUpload. It
     * emits the storage key, which is the type argument, once the upload succeeds.
     */
    public Observable<String> uploadFile(final File file, final String type) {
        return service.getUploadToken()
                .compose(RxHelper.handleResponseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Map<String, String> result) {
                        // Reads the "token" entry of the response map; a missing entry passes null
                        // on to the upload.
                        String token = result.get("token");
                        return qiniuUpload(file, type, token);
                    }
                });
    }

    /**
     * Bridges the callback-based Qiniu UploadManager into an Observable. Each subscription starts
     * a new upload, and the completion callback decides between one onNext then onCompleted, or
     * onError.
     */
    private Observable<String> qiniuUpload(final File file, final String key, final String token) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // A new UploadManager is built per upload from ServerUrls.uploadConfig. The
                // trailing null is the upload options argument.
                new UploadManager(ServerUrls.uploadConfig)
                        .put(file, key, token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        // On success the key reported by the callback is emitted;
                                        // any non-OK response becomes a RuntimeException carrying
                                        // no server detail.
                                        if (info.isOK()) {
                                            subscriber.onNext(key);
                                            subscriber.onCompleted();
                                        } else {
                                            subscriber.onError(new RuntimeException("qiniu upload failed"));
                                        }
                                    }
                                },
                                null);
            }
        });
    }

    /**
     * Chains the file upload with a profile update: the emitted key becomes the avatar field, and
     * the profile request runs on the io scheduler.
     */
    private Observable<Object> uploadAvatar(final File filePath, final String type) {
        return uploadFile(filePath, type)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<?>>() {
                    @Override
                    public Observable<?> call(String url) {
                        return service.updateAvatar(url);
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Wraps the path string in a File; whether the file exists is only found out when the upload
     * reads it.
     */
    public Observable<Object> uploadAvatarFile(String filePath, String type) {
        return uploadAvatar(new File(filePath), type);
    }

    /**
     * Chooses one of six feed endpoints by market and type. Type 2 is index news with assetCode as
     * index_id, type 3 is a news query with assetCode as query_id, and any other type is stock
     * news. Every market other than HK uses the US endpoints.
     */
    public Observable<InformationApiBean> getNewsFeed(int type, MarketType marketType,
                                                      String assetCode, int count, String lastId) {
        Observable<BaseResponse<InformationApiBean>> observable;
        // Stock-news endpoints take assetIds as a one-element JSON array holding assetCode, while
        // the index and query endpoints get the plain code.
        String assestJSon = JsonUtils.toJson(new String[]{assetCode});
        if (marketType == MarketType.HK) {
            switch (type) {
                case 2:
                    observable = service.getHkIndexNews(assetCode, count, lastId);
                    break;
                case 3:
                    observable = service.getHkNewsQuery(assetCode, count, lastId);
                    break;
                default:
                    observable = service.getStockNews(assestJSon, count, lastId);
                    break;
            }
        } else {
            switch (type) {
                case 2:
                    observable = service.getUsIndexNews(assetCode, count, lastId);
                    break;
                case 3:
                    observable = service.getUsNewsQuery(assetCode, count, lastId);
                    break;
                default:
                    observable = service.getUsStockNews(assestJSon, count, lastId);
                    break;
            }
        }
        return observable.compose(RxHelper.handleResponseTransformer())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Stock reports for one asset, HK or US, unwrapped to a list that is never null.
     */
    public Observable<List<InformationBean>> getImportantNews(MarketType marketType, String assetCode,
                                                              int count, String lastId) {
        Observable<BaseResponse<InformationApiBean>> observable;
        String assestJSon = JsonUtils.toJson(new String[]{assetCode});
        if (marketType == MarketType.HK) {
            observable = service.getHkStockReport(assestJSon, count, lastId);

        } else {
            observable = service.getUsStockReport(assestJSon, count, lastId);
        }
        return observable.compose(RxHelper.handleResponseTransformer())
                .map(new Func1<InformationApiBean, List<InformationBean>>() {
                    @Override
                    public List<InformationBean> call(InformationApiBean informationApiBean) {
                        // A null body or an empty list both become a new empty ArrayList, so
                        // subscribers can iterate without null checks.
                        if (informationApiBean != null
                                && !CollectionUtils.isNullOrEmpty(informationApiBean.getList())) {
                            return informationApiBean.getList();
                        }
                        return new ArrayList<>();
                    }
                })
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     *
     * @param lastArtid 上一條的artid
     * @param count 需要獲取的重要新聞
     */
    public Observable<List<InformationBean>> getLatestNews(String lastArtid, int count) {
        // Both arguments are passed straight through; the empty-list fallback below matches
        // getImportantNews.
        return service.getImportantNews(count, lastArtid)
                .compose(RxHelper.handleResponseTransformer())
                .map(new Func1<InformationApiBean, List<InformationBean>>() {
                    @Override
                    public List<InformationBean> call(InformationApiBean informationApiBean) {
                        if (informationApiBean != null
                                && ListUtils.isNotEmpty(informationApiBean.getList())) {
                            return informationApiBean.getList();
                        }
                        return new ArrayList<>();
                    }
                })
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * ETF 列表
     * @param limit limit
     * @param skip skip
     * @return observable
     */
    public Observable<EtfMainBean> getEtfList(int limit, int skip) {
        // The four ETF methods apply no scheduler, so the request runs on whatever scheduler the
        // caller subscribes on.
        return service.getEtfList(limit, skip).compose(RxHelper.handleResponseTransformer());
    }

    /**
     * ETF 详情
     * @param assetId assetId
     * @return observable
     */
    public Observable<EtfDetailBean> getEtfDetail(String assetId) {
        return service.getEtfDetail(assetId).compose(RxHelper.handleResponseTransformer());
    }

    /**
     * ETF 持仓
     * @param assetId assetId
     * @return observable
     */
    public Observable<EtfPositionedListBean> getEtfHoldings(String assetId, int limit, int skip) {
        return service.getEtfHoldings(assetId, limit, skip).compose(RxHelper.handleResponseTransformer());
    }

    /**
     * ETF 行业
     * @param assetId assetId
     */
    public Observable<EtfPositionedListBean> getEtfIndustry(String assetId, int limit, int skip) {
        return service.getEtfIndustry(assetId, limit, skip).compose(RxHelper.handleResponseTransformer());
    }

    /**
     * 条件单数目变化
     */
    public Observable<ConditionOrderSumBean> getConditionOrderSummary() {
        // Condition-order reads go to root-relative paths on the same host and unwrap with the
        // standard response transformer.
        return service.getConditionOrderSummary()
                .compose(RxHelper.handleResponseTransformer())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * 条件单今日监控
     */
    public Observable<ConditionOrderTodayData> getConditionOrderToday() {
        return service.getConditionOrderMonitor().compose(RxHelper.handleResponseTransformer())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * 获取条件单历史记录
     */
    public Observable<List<ConditionOrderHistoryData.DataBean>> getConditionOrderHistory(String type,
                                                                                         int history,
                                                                                         int pageSize) {

        // Mapping to the data list happens after subscribeOn, so it also runs off the main thread.
        // A null body or an empty list yields an empty ArrayList.
        return service.getConditionOrderHistory(type, history, pageSize)
                .compose(RxHelper.handleResponseTransformer())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .map(new Func1<ConditionOrderHistoryData, List<ConditionOrderHistoryData.DataBean>>() {
                    @Override
                    public List<ConditionOrderHistoryData.DataBean> call(ConditionOrderHistoryData data) {
                        if (data != null && !CollectionUtils.isNullOrEmpty(data.getData())) {
                            return data.getData();
                        }
                        return new ArrayList<>();
                    }
                });
    }

    /**
     * 条件单历史记录详情
     * @param orderNo orderNo
     */
    public Observable<ConditionOrderDetail> getConditionOrderDetail(String orderNo) {
        return service.getConditionOrderDetail(orderNo).compose(RxHelper.handleResponseTransformer())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * 取消条件单
     * @param orderNo orderNo
     */
    public Observable<ConditionOrderCancelBean> cancelConditionOrder(String orderNo) {
        // Builds a signed JSON body. The sign is computed over tid, orderNo and timestamp with the
        // cancel path, then added to the same map before it becomes a JSONObject.
        Map<String, Object> params = new HashMap<>();
        params.put("tid", NavigationHelper.generateRequestId());
        params.put("orderNo", orderNo);
        // The timestamp goes in as a long here, whereas submitConditionOrder signs it as a string.
        params.put("timestamp", System.currentTimeMillis());
        params.put("sign", SignUtils.signMapParams(params,"conditionalOrder/cancel"));
        JSONObject jsonObject = new JSONObject(params);
        // No response transformer is applied, so the raw ConditionOrderCancelBean reaches the
        // caller, errors included.
        return service.cancelConditionOrder(JsonRequestBodyHelper.toJsonRequestBody(jsonObject))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * Copies the entrust fields into a map, signs it with the add path, and posts it as JSON.
     * TradeResultMapper then turns a nonzero errno into an ApiException.
     */
    public Observable<Object> submitConditionOrder(ConditionOrderEntrustBean entrustBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("tid", NavigationHelper.generateRequestId());
        params.put("timestamp", System.currentTimeMillis() + "");
        // orderNo is included only when it is non-null and non-empty; otherwise the key is absent
        // from both the signature and the body.
        if (entrustBean.getOrderNo() != null && !"".equals(entrustBean.getOrderNo())) {
            params.put("orderNo", entrustBean.getOrderNo());
        }
        params.put("stockCode", entrustBean.getStockCode());
        params.put("conditionalOrderType", entrustBean.getConditionalOrderType());
        params.put("triggerPrice", entrustBean.getTriggerPrice());
        params.put("expiredDate", entrustBean.getExpiredDate());
        params.put("entrustQty", entrustBean.getEntrustQty());
        params.put("entrustPriceType", entrustBean.getEntrustPriceType());
        // A price type of "1" sends entrustPrice, and any other value sends entrustPriceLvl
        // instead, never both. A null price type throws here before any request is made.
        if (entrustBean.getEntrustPriceType().equals("1")) {
            params.put("entrustPrice", entrustBean.getEntrustPrice());
        } else {
            params.put("entrustPriceLvl", entrustBean.getEntrustPriceLvl());
        }
        // The sign is added last so it covers every field put above.
        params.put("sign", SignUtils.signMapParams(params, "conditionalOrder/add"));
        JSONObject jsonObject = new JSONObject(params);
        // The mapper is applied after subscribeOn, so it also runs on the io scheduler.
        return service.submitConditionOrder(JsonRequestBodyHelper.toJsonRequestBody(jsonObject))
                .subscribeOn(Schedulers.io()).map(new TradeResultMapper()).unsubscribeOn(Schedulers.io());
    }

    //交易结果处理
    private class TradeResultMapper<T> implements Func1<TradeHttpResult<T>, Object> {
        /**
         * Shows any server dialog info first. An errno that is non-empty and not "0" becomes an
         * ApiException; otherwise the body is returned as a plain Object.
         */
        @Override
        public Object call(TradeHttpResult<T> tTradeHttpResult) {
            RxHelper.showDialogInfo(tTradeHttpResult.getDialogInfo());
            if (!TextUtils.isEmpty(tTradeHttpResult.getErrno()) && !"0".equals(tTradeHttpResult.getErrno())) {
                throw new ApiException(tTradeHttpResult.getErrno(), tTradeHttpResult.getMessage());
            }
            return tTradeHttpResult.getBody();
        }
    }

    /**
     * Shared by the three login methods: it turns the login response into a second request for
     * account info, made with the newly stored session.
     */
    private class LoginSessionMapper implements Func1<UserBean, Observable<UserBean>> {
        @Override
        public Observable<UserBean> call(UserBean userBean) {
            return onLoginSuccess(userBean);
        }

        /**
         * The counter is read before clearUserPrefs and written back after it, so it is the only
         * earlier preference that survives the reset.
         */
        public Observable<UserBean> onLoginSuccess(final UserBean user) {
            // 清除用户数据时保留该计数
            int doubleCheckFlag = UserPrefs.getUserInt("is_count_logout_double_check", 0);
            UserPrefs.clearUserPrefs();
            UserPrefs.saveUserInt("is_count_logout_double_check", doubleCheckFlag);
            // ApiHeaders reads login_session into the QUARTZ-SESSION header, so the session must
            // be saved before the account-info request below.
            UserPrefs.saveUserString("login_session", user.getSession());
            // Uses responseTransformer rather than handleResponseTransformer, unlike the login
            // call that led here.
            return service.getAccountInfo()
                    .compose(RxHelper.responseTransformer())
                    .map(new Func1<UserBean, UserBean>() {
                        @Override
                        public UserBean call(UserBean userBean) {
                            return mergeAccount(userBean);
                        }

                        // Copies open status (null becomes empty), stock account and the
                        // double-check flag from the account-info bean into the login user. It
                        // also persists options and the tab list, serialized with Gson, and
                        // returns the login user, not the account-info bean.
                        public UserBean mergeAccount(UserBean userbean) {
                            user.setOpenStatus(StringUtils.toNonNullString(userbean.getOpenStatus()));
                            user.setStockAccount(userbean.getStockAccount());
                            user.setIsDoubleCheck(userbean.getIsDoubleCheck());
                            String accountStatus = UserPrefs.getUserString("account_status");
                            // Posts LoginEvent(103) when the account is not opened and the merged
                            // status differs from the stored one.
                            if (!AccountHelper.isAccountOpened() && !user.getOpenStatus().equals(accountStatus)) {
                                EventBus.getDefault().post(new LoginEvent(103));
                            }
                            UserPrefs.saveAccountInfo(user.getStockAccount(), user.getOpenStatus());
                            UserPrefs.saveUserInt("is_double_check", userbean.getIsDoubleCheck());
                            UserPrefs.saveUserString("is_show_option", userbean.getTrade_opt());
                            List<UserBean.TabListBean> tabList = userbean.getTab_list();
                            UserPrefs.saveUserString("tab_list_json", new Gson().toJson(tabList));
                            // A preserved counter of 1 forces is_double_check to 1 whatever the
                            // server sent; any other value stores the server flag again.
                            if (doubleCheckFlag == 1) {
                                UserPrefs.saveUserInt("is_double_check", 1);
                                userbean.setIsDoubleCheck(1);
                            } else {
                                UserPrefs.saveUserInt("is_double_check", userbean.getIsDoubleCheck());
                            }
                            return user;
                        }
                    });
        }
    }
}
