/*
 * Declares the Retrofit HTTP endpoints that AccountApi calls. Each method maps to one request with
 * its form fields, query parameters, headers or JSON body. Most responses come wrapped in
 * BaseResponse for AccountApi to unwrap. The two condition-order writes instead return
 * ConditionOrderCancelBean and TradeHttpResult. Paths starting with "/" resolve against the host
 * root of the base URL, and the other paths resolve relative to it.
 */
package com.bs.trade.mine.login.api;

import com.bs.trade.main.bean.BaseResponse;
import com.bs.trade.main.bean.InformationApiBean;
import com.bs.trade.main.bean.UserBean;
import com.bs.trade.mine.model.bean.ConditionOrderCancelBean;
import com.bs.trade.mine.model.bean.ConditionOrderDetail;
import com.bs.trade.mine.model.bean.ConditionOrderHistoryData;
import com.bs.trade.mine.model.bean.ConditionOrderSumBean;
import com.bs.trade.mine.model.bean.ConditionOrderTodayData;
import com.bs.trade.quotation.repo.bean.EtfDetailBean;
import com.bs.trade.quotation.repo.bean.EtfMainBean;
import com.bs.trade.quotation.repo.bean.EtfPositionedListBean;
import com.bs.trade.trade.net.TradeHttpResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AccountService {

    /**
     * The sign is sent as a request header, not a field; it must match the signature AccountApi
     * computes over these same field values.
     */
    @POST("api/app/user/login/v2")
    @FormUrlEncoded
    Observable<BaseResponse<UserBean>> login(
            @Field("user_name") String name, @Field("password") String password,
            @Field("region_code") String regionCode, @Field("timestamp") String timestamp,
            @Field("tid") String tid, @Header("sign") String sign
    );

    /**
     * Sends only the third-party type and token, with no signature.
     */
    @POST("api/third/login")
    @FormUrlEncoded
    Observable<BaseResponse<UserBean>> thirdPartyLogin(
            @Field("third_type") String type, @Field("third_token") String token
    );

    @POST("api/third/bind")
    @FormUrlEncoded
    Observable<BaseResponse<UserBean>> thirdPartyBind(
            @Field("user_name") String name, @Field("password") String password,
            @Field("third_type") String type, @Field("third_token") String token,
            @Field("region_code") String regionCode
    );

    /**
     * Relies on the session header that ApiHeaders adds to every request through this client.
     */
    @GET("api/app/account/info")
    Observable<BaseResponse<UserBean>> getAccountInfo();

    /**
     * 用 session 获取 account info
     *
     * @param session 只包含session的header
     * @return observable
     */
    @GET("api/app/account/info")
    Observable<BaseResponse<UserBean>> getAccountInfoBySession(
            @Header("QUARTZ-SESSION") String session
    );

    /**
     * Shares the profile endpoint with updateAvatar; only the nick_name field is sent here.
     */
    @FormUrlEncoded
    @POST("api/app/user/profile")
    Observable<BaseResponse<Object>> updateNickName(
            @Field("nick_name") String name
    );

    /**
     * The body is a string map from which AccountApi reads the "token" entry for the upload.
     */
    @GET("api/app/user/upload/token")
    Observable<BaseResponse<Map<String, String>>> getUploadToken();

    /**
     * Raw BaseResponse with no type argument; the avatar field carries the key emitted by the
     * upload.
     */
    @FormUrlEncoded
    @POST("api/app/user/profile")
    Observable<BaseResponse> updateAvatar(
            @Field("avatar") String path
    );

    /**
     * 重要动态
     *
     * @param lastArtid   上一頁的artid
     */
    @POST("circular/app/api/hk_stock_report")
    @FormUrlEncoded
    Observable<BaseResponse<InformationApiBean>> getHkStockReport(
            @Field("assetIds") String assetIds,
            @Field("count") int count,
            @Field("last_artid") String lastArtid
    );

    /**
     * Same fields as getHkStockReport: assetIds is a JSON array string, and last_artid pages from
     * the previous item.
     */
    @POST("circular/app/api/us_stock_report")
    @FormUrlEncoded
    Observable<BaseResponse<InformationApiBean>> getUsStockReport(
            @Field("assetIds") String assetIds,
            @Field("count") int count,
            @Field("last_artid") String lastArtid
    );

    /**
     * 个股新闻
     *
     * @param lastArtid   上一頁的artid
     */
    @POST("circular/app/api/hk_stock_news")
    @FormUrlEncoded
    Observable<BaseResponse<InformationApiBean>> getStockNews(
            @Field("assetIds") String assetIds,
            @Field("count") int count,
            @Field("last_artid") String lastArtid
    );

    /**
     * US counterpart of getStockNews, with identical fields.
     */
    @POST("circular/app/api/us_stock_news")
    @FormUrlEncoded
    Observable<BaseResponse<InformationApiBean>> getUsStockNews(
            @Field("assetIds") String assetIds,
            @Field("count") int count,
            @Field("last_artid") String lastArtid
    );

    /**
     * 港股指数新闻
     *
     * @param indexId   指数id
     * @param lastArtid 上一頁的artid
     */
    @POST("circular/app/api/hk/index/news")
    @FormUrlEncoded
    Observable<BaseResponse<InformationApiBean>> getHkIndexNews(
            @Field("index_id") String indexId,
            @Field("count") int count,
            @Field("last_artid") String lastArtid
    );

    /**
     * US counterpart of getHkIndexNews; index_id carries the asset code unchanged.
     */
    @POST("circular/app/api/us/index/news")
    @FormUrlEncoded
    Observable<BaseResponse<InformationApiBean>> getUsIndexNews(
            @Field("index_id") String indexId,
            @Field("count") int count,
            @Field("last_artid") String lastArtid
    );

    /**
     * 港股大市新闻
     *
     * @param lastArtid 上一頁的artid
     */
    @POST("circular/app/api/hk/news/query")
    @FormUrlEncoded
    Observable<BaseResponse<InformationApiBean>> getHkNewsQuery(
            @Field("query_id") String queryId,
            @Field("count") int count,
            @Field("last_artid") String lastArtid
    );

    /**
     * US counterpart of getHkNewsQuery; query_id carries the asset code.
     */
    @POST("circular/app/api/us/news/query")
    @FormUrlEncoded
    Observable<BaseResponse<InformationApiBean>> getUsNewsQuery(
            @Field("query_id") String queryId,
            @Field("count") int count,
            @Field("last_artid") String lastArtid
    );

    /**
     * 重要新闻
     */
    @POST("circular/app/api/important_news")
    @FormUrlEncoded
    Observable<BaseResponse<InformationApiBean>> getImportantNews(
            @Field("count") int count,
            @Field("last_artid") String lastArtid
    );

    /**
     * ETF 列表
     *
     * @return observable
     */
    @GET("circular/app/api/etf")
    Observable<BaseResponse<EtfMainBean>> getEtfList(@Query("limit") int limit, @Query("skip") int skip);

    /**
     * ETF 详情
     *
     * @param assetId etf id
     * @return observable
     */
    @GET("circular/app/api/etf/show")
    Observable<BaseResponse<EtfDetailBean>> getEtfDetail(@Query("assetId") String assetId);

    /**
     * ETF 持仓
     *
     * @param assetId etf code
     * @return observable
     */
    @GET("circular/app/api/etf/etf_hold_list")
    Observable<BaseResponse<EtfPositionedListBean>> getEtfHoldings(@Query("assetId") String assetId, @Query("limit") int limit, @Query("skip") int skip);

    /**
     * ETF 行业
     *
     * @param assetId etf code
     * @return observable
     */
    @GET("circular/app/api/etf/etf_industry_list")
    Observable<BaseResponse<EtfPositionedListBean>> getEtfIndustry(@Query("assetId") String assetId, @Query("limit") int limit, @Query("skip") int skip);

    /**
     * 条件单数目变化
     */
    @GET("/conditionalOrder/sum")
    Observable<BaseResponse<ConditionOrderSumBean>> getConditionOrderSummary();

    /**
     * 条件单今日监控
     */
    @GET("/conditionalOrder/monitorList")
    Observable<BaseResponse<ConditionOrderTodayData>> getConditionOrderMonitor();

    /**
     * 条件单监控历史
     *
     * @param type     类型
     * @param history  页码
     * @param pageSize 条数
     * @return Observable
     */
    @GET("/conditionalOrder/hisList")
    Observable<BaseResponse<ConditionOrderHistoryData>> getConditionOrderHistory(
            @Query("conditionalOrderStatus") String type,
            @Query("pageNo") int history,
            @Query("pageSize") int pageSize);

    /**
     * 获取条件单历史详情
     *
     * @return Observable
     */
    @GET("/conditionalOrder/detail")
    Observable<BaseResponse<ConditionOrderDetail>> getConditionOrderDetail(
            @Query("orderNo") String orderNo);

    /**
     * 取消条件单
     */
    @POST("/conditionalOrder/cancel")
    Observable<ConditionOrderCancelBean> cancelConditionOrder(@Body RequestBody body);


    /**
     * The body is a signed JSON object built by AccountApi. The TradeHttpResult errno is a string,
     * checked against "0" by the caller.
     */
    @POST("/conditionalOrder/add")
    Observable<TradeHttpResult<Object>> submitConditionOrder(@Body RequestBody body);
}
