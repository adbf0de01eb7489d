/*
 * Wraps the SecurityApi Retrofit service in a process-wide singleton and exposes its endpoints as
 * RxJava Observables for the app's message, watch-list, news, IPO, order and option features. The
 * constructor builds one OkHttp client and one service proxy, and every method shares them. Most
 * methods build a JSON body with JSONObject or JsonUtils, call one endpoint, pass the reply
 * through an RxHelper transformer, and subscribe on the io scheduler. Several methods then map the
 * reply bean into a plain list, returning an empty list instead of a null or empty payload. The
 * watch-list add and remove methods branch on login state: when logged in they call the server,
 * and when logged out they edit a JSON list of SelfStockBean kept in UserPrefs and emit one
 * placeholder object.
 */
package com.bs.trade.api;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.text.TextUtils;

import com.tellabex.common.net.BaseService;
import com.tellabex.common.net.HttpLogging;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.JsonUtils;
import com.bs.trade.AppHttpConfig;
import com.bs.trade.financial.model.bean.PiLegalizeStatusBean;
import com.bs.trade.ipo.model.bean.AddSubStockBean;
import com.bs.trade.ipo.model.bean.IpoInfoApiBean;
import com.bs.trade.ipo.model.bean.IpoInfoBean;
import com.bs.trade.ipo.model.bean.IpoNewestTableBean;
import com.bs.trade.ipo.model.bean.TodayGoPublicStockBean;
import com.bs.trade.main.bean.AddSelfGroupSuccessBody;
import com.bs.trade.main.bean.AttentionStatusBean;
import com.bs.trade.main.bean.BaseResponse;
import com.bs.trade.main.bean.ClientTradeRestrictionBean;
import com.bs.trade.main.bean.DarkCalendarListBean;
import com.bs.trade.main.bean.DiscountCouponListBean;
import com.bs.trade.main.bean.FollowGroup;
import com.bs.trade.main.bean.FollowGroupBodyNew;
import com.bs.trade.main.bean.GroupStockBodyNew;
import com.bs.trade.main.bean.GroupStockBodyWithQuotation;
import com.bs.trade.main.bean.IpoListedStockBean;
import com.bs.trade.main.bean.MinePageHintBean;
import com.bs.trade.main.bean.NoticeInfoListBean;
import com.bs.trade.main.bean.OptionAssetBean;
import com.bs.trade.main.bean.OptionDetailBean;
import com.bs.trade.main.bean.PanelBean;
import com.bs.trade.main.bean.RecommendNewsListBean;
import com.bs.trade.main.bean.SelfGroupFundInfo;
import com.bs.trade.main.bean.SelfGroupListNoTitle;
import com.bs.trade.main.bean.TradeTipsBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.JsonRequestBodyHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.mine.model.bean.AccountAmountResult;
import com.bs.trade.mine.model.bean.AssetChartsBean;
import com.bs.trade.mine.model.bean.IpoCenterInfoBean;
import com.bs.trade.mine.model.bean.MsgResultBean;
import com.bs.trade.mine.model.bean.MsgUnreadBody;
import com.bs.trade.mine.model.bean.SelfStockBean;
import com.bs.trade.mine.model.bean.SysMsgBody;
import com.bs.trade.quotation.model.bean.HotTopicDetailBean;
import com.bs.trade.quotation.model.bean.HotTopicListBean;
import com.bs.trade.trade.model.bean.BuyQuotationInfo;
import com.bs.trade.trade.model.bean.IpoHistoryProductInfoBean;
import com.bs.trade.trade.model.bean.IpoQtyInfoBean;
import com.bs.trade.trade.model.bean.IpoStkListBean;
import com.bs.trade.trade.model.bean.PreOrderInfo;
import com.bs.trade.trade.model.bean.StockProfitListBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;
import rx.Observable;

/**
 * Singleton service facade; it extends BaseService to use its createRetrofit helper, and callers
 * reach it only through getInstance because the constructor is private.
 */
public class TradeApi extends BaseService {

    /**
     * Instance field initialisers run before the constructor body, so baseUrl is already set when
     * the constructor hands it to createRetrofit.
     */
    private final String baseUrl = ServerUrls.securityUrl;
    /**
     * Created eagerly when the class is loaded, so every getInstance caller shares this one object
     * and therefore one OkHttpClient with its connection pool and interceptors.
     */
    private static TradeApi instance = new TradeApi();
    /**
     * Retrofit proxy for SecurityApi, assigned once in the constructor; every wrapper below and
     * every caller of getApi sends requests through the same configured client.
     */
    private final SecurityApi api;

    /**
     * Returns the eagerly built shared instance; no lazy creation or locking is needed because the
     * static initialiser already ran.
     */
    public static TradeApi getInstance() {
        return instance;
    }

    private TradeApi() {
        // Connect timeout is 10000 ms (10 s), failed connections are retried, and SSL uses the
        // app's own socket factory and hostname verifier from AppHttpConfig. OkHttp runs
        // application interceptors in the order they are added, so the logging interceptor sees
        // the request after ApiHeaders has handled it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .sslSocketFactory(AppHttpConfig.createSslSocketFactory())
                .hostnameVerifier(new AppHttpConfig.DefaultHostnameVerifier())
                .retryOnConnectionFailure(true)
                .addInterceptor(new ApiHeaders())
                .addInterceptor(HttpLogging.createLoggingInterceptor("SecurityRetrofit"));

        // The service is bound to securityUrl here; changing the host for every call below means
        // changing this base URL.
        api = createRetrofit(builder.build(), baseUrl).create(SecurityApi.class);
    }

    /**
     * Exposes the raw service so callers can reach endpoints that have no wrapper here, without
     * the response transformer or schedulers applied.
     */
    public SecurityApi getApi() {
        return api;
    }

    //获取新消息Message Count
    public Observable<MsgUnreadBody> getUnreadMsgCount() {
        // Pattern shared by most methods: handleResponseTransformer unwraps the reply, the HTTP
        // work is subscribed and unsubscribed on Schedulers.io, and no observeOn is set, so
        // subscribers that touch views must switch to the main thread themselves.
        return api.getUnreadCount()
                .compose(RxHelper.<MsgUnreadBody>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 获取消息类型数目
     */
    public Observable<MsgResultBean> getMsgResult() {
        return api.getMsgTypeInfo()
                .compose(RxHelper.<MsgResultBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 将消息列表编辑为已读
     */
    public Observable<BaseResponse> postBaseRequest(String token, String msg_type) {
        // No response transformer is composed here, so the subscriber gets the raw BaseResponse
        // and must check its status itself.
        return api.editReadStatus(token, msg_type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 获取消息列表
     */
    public Observable<SysMsgBody> getSysMsg(String msg_type, String start_id, String row_count) {
        // start_id and row_count are passed through as strings for paging; this layer checks no
        // ranges.
        return api.getMessageInfo(msg_type, start_id, row_count)
                .compose(RxHelper.<SysMsgBody>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 提交第三方登录token
     */
    public Observable<Object> postToken(String type, String token) {
        // Builds {"token": token, "type": type} through JsonUtils.put, then JsonRequestBodyHelper
        // turns it into the request body.
        JSONObject mJsonObject = new JSONObject();
        JsonUtils.put(mJsonObject, "token", token);
        JsonUtils.put(mJsonObject, "type", type);
        return api.bindThirdLogin(JsonRequestBodyHelper.toJsonRequestBody(mJsonObject))
                .compose(RxHelper.handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 获取IPO资讯列表信息
     */
    public Observable<ArrayList<IpoInfoBean>> getIpoInfoList() {
        // Uses responseTransformer rather than handleResponseTransformer and sets no scheduler, so
        // the request runs on the subscriber's thread unless the caller adds subscribeOn.
        return api.getIpoInfoList()
                .compose(RxHelper.<IpoInfoApiBean>responseTransformer())
                .map(new Func1<IpoInfoApiBean, ArrayList<IpoInfoBean>>() {
                    @Override
                    public ArrayList<IpoInfoBean> call(IpoInfoApiBean ipoInfoApiBean) {
                        return toIpoInfoList(ipoInfoApiBean);
                    }

                    public ArrayList<IpoInfoBean> toIpoInfoList(IpoInfoApiBean ipoInfoApiBean) {

                        // A null bean or a null or empty data list becomes a fresh empty
                        // ArrayList, so subscribers never receive null; otherwise the bean's own
                        // list instance is passed on.
                        if (ipoInfoApiBean == null || CollectionUtils.isNullOrEmpty(ipoInfoApiBean.getData())) {

                            return new ArrayList<IpoInfoBean>();
                        } else {

                            return ipoInfoApiBean.getData();
                        }
                    }
                });
    }

    /**
     * 获取自选股分组列表，并记录"全部"分组的id
     */
    public Observable<List<FollowGroup>> getGroupMap() {
        // The transformer is typed for FollowGroupBodyNew, but the map takes Object and casts it
        // back before flattening.
        return api.getGroupTree().compose(RxHelper.<FollowGroupBodyNew>handleResponseTransformer())
                .map(new Func1<Object, List<FollowGroup>>() {

                    @Override
                    public List<FollowGroup> call(Object o) {
                        return toGroupList((FollowGroupBodyNew) o);
                    }

                    public List<FollowGroup> toGroupList(FollowGroupBodyNew body) {

                        List<FollowGroup> groups = new ArrayList<FollowGroup>();
                        // A null body or a null or empty result yields an empty list, and in that
                        // case group_all_id is left unchanged in UserPrefs.
                        if (body == null || body.getResult() == null || body.getResult().size() <= 0) {

                            return new ArrayList<FollowGroup>();
                        } else {
                            // Flattens the two-level tree: each inner group of each outer entry
                            // becomes one FollowGroup, with the inner code stored as flag. Outer
                            // order and then inner order is kept, so outer entries of 2 and 1
                            // groups give a 3-item list.
                            for (int i = 0; i < body.getResult().size(); i++) {
                                for (int j = 0; j < body.getResult().get(i).getGroupList().size(); j++) {
                                    FollowGroup group = new FollowGroup();
                                    group.setFlag(body.getResult().get(i).getGroupList().get(j).getCode());
                                    group.setGroup_name(body.getResult().get(i).getGroupList().get(j).getGroupName());
                                    group.setGroup_id(body.getResult().get(i).getGroupList().get(j).getGroupId());
                                    group.setGroupType(body.getResult().get(i).getGroupList().get(j).getGroupType());
                                    groups.add(group);
                                }
                                // Only for an outer entry with code 1 is its inner list scanned
                                // again for groupType 1, and that group's id is saved as
                                // group_all_id. If several match, the last one saved wins.
                                // Example: a code-1 entry with groups (id 5, type 1) and (id 7,
                                // type 2) stores 5.
                                if (body.getResult().get(i).getCode() == 1) {
                                    List<FollowGroupBodyNew.ResultBean.GroupListBean> groupList = body.getResult().get(i).getGroupList();
                                    for (int j = 0; j < groupList.size(); j++) {
                                        if (groupList.get(j).getGroupType() == 1) {
                                            UserPrefs.saveUserInt("group_all_id", groupList.get(j).getGroupId());
                                        }
                                    }
                                }
                            }

                            // The same list is emitted whether or not any id was saved, so callers
                            // that read group_all_id should do so after this Observable emits.
                            return groups;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 获取对象属于哪个自选股分组
     */

    public Observable<AttentionStatusBean> getAttentionStatus(String assetId) {
        // assetId is sent as given, and the reply tells which watch-list groups already hold that
        // asset.
        return api.getOptionalStatus(assetId)
                .compose(RxHelper.<AttentionStatusBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<SelfGroupListNoTitle> getSelfGroupList(String assetType) {
        // assetType is passed straight to the endpoint to select which kind of group list comes
        // back.
        return api.getGroupList(assetType).compose(RxHelper.<SelfGroupListNoTitle>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 获取不带有title标题的自选股列表
     */
    public Observable<SelfGroupListNoTitle> getSelfGroupListNoTitle() {
        return api.getGroupListAll().compose(RxHelper.<SelfGroupListNoTitle>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Wraps the single id in an array so the body matches the multi-id form: groupId 12 sends
     * {"groupIds":[12]} as UTF-8 JSON.
     */
    public Observable deleteGroup(final int groupId) {
        JSONObject json = null;
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(groupId);
        try {
            json = new JSONObject();
            json.put("groupIds",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return api.deleteGroups(requestBody).compose(RxHelper.handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<List<String>> getGroupStocks(String groupId) {
        // The map returns the reply's id list as is, or an empty list when the body or its result
        // is null, so callers can iterate without null checks.
        return api.getOptionalStocks(groupId)
                .compose(RxHelper.<GroupStockBodyNew>handleResponseTransformer())
                .map(new Func1<Object, List<String>>() {
                    @Override
                    public List<String> call(Object o) {
                        return toGroupStockIds((GroupStockBodyNew) o);
                    }

                    public List<String> toGroupStockIds(GroupStockBodyNew body) {
                        if (body != null && body.getResult() != null) {

                            return body.getResult();
                        }
                        return new ArrayList<String>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<List<PanelBean>> getGroupQuotations(String groupId) {
        // Same null-to-empty mapping as getGroupStocks, but each entry is a PanelBean carrying
        // quotation fields.
        return api.getOptionalStocksWithQuotation(groupId)
                .compose(RxHelper.<GroupStockBodyWithQuotation>handleResponseTransformer())
                .map(new Func1<Object, List<PanelBean>>() {
                    @Override
                    public List<PanelBean> call(Object o) {
                        return toPanelList((GroupStockBodyWithQuotation) o);
                    }

                    public List<PanelBean> toPanelList(GroupStockBodyWithQuotation body) {
                        if (body != null && body.getResult() != null) {

                            return body.getResult();
                        }
                        return new ArrayList<PanelBean>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<List<PanelBean>> getAssetQuotations(List<String> assetIds) {
        // Copies assetIds into a JSONArray in order, so ["A","B"] is sent as
        // {"assetIds":["A","B"]}; an empty list sends an empty array.
        JSONArray array = new JSONArray();

        for (int i = 0; i < assetIds.size(); i++) {
            array.put(assetIds.get(i));
        }

        JSONObject json = null;
        try {
            json = new JSONObject();

            json.put("assetIds", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        return api.addStocksToOptional(requestBody)
                .compose(RxHelper.<GroupStockBodyWithQuotation>handleResponseTransformer())
                .map(new Func1<Object, List<PanelBean>>() {
                    @Override
                    public List<PanelBean> call(Object o) {
                        return toPanelList((GroupStockBodyWithQuotation) o);
                    }

                    // The reply's PanelBean list is returned directly, or an empty list when body
                    // or result is null.
                    public List<PanelBean> toPanelList(GroupStockBodyWithQuotation body) {
                        if (body != null && body.getResult() != null) {

                            return body.getResult();
                        }
                        return new ArrayList<PanelBean>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<AddSelfGroupSuccessBody> addSelfGroup(String groupName) {
        JSONObject json = null;
        try {
            // Sends {"groupName": groupName}; the reply bean carries what the server returns for
            // the new group.
            json = new JSONObject();

            json.put("groupName", groupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return api.addGroup(requestBody)
                .compose(RxHelper.<AddSelfGroupSuccessBody>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<List<PanelBean>> getSelfGroupFunds(String groupId) {
        // observeOn(mainThread) comes before map, so the conversion below runs on the Android main
        // thread and subscribers receive the list there, unlike most methods in this class.
        return api.getFundOptional(groupId).compose(RxHelper.<SelfGroupFundInfo>handleResponseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<Object, List<PanelBean>>() {

                    @Override
                    public List<PanelBean> call(Object o) {
                        return toPanelBeans((SelfGroupFundInfo) o);
                    }

                    // Copies name, id, price, change percentage and asset type from each fund
                    // entry into a new PanelBean, keeping reply order; the result list from the
                    // reply must not be null here.
                    public List<PanelBean> toPanelBeans(SelfGroupFundInfo selfGroupFundInfo) {
                        List<PanelBean> panelBeanList = new ArrayList<PanelBean>();
                        for (int i = 0; i < selfGroupFundInfo.getResult().size(); i++) {
                            SelfGroupFundInfo.ResultBean mResultBean = selfGroupFundInfo.getResult().get(i);
                            PanelBean panelBean = new PanelBean();
                            panelBean.setName(mResultBean.getStkName());
                            panelBean.setAssetId(mResultBean.getAssetId());
                            panelBean.setPrice(mResultBean.getPrice());
                            panelBean.setChangePct(mResultBean.getChangePct());
                            panelBean.setAssetType(mResultBean.getAssetType());
                            panelBeanList.add(panelBean);
                        }
                        return panelBeanList;
                    }

                });
    }

    public Observable<List<PanelBean>> getSelfGroupFundList(String groupId) {
        // Same shape as getSelfGroupFunds but calls getFundInfo; the mapping and main-thread
        // delivery work the same way.
        return api.getFundInfo(groupId).compose(RxHelper.<SelfGroupFundInfo>handleResponseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<Object, List<PanelBean>>() {
                    @Override
                    public List<PanelBean> call(final Object o) {
                        return toPanelBeans((SelfGroupFundInfo) o);
                    }

                    // Field-by-field copy identical to getSelfGroupFunds; a change to one
                    // conversion usually needs the same change in the other.
                    public List<PanelBean> toPanelBeans(SelfGroupFundInfo selfGroupFundInfo) {
                        List<PanelBean> panelBeanList = new ArrayList<PanelBean>();
                        for (int i = 0; i < selfGroupFundInfo.getResult().size(); i++) {
                            SelfGroupFundInfo.ResultBean mResultBean = selfGroupFundInfo.getResult().get(i);
                            PanelBean panelBean = new PanelBean();
                            panelBean.setName(mResultBean.getStkName());
                            panelBean.setAssetId(mResultBean.getAssetId());
                            panelBean.setPrice(mResultBean.getPrice());
                            panelBean.setChangePct(mResultBean.getChangePct());
                            panelBean.setAssetType(mResultBean.getAssetType());
                            panelBeanList.add(panelBean);
                        }
                        return panelBeanList;
                    }
                });
    }

    public Observable<?> renameGroup(String groupId, String groupName) {

        JSONObject json = null;
        try {
            json = new JSONObject();
            // groupId goes into the body as a string, so the body is
            // {"groupId":"3","groupName":"..."} for id "3".
            json.put("groupId", groupId);
            json.put("groupName", groupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return api.renameGroup(requestBody).compose(RxHelper.handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 添加自选股
     */
    public Observable addSelfStocks(List<String> assetIds) {
        // The login state chooses the storage: the server when logged in, a JSON string in
        // UserPrefs under NOT_LOGIN_FOLLOW_KEY otherwise.
        if (AccountHelper.isLoggedIn()) {
            JSONArray array = new JSONArray();

            for (int i = 0; i < assetIds.size(); i++) {
                array.put(assetIds.get(i));
            }

            JSONObject json = null;
            try {
                json = new JSONObject();

                json.put("assetIds", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

            // Server branch: sends {"assetIds":[...]} and emits whatever the transformer passes
            // on, subscribed on io.
            return api.addStocksToOptional(requestBody).compose(RxHelper.handleResponseTransformer())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io());
        } else {
            // Logged-out branch: the stored JSON text is parsed into SelfStockBean objects only
            // when it is non-empty; otherwise new entries start from an empty list.
            String unloginFollow = UserPrefs.getCommonString("NOT_LOGIN_FOLLOW_KEY");
            List<SelfStockBean> storeAssetList = new ArrayList<>();
            if (!TextUtils.isEmpty(unloginFollow)) {
                storeAssetList = JsonUtils.parseList(unloginFollow, ArrayList.class, SelfStockBean.class);
            }
            for (int i = 0; i < assetIds.size(); i++) {
                // The check for an existing id is a substring match on the stored JSON text read
                // before the loop, so an id repeated inside assetIds is not caught by it and is
                // appended once for each repeat.
                if (!unloginFollow.contains(assetIds.get(i))) {
                    SelfStockBean bean = new SelfStockBean();
                    bean.setAssetId(assetIds.get(i));
                    // Ids that MarketType.fromSymbol reports as FUND are stored with asset type 2,
                    // and every other id with asset type 1.
                    if (MarketType.fromSymbol(assetIds.get(i)) == MarketType.FUND) {
                        bean.setAssetType(2);
                    } else {
                        bean.setAssetType(1);
                    }
                    storeAssetList.add(bean);
                    // The whole list is serialised and saved after each appended bean, so the
                    // preference always holds the full list built so far.
                    UserPrefs.saveCommonString("NOT_LOGIN_FOLLOW_KEY", JsonUtils.toJson(storeAssetList));
                }
            }

            // Emits one placeholder Object so the logged-out path completes like the server path;
            // the item carries no data.
            return Observable.just(new Object()).subscribeOn(AndroidSchedulers.mainThread());

        }
    }

    public Observable addStocksToGroups(List<String> groupIds, List<String> assetIds) {
        // Both id lists are copied in order into separate arrays, giving
        // {"groupIds":[...],"assetIds":[...]}; empty lists send empty arrays.
        JSONArray groups = new JSONArray();
        JSONArray stocks = new JSONArray();

        for (int i = 0; i < groupIds.size(); i++) {
            groups.put(groupIds.get(i));
        }
        for (int i = 0; i < assetIds.size(); i++) {
            stocks.put(assetIds.get(i));
        }

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("groupIds", groups);
            json.put("assetIds", stocks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        return api.addGroupStock(requestBody)
                .compose(RxHelper.handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable addStocksToGroup(String groupId, List<String> assetIds) {
        // Logged in, it sends {"groupId": groupId, "assetIds": [...]} to the server.
        if(AccountHelper.isLoggedIn()) {
            JSONArray array = new JSONArray();

            for (int i = 0; i < assetIds.size(); i++) {
                array.put(assetIds.get(i));
            }

            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("groupId", groupId);
                json.put("assetIds", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            return api.deleteStock(requestBody)
                    .compose(RxHelper.handleResponseTransformer())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io());
        } else {
            // Logged out, groupId is not used: the stored list is parsed and every entry whose
            // asset id appears in assetIds is removed through the iterator, so stored [A,B,C] with
            // assetIds [B] is saved back as [A,C].
            String unloginFollow = UserPrefs.getCommonString("NOT_LOGIN_FOLLOW_KEY");
            List<SelfStockBean> storeAssetList = new ArrayList<>();
            if (!TextUtils.isEmpty(unloginFollow)) {
                storeAssetList = JsonUtils.parseList(unloginFollow, ArrayList.class, SelfStockBean.class);
            }
            Iterator iterator = storeAssetList.iterator();
            while (iterator.hasNext()) {
                SelfStockBean selfStockBean = (SelfStockBean) iterator.next();
                if (assetIds.contains(selfStockBean.getAssetId())) {
                    iterator.remove();
                }
            }
            UserPrefs.saveCommonString("NOT_LOGIN_FOLLOW_KEY", JsonUtils.toJson(storeAssetList));
            // The same single placeholder item as in addSelfStocks, subscribed on the main thread.
            return Observable.just(new Object()).subscribeOn(AndroidSchedulers.mainThread());
        }
    }

    public Observable deleteStocksFromGroup(String groupId, List<String> assetIds) {

        // Builds {"groupId": groupId, "assetIds": [...]} with the ids in the caller's order.
        JSONArray array = new JSONArray();

        for (int i = 0; i < assetIds.size(); i++) {
            array.put(assetIds.get(i));
        }

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("groupId", groupId);
            json.put("assetIds", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return api.deleteGroupStock(requestBody)
                .compose(RxHelper.handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());

    }

    public Observable deleteGroupsByIds(List<String> groupIds) {

        // Copies groupIds in order into {"groupIds":[...]}; the array order is what the server
        // receives.
        JSONArray array = new JSONArray();

        for (int i = 0; i < groupIds.size(); i++) {
            array.put(groupIds.get(i));
        }

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("groupIds", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return api.sortGroups(requestBody)
                .compose(RxHelper.handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());

    }

    public Observable moveStocksToGroup(List<String> assetIds, String groupId) {

        // Body is {"assetIds":[...], "groupId": groupId}; the ids keep the order of the given
        // list.
        JSONArray array = new JSONArray();

        for (int i = 0; i < assetIds.size(); i++) {
            array.put(assetIds.get(i));
        }

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("assetIds", array);
            json.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return api.sortAsset(requestBody)
                .compose(RxHelper.handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<DarkCalendarListBean> getDarkCalendar() {

        // Always sends the fixed flag "Y"; callers cannot vary it through this method.
        return api.getGreyTradeCalendar("Y")
                .compose(RxHelper.<DarkCalendarListBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<TradeTipsBean> getTradeTips() {

        return api.getTradeTips()
                .compose(RxHelper.<TradeTipsBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<ClientTradeRestrictionBean> getTradeRestriction() {
        // The endpoint takes a POST body, so an empty string with JSON content type is sent as a
        // placeholder.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
        return api.checkTradeRestriction(requestBody)
                .compose(RxHelper.<ClientTradeRestrictionBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<DiscountCouponListBean> getDiscountCoupons(String status) {

        // status is forwarded unchanged to filter the coupon list.
        return api.getTicketList(status)
                .compose(RxHelper.<DiscountCouponListBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<PiLegalizeStatusBean> getLegalizeStatus() {
        // Same empty JSON body as getTradeRestriction, for the same reason.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
        return api.checkPiLegalize(requestBody)
                .compose(RxHelper.<PiLegalizeStatusBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<RecommendNewsListBean> getRecommendNews(int current, int pageSize){
        // current and pageSize page the news list and are passed through unchecked.
        return api.getNewsList(current,pageSize)
            .compose(RxHelper.<RecommendNewsListBean>handleResponseTransformer())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io());
    }

    public Observable<RecommendNewsListBean> getRecommendNewsFiltered(int current, int pageSize, String author){
        // Like getRecommendNews, with author as an extra filter.
        return api.getNewsListByAuthor(current, pageSize, author)
                .compose(RxHelper.<RecommendNewsListBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<NoticeInfoListBean> getNotices(int count){
        // count is forwarded to limit how many notices come back.
        return api.getNoticeList(count)
                .compose(RxHelper.<NoticeInfoListBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }
    public Observable<AssetChartsBean> getAssetCharts(String dateType, int count){
        // dateType and count choose the range and the number of points in the asset trend.
        return api.getNetAssetsTrend(dateType, count)
                .compose(RxHelper.<AssetChartsBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<StockProfitListBean> getStockProfits(String dateRange, String tab, int pageNo){
        // dateRange, tab and pageNo are forwarded unchanged for the profit list page.
        return api.getStockProfitList(dateRange, tab, pageNo)
                .compose(RxHelper.<StockProfitListBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<AddSubStockBean> getAddSubStock(String assetId){

        JSONObject json = null;
        try {
            json = new JSONObject();

            // Sends {"assetId": assetId}; no response transformer is applied, so the raw
            // AddSubStockBean is emitted.
            json.put("assetId",assetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        return api.addSubStock(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 获取历史的新股
     */
    public Observable<IpoHistoryProductInfoBean> getIpoHistory(){
        return api.getIpoHistoryProducts()
                .compose(RxHelper.<IpoHistoryProductInfoBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<BuyQuotationInfo> getBuyQuotation(String goodsId){
        // goodsId picks the product whose buy quotation comes back.
        return api.getGoodsInfo(goodsId)
                .compose(RxHelper.<BuyQuotationInfo>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }


    public Observable<PreOrderInfo> createPreOrder(boolean selfSuscribed, String goodsType, String goodsId, int qty, String price){
        JSONObject json = new JSONObject();
        // If selfSuscribed is true, tid reuses the REQ-ID long stored in the common prefs, or 0
        // when none is stored; otherwise a fresh id comes from NavigationHelper.generateRequestId.
        if(selfSuscribed){
            JsonUtils.put(json, "tid",UserPrefs.getCommonPrefs().getLong("REQ-ID",0L));
        }else {
            JsonUtils.put(json, "tid", NavigationHelper.generateRequestId());
        }
        // goodsType is sent under the key pay_type, qty as a number, the price as the given
        // string, and deviceNo as the fixed text "Android".
        JsonUtils.put(json, "pay_type", goodsType);
        JsonUtils.put(json, "goodsId", goodsId);
        JsonUtils.put(json, "qty", qty);
        JsonUtils.put(json, "unitPrice", price);
        JsonUtils.put(json, "deviceNo", "Android");


        // The JSON is converted by JsonRequestBodyHelper rather than by RequestBody.create as in
        // most other methods here.
        return api.prePayGoods(JsonRequestBodyHelper.toJsonRequestBody(json))
                .compose(RxHelper.<PreOrderInfo>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<String> requestEntrustCancel(String productId) {
        JSONObject json = null;
        try {
            json = new JSONObject();

            // Sends {"productId": productId}, and the unwrapped reply is emitted as a String.
            json.put("productId",productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        return api.cancelEntrust(requestBody)
                .compose(RxHelper.<String>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<IpoStkListBean> getIpoStkList(String productId, int pageNum, int size) {
        // productId selects the IPO product, while pageNum and size page its stock list.
        return api.getIpoStockList(productId, pageNum, size)
                .compose(RxHelper.<IpoStkListBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<IpoQtyInfoBean> getIpoQtyInfo(String productId) {
        // No subscribeOn is applied, so the request runs on whichever thread subscribes unless the
        // caller adds a scheduler.
        return api.getIpoQtyInfo(productId)
                .compose(RxHelper.<IpoQtyInfoBean>handleResponseTransformer());

    }

    public Observable<AccountAmountResult> getAccountAmount() {
        // The reply is unwrapped into AccountAmountResult; no request parameters are sent.
        return api.checkUserCapitalIn()
                .compose(RxHelper.<AccountAmountResult>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<ArrayList<String>> getTodayGoPublicStocks() {
        // Uses responseTransformer and sets no scheduler, so threading is left to the caller.
        return api.getTodayGoPublicStock()
                .compose(RxHelper.<TodayGoPublicStockBean>responseTransformer())
                .map(new Func1<Object, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> call(Object todayGoPublicStockBean) {
                        return toTodayStocks((TodayGoPublicStockBean) todayGoPublicStockBean);
                    }

                    public ArrayList<String> toTodayStocks(TodayGoPublicStockBean body) {
                        // Returns the reply's own list when it has items; a null body or a null or
                        // empty result gives a new empty list.
                        if (body != null && !CollectionUtils.isNullOrEmpty(body.getResult())) {
                            ArrayList<String> list = body.getResult();
                            return list;
                        } else {
                            return new ArrayList<String>();
                        }
                    }
                });
    }

    public Observable<HotTopicListBean> getHotTopics(){
        // The list of hot topics is fetched with no parameters.
        return api.getHotTopicList()
                .compose(RxHelper.<HotTopicListBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<HotTopicDetailBean> getHotTopicDetail(String topicId){
        // topicId selects which topic's detail comes back.
        return api.getHotTopicDetail(topicId)
                .compose(RxHelper.<HotTopicDetailBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<String> voteStock(String stockCode, int voteType){
        JSONObject json = null;
        try {
            json = new JSONObject();

            // Sends {"stockCode": stockCode, "voteType": voteType}, with voteType as a JSON
            // number; the reply is emitted as a String.
            json.put("stockCode",stockCode);
            json.put("voteType", voteType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return api.voteHotTopic(requestBody)
                .compose(RxHelper.<String>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 获取最新的预约申购和正在申购
     */
    public Observable<IpoNewestTableBean> getIpoNewestTable(String appKey){
        JSONObject json = null;
        try {
            json = new JSONObject();

            // Sends {"appKey": appKey} as the body; the key is forwarded as given.
            json.put("appKey",appKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return api.getPreIpoCode(requestBody)
                .compose(RxHelper.<IpoNewestTableBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 申购中心
     */
    public Observable<IpoCenterInfoBean> getIpoCenterInfo(){
        // Takes no parameters and unwraps the reply into IpoCenterInfoBean.
        return api.getIpoCenterData()
                .compose(RxHelper.<IpoCenterInfoBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<IpoListedStockBean> getIpoListedStocks(int pageNum, int size){
        // Page number and size become strings through concatenation, so 2 and 20 are sent as "2"
        // and "20"; no scheduler is set, so threading is left to the caller.
        return api.getPublicStockList(""+pageNum, ""+size)
                .compose(RxHelper.<IpoListedStockBean>responseTransformer());
    }

    public Observable<List<MinePageHintBean.ResultBean>> getMinePageHints(String assetType){
        // Here map comes after the scheduler calls, so the conversion runs on the io thread.
        return api.getMinePageHints(assetType)
                .compose(RxHelper.<MinePageHintBean>handleResponseTransformer())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<Object, List<MinePageHintBean.ResultBean>>() {
                    @Override
                    public List<MinePageHintBean.ResultBean> call(Object o) {
                        return toMinePageHints((MinePageHintBean)o);
                    }

                    public List<MinePageHintBean.ResultBean> toMinePageHints(MinePageHintBean bean){
                        // A null bean or a null or empty result gives an empty list, so
                        // subscribers can iterate without null checks.
                        if (bean != null && !CollectionUtils.isNullOrEmpty(bean.getResult())) {
                            List<MinePageHintBean.ResultBean> list = bean.getResult();
                            return list;
                        } else {
                            return new ArrayList<MinePageHintBean.ResultBean>();
                        }
                    }
                });
    }

    public Observable<Object> markHintRead(int type){
        JSONObject json = null;
        try {
            json = new JSONObject();
            // Sends {"type": type}; the raw reply is emitted without a response transformer.
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return api.markHintRead(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<OptionAssetBean> getOptionAssets(){
        // Uses responseTransformer with no scheduler, so threading is left to the caller.
        return api.getOptionAsset()
                .compose(RxHelper.<OptionAssetBean>responseTransformer());
    }

    public Observable<OptionDetailBean> getOptionDetail(String contractNo){
        // contractNo selects the option contract; as in getOptionAssets, no scheduler is set.
        return api.getOptionDetail(contractNo)
                .compose(RxHelper. <OptionDetailBean>responseTransformer());
    }

}
