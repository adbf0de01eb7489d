/*
 * Declares the Retrofit endpoints of the security backend: IPO data, news and notices, watchlist
 * groups and their stocks, messages, assets, coupons, options and goods. Each method only
 * describes an HTTP request; Retrofit builds the implementation, and with the RxJava 1 adapter the
 * request is sent when the returned Observable is subscribed. Most responses are wrapped in
 * BaseResponse, with the exceptions noted below. GET calls carry their inputs as query parameters,
 * and all POST calls except one take a caller-built RequestBody, so the body format is decided by
 * the caller.
 */
package com.bs.trade.api;

import com.bs.trade.financial.model.bean.PiLegalizeStatusBean;
import com.bs.trade.ipo.model.bean.AddSubStockBean;
import com.bs.trade.ipo.model.bean.AppliedIpoInfo;
import com.bs.trade.ipo.model.bean.IntentionIpoInfoApiBean;
import com.bs.trade.ipo.model.bean.IpoCountBean;
import com.bs.trade.ipo.model.bean.IpoInfoApiBean;
import com.bs.trade.ipo.model.bean.IpoInfoBean;
import com.bs.trade.ipo.model.bean.IpoNewestTableBean;
import com.bs.trade.ipo.model.bean.TodayGoPublicStockBean;
import com.bs.trade.ipo.model.bean.TradingIpoBean;
import com.bs.trade.main.bean.AddSelfGroupSuccessBody;
import com.bs.trade.main.bean.AttentionStatusBean;
import com.bs.trade.main.bean.BaseResponse;
import com.bs.trade.main.bean.ClientTradeRestrictionBean;
import com.bs.trade.main.bean.DarkCalendarListBean;
import com.bs.trade.main.bean.DiscountCouponListBean;
import com.bs.trade.main.bean.FollowGroupBodyNew;
import com.bs.trade.main.bean.GroupStockBodyNew;
import com.bs.trade.main.bean.GroupStockBodyWithQuotation;
import com.bs.trade.main.bean.IpoListedStockBean;
import com.bs.trade.main.bean.MinePageHintBean;
import com.bs.trade.main.bean.NoticeInfoListBean;
import com.bs.trade.main.bean.OptionAssetBean;
import com.bs.trade.main.bean.OptionDetailBean;
import com.bs.trade.main.bean.RecommendNewsListBean;
import com.bs.trade.main.bean.SelfGroupFundInfo;
import com.bs.trade.main.bean.SelfGroupListNoTitle;
import com.bs.trade.main.bean.TradeTipsBean;
import com.bs.trade.mine.model.bean.AccountAmountResult;
import com.bs.trade.mine.model.bean.AssetChartsBean;
import com.bs.trade.mine.model.bean.IpoCenterInfoBean;
import com.bs.trade.mine.model.bean.MsgResultBean;
import com.bs.trade.mine.model.bean.MsgUnreadBody;
import com.bs.trade.mine.model.bean.SysMsgBody;
import com.bs.trade.quotation.model.bean.HotTopicDetailBean;
import com.bs.trade.quotation.model.bean.HotTopicListBean;
import com.bs.trade.trade.model.bean.BuyQuotationInfo;
import com.bs.trade.trade.model.bean.IpoHistoryProductInfoBean;
import com.bs.trade.trade.model.bean.IpoQtyInfoBean;
import com.bs.trade.trade.model.bean.IpoStkListBean;
import com.bs.trade.trade.model.bean.PreOrderInfo;
import com.bs.trade.trade.model.bean.StockProfitListBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths that begin with a slash replace any path in the base URL, so they resolve from the host
 * root.
 */
public interface SecurityApi {

    /**
     * Unfiltered form of the infoList endpoint; getIpoInfoListByStatus sends to the same path with
     * a status and paging.
     */
    @GET("/security/v1/ipo/infoList")
    Observable<BaseResponse<IpoInfoApiBean>> getIpoInfoList();

    @GET("/security/notice/info/list")
    Observable<BaseResponse<NoticeInfoListBean>> getNoticeList(@Query("type") int type);

    @GET("/security/news/list")
    Observable<BaseResponse<RecommendNewsListBean>> getNewsList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Same endpoint as getNewsList plus an author filter. Retrofit leaves out a query parameter
     * whose value is null, so getNewsListByAuthor(1, 20, null) sends exactly the request of
     * getNewsList(1, 20).
     */
    @GET("/security/news/list")
    Observable<BaseResponse<RecommendNewsListBean>> getNewsListByAuthor(@Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize, @Query("author") String author);

    @GET("/security/v1/ipo/stockDetail")
    Observable<BaseResponse<IpoInfoBean>> getIpoStockDetail(@Query("stock_code") String stockCode);

    /**
     * dateType is sent as a number and toCurrency as text; the allowed values are decided by the
     * server.
     */
    @GET("/security/assets/statistics/netAssetsTrend")
    Observable<BaseResponse<AssetChartsBean>> getNetAssetsTrend(@Query("toCurrency") String toCurrency,@Query("dateType") int dateType);

    @GET("/security/entrust/product/ipoStkList")
    Observable<BaseResponse<IpoStkListBean>> getIpoStockList(@Query("productId") String productId,
            @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Same stockDetail path as getIpoStockDetail with an extra query_ticket parameter; a null
     * ticket is dropped from the URL, which makes the two requests identical.
     */
    @GET("/security/v1/ipo/stockDetail")
    Observable<BaseResponse<IpoInfoBean>> getIpoStockDetailByTicket(@Query("query_ticket") String queryTicket,
            @Query("stock_code") String stockCode);

    @GET("/security/assets/statistics/stockProfitList")
    Observable<BaseResponse<StockProfitListBean>> getStockProfitList(@Query("exchangeType") String exchangeType,
            @Query("group") String group, @Query("sort") int sort);

    /**
     * Paging values are Strings here, unlike the int paging of getNewsList, so callers pass values
     * such as "1" and "20"; a null value omits that parameter.
     */
    @GET("/security/v1/ipo/infoList")
    Observable<BaseResponse<IpoInfoApiBean>> getIpoInfoListByStatus(@Query("statusType") String statusType,
            @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    @POST("/security/user/login/third/bind")
    Observable<BaseResponse<Object>> bindThirdLogin(@Body RequestBody body);

    @GET("/security/v1/ipo/stockStatusCount")
    Observable<BaseResponse<IpoCountBean>> getIpoStatusCount();

    @GET("/security/v1/ipo/userIpoDeposit")
    Observable<BaseResponse<TradingIpoBean>> getUserIpoDeposit(@Query("client_id") String clientId);

    @GET("/security/v1/ipo/noticeList")
    Observable<BaseResponse<IntentionIpoInfoApiBean>> getIpoNoticeList(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    @GET("/security/v1/message/getMessageInfo")
    Observable<BaseResponse<SysMsgBody>> getMessageInfo(@Query("msgType") String msgType,
            @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    /**
     * Shares its path with getOptionalStocksWithQuotation, and the HTTP method tells them apart:
     * POST adds stocks, GET reads them, and both return the same body type.
     */
    @POST("/security/optional/v1/stocks")
    Observable<BaseResponse<GroupStockBodyWithQuotation>> addStocksToOptional(@Body RequestBody body);

    @GET("/security/v1/message/getMsgTypeInfo")
    Observable<BaseResponse<MsgResultBean>> getMsgTypeInfo();

    /**
     * getGroupListAll calls this path with no groupType, which is also what getGroupList(null)
     * sends.
     */
    @GET("/security/group/list")
    Observable<BaseResponse<SelfGroupListNoTitle>> getGroupList(@Query("groupType") String group);

    @GET("/security/v1/ipo/userHistoryIpo")
    Observable<BaseResponse<AppliedIpoInfo>> getUserHistoryIpo(@Query("pageNo") String pageNo,
            @Query("pageSize") String pageSize);

    @POST("/security/group/addGroup")
    Observable<BaseResponse<AddSelfGroupSuccessBody>> addGroup(@Body RequestBody body);

    /**
     * No leading slash, unlike most paths here: Retrofit appends it to the base URL's path instead
     * of the host root, so the result differs from "/security/..." whenever the base URL has a
     * path of its own.
     */
    @GET("security/group/treeList")
    Observable<BaseResponse<FollowGroupBodyNew>> getGroupTree();

    /**
     * Also relative, and without the v1 segment used by getOptionalStocksWithQuotation, so it
     * reaches a different endpoint that returns a body without quotation data.
     */
    @GET("security/optional/stocks")
    Observable<BaseResponse<GroupStockBodyNew>> getOptionalStocks(@Query("groupId") String groupId);

    /**
     * The only form-encoded call here: msgType and msgId travel as
     * application/x-www-form-urlencoded fields, and a null field value is left out of the body.
     */
    @FormUrlEncoded
    @POST("/security/v1/message/editReadStatus")
    Observable<BaseResponse> editReadStatus(@Field("msgType") String msgType,
            @Field("msgId") String msgId);

    @POST("/security/group/delGroups")
    Observable<BaseResponse<Object>> deleteGroups(@Body RequestBody body);

    @GET("/security/group/list")
    Observable<BaseResponse<SelfGroupListNoTitle>> getGroupListAll();

    @GET("/security/optional/v1/stocks")
    Observable<BaseResponse<GroupStockBodyWithQuotation>> getOptionalStocksWithQuotation(@Query("groupId") String groupId);

    @GET("/security/v1/ipo/publicStockList")
    Observable<BaseResponse<IpoListedStockBean>> getPublicStockList(@Query("pageNo") String pageNo,
            @Query("pageSize") String pageSize);

    @POST("/security/group/renameGroup")
    Observable<BaseResponse<Object>> renameGroup(@Body RequestBody body);

    @GET("/security/v1/appPage/tips")
    Observable<BaseResponse<TradeTipsBean>> getTradeTips();

    @GET("/security/optional/optionalStatus")
    Observable<BaseResponse<AttentionStatusBean>> getOptionalStatus(@Query("assetId") String assetId);

    @POST("/security/optional/addStock")
    Observable<BaseResponse<Object>> addStock(@Body RequestBody body);

    @GET("/security/entrust/product/history")
    Observable<BaseResponse<IpoHistoryProductInfoBean>> getIpoHistoryProducts();

    @GET("/security/optional/getFundOptional")
    Observable<BaseResponse<SelfGroupFundInfo>> getFundOptional(@Query("groupId") String groupId);

    @POST("/security/optional/addGroupStock")
    Observable<BaseResponse<Object>> addGroupStock(@Body RequestBody body);

    @GET("/security/v1/ipo/todayGoPublicStock")
    Observable<BaseResponse<TodayGoPublicStockBean>> getTodayGoPublicStock();

    @GET("/security/optional/getFundInfo")
    Observable<BaseResponse<SelfGroupFundInfo>> getFundInfo(@Query("assetIds") String assetIds);

    @POST("/security/optional/delStock")
    Observable<BaseResponse<Object>> deleteStock(@Body RequestBody body);

    @GET("/security/hotspot/list")
    Observable<BaseResponse<HotTopicListBean>> getHotTopicList();

    /**
     * includeToday is a String query value, so the caller picks its exact text form.
     */
    @GET("/security/v1/ipo/greyTradeCalendar")
    Observable<BaseResponse<DarkCalendarListBean>> getGreyTradeCalendar(@Query("includeToday") String includeToday);

    @POST("/security/optional/delGroupStock")
    Observable<BaseResponse<Object>> deleteGroupStock(@Body RequestBody body);

    @GET("/security/capital/checkUserCapitalIn")
    Observable<BaseResponse<AccountAmountResult>> checkUserCapitalIn();

    @GET("/security/ticket/v1/list")
    Observable<BaseResponse<DiscountCouponListBean>> getTicketList(@Query("ticketType") String ticketType);

    /**
     * The new order of the groups travels only in the caller-built body; sortAsset works the same
     * way for the assets.
     */
    @POST("/security/group/sortGroups")
    Observable<BaseResponse<Object>> sortGroups(@Body RequestBody body);

    @GET("/security/v1/ipo/centerData")
    Observable<BaseResponse<IpoCenterInfoBean>> getIpoCenterData();

    @GET("/security/entrust/product/ipoQtyInfo")
    Observable<BaseResponse<IpoQtyInfoBean>> getIpoQtyInfo(@Query("productId") String productId);

    @POST("/security/optional/sortAsset")
    Observable<BaseResponse<Object>> sortAsset(@Body RequestBody body);

    @GET("/security/v1/message/unreadcount")
    Observable<BaseResponse<MsgUnreadBody>> getUnreadCount();

    @GET("/security/hotspot/detail")
    Observable<BaseResponse<HotTopicDetailBean>> getHotTopicDetail(@Query("stockCode") String stockCode);

    /**
     * A read-style check that is still sent as POST, so its inputs go in the body instead of the
     * URL.
     */
    @POST("/security/user/restriction")
    Observable<BaseResponse<ClientTradeRestrictionBean>> checkTradeRestriction(@Body RequestBody body);

    @GET("/security/option/userOptionAsset")
    Observable<BaseResponse<OptionAssetBean>> getOptionAsset();

    @GET("/security/v1/goods/info")
    Observable<BaseResponse<BuyQuotationInfo>> getGoodsInfo(@Query("goodsId") String goodsId);

    @POST("/security/piLegalize/check")
    Observable<BaseResponse<PiLegalizeStatusBean>> checkPiLegalize(@Body RequestBody body);

    @GET("/security/user/v2/hintData")
    Observable<BaseResponse<MinePageHintBean>> getMinePageHints(@Query("types") String types);

    /**
     * Not wrapped in BaseResponse: the converter maps the whole response body straight onto
     * AddSubStockBean, so any status fields must be read from that bean.
     */
    @POST("/security/optional/addSubStock")
    Observable<AddSubStockBean> addSubStock(@Body RequestBody body);

    @GET("/security/option/detail")
    Observable<BaseResponse<OptionDetailBean>> getOptionDetail(@Query("optionNo") String optionNo);

    /**
     * The payload of this wrapped response is converted to a String, as it is for voteHotTopic.
     */
    @POST("/security/entrust/cancel")
    Observable<BaseResponse<String>> cancelEntrust(@Body RequestBody body);

    @POST("/security/hotspot/vote")
    Observable<BaseResponse<String>> voteHotTopic(@Body RequestBody body);

    /**
     * The only path outside the /security prefix; it is still resolved against the base URL of the
     * Retrofit instance that creates this interface.
     */
    @POST("/preipo/flask/api/pre_ipo/code")
    Observable<BaseResponse<IpoNewestTableBean>> getPreIpoCode(@Body RequestBody body);

    @POST("/security/v1/goods/prePay")
    Observable<BaseResponse<PreOrderInfo>> prePayGoods(@Body RequestBody body);

    /**
     * Typed as Observable<Object>, so no response shape is assumed and no BaseResponse wrapper is
     * expected; a subscriber can still tell success from failure through onNext and onError.
     */
    @POST("/security/user/v2/readHintData")
    Observable<Object> markHintRead(@Body RequestBody body);
}
