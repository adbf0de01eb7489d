/*
 * Declares the Retrofit service for the trading backend: dark-market quotes, orders and positions,
 * login, order entry and withdrawal, IPO applications, fund, position and record queries, and
 * multi-currency asset data. Each method returns an RxJava 1 Observable of a TradeHttpResult
 * wrapping the response bean, and Retrofit sends the request only when that Observable is
 * subscribed. GET methods put their arguments in the query string, FormUrlEncoded methods post a
 * caller-built field map, and the dark-order submit and cancel calls post a RequestBody the caller
 * builds. Paths with a leading slash resolve from the host root and ignore any path in the base
 * URL, while paths without one resolve relative to it.
 */
package com.bs.trade.trade.net;

import com.tellabex.common.bean.BaseListBean;
import com.bs.trade.ipo.model.bean.IpoApplyQuantityBean;
import com.bs.trade.main.bean.AllFundInfoBean;
import com.bs.trade.main.bean.DarkHistoryEntrust;
import com.bs.trade.main.bean.DarkPositionListBean;
import com.bs.trade.main.bean.DarkQuoteListBean;
import com.bs.trade.main.bean.EnableAmountBuyBean;
import com.bs.trade.main.bean.EntrustBean;
import com.bs.trade.main.bean.EntrustInfoBody;
import com.bs.trade.main.bean.FundInfoListBean;
import com.bs.trade.main.bean.FundRecordBody;
import com.bs.trade.main.bean.HisEntrustBody;
import com.bs.trade.main.bean.OrderBody;
import com.bs.trade.main.bean.OrderBodyNew;
import com.bs.trade.main.bean.OrderDarkBody;
import com.bs.trade.main.bean.PositionBody;
import com.bs.trade.main.bean.PurchasingPowerBean;
import com.bs.trade.main.bean.RateBean;
import com.bs.trade.main.bean.StockRecordBody;
import com.bs.trade.main.bean.TradeLoginBean;
import com.bs.trade.mine.model.bean.MineAssetResult;
import com.bs.trade.trade.model.bean.AssetBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Package-private, so only classes in this package can build or call this service.
 */
interface TradeApi2 {

    /**
     * 获取暗盘行情列表
     */
    @GET("/dark/ipo/quoteList")
    Observable<TradeHttpResult<DarkQuoteListBean>> getDarkQuoteList();

    /**
     * 暗盘历史委托
     */
    @GET("/dark/historyEntrust")
    Observable<TradeHttpResult<DarkHistoryEntrust>> getDarkHistoryEntrust(@Query("pageNo") int page,
                                                                   @Query("pageSize") int pageSize,
                                                                   @Query("stockCode") String symbol,
                                                                   @Query("startDate") String startDate,
                                                                   @Query("endDate") String endDate);

    /**
     * 登录接口
     *
     * @param passwd    登录密码
     */
    @FormUrlEncoded
    @POST("login")
    Observable<TradeHttpResult<TradeLoginBean>> login(@Field("passwd") String passwd);


    /**
     * 查询暗盘委托列表
     */
    @GET("/dark/listEntrust")
    Observable<TradeHttpResult<OrderDarkBody>> getDarkOrder(@Query("entrustStatus") String status,
                                                         @Query("stockCode") String symbol);


    /**
     * 委托交易接口
     */
    @FormUrlEncoded
    @POST("entrustEnter")
    Observable<TradeHttpResult<EntrustBean>> submitEntrust(@FieldMap Map<String, String> params);


    /**
     * 撤销暗盘单子
     */
    @POST("/dark/cancelOrder")
    Observable<TradeHttpResult<Object>> cancelDarkEntrust(@Body RequestBody requestBody);

    /**
     * 获取暗盘仓位
     */
    @GET("/dark/listPosition")
    Observable<TradeHttpResult<DarkPositionListBean>> getDarkPositionList();

    /**
     * 查询客户资金信息
     */
    @FormUrlEncoded
    @POST("operator/getClientFundInfo")
    Observable<TradeHttpResult<FundInfoListBean>> queryFundInfo(@FieldMap Map<String, String> params);

    /**
     * 提交暗盘单子
     */
    @POST("/dark/entrustOrder")
    Observable<TradeHttpResult<Object>> placeDarkOrder(@Body RequestBody requestBody);

    /**
     * 总资金情况
     */
    @FormUrlEncoded
    @POST("operator/getClientSumFundInfo")
    Observable<TradeHttpResult<AllFundInfoBean>> queryAllFundInfo(@FieldMap Map<String, String> params);


    /**
     * 委托信息
     */
    @FormUrlEncoded
    @POST("operator/getEntrustInfo")
    Observable<TradeHttpResult<EntrustInfoBody>> queryEntrustInfo(@FieldMap Map<String, String> params);

    /**
     * Has no doc comment. Posts the caller's map as form fields to a path relative to the base URL
     * and parses the reply as a RateBean.
     */
    @FormUrlEncoded
    @POST("getHKCurrExchangeRate")
    Observable<TradeHttpResult<RateBean>> queryExchangeRate(@FieldMap Map<String, String> params);

    /**
     * 获取持仓信息
     */
    @FormUrlEncoded
    @POST("operator/getClientStockInfo")
    Observable<TradeHttpResult<PositionBody>> queryPositions(@FieldMap Map<String, String> params);

    /**
     * Same form-posting pattern as the other operator queries, returning the current day's entrust
     * orders as an OrderBody.
     */
    @FormUrlEncoded
    @POST("operator/getCurrDayEntrustOrder")
    Observable<TradeHttpResult<OrderBody>> queryOrders(@FieldMap Map<String, String> params);

    /**
     * 交易记录
     */
    @FormUrlEncoded
    @POST("/listTradeLog")
    Observable<TradeHttpResult<OrderBodyNew>> queryOrderHistory(@FieldMap Map<String, String> params);

    /**
     * 查询全部委托记录
     */
    @FormUrlEncoded
    @POST("getAllEntrustLog")
    Observable<TradeHttpResult<HisEntrustBody>> queryHisEntrusts(@FieldMap Map<String, String> params);

    /**
     * 撤销委托单
     */
    @FormUrlEncoded
    @POST("entrustWithdraw")
    Observable<TradeHttpResult<Object>> changeEntrust(@FieldMap Map<String, String> params);

    /**
     * IPO认购接口
     */
    @FormUrlEncoded
    @POST("setIPOApply")
    Observable<TradeHttpResult<Object>> submitIpoApply(@FieldMap Map<String, String> params);

    /**
     * 查询IPO认购数量
     */
    @FormUrlEncoded
    @POST("getIPONumber")
    Observable<TradeHttpResult<BaseListBean<IpoApplyQuantityBean>>> queryIpoApplyQuantity(@FieldMap Map<String, String> params);

    /**
     * 计算客户可买金额
     */
    @FormUrlEncoded
    @POST("operator/getClientBuyPowerInfo")
    Observable<TradeHttpResult<PurchasingPowerBean>> queryPurchasingPower(@FieldMap Map<String, String> params);

    /**
     * Returns a FundRecordBody. The fields, such as paging or date range, come entirely from the
     * caller's map.
     */
    @FormUrlEncoded
    @POST("getAllFundLog")
    Observable<TradeHttpResult<FundRecordBody>> queryFundRecords(@FieldMap Map<String, String> params);

    /**
     * Counterpart of queryFundRecords for stock records. The caller supplies every field, and the
     * reply parses as a StockRecordBody.
     */
    @FormUrlEncoded
    @POST("getAllStockLog")
    Observable<TradeHttpResult<StockRecordBody>> queryStockRecords(@FieldMap Map<String, String> params);

    /**
     * 计算客户可买数量.
     */
    @FormUrlEncoded
    @POST("operator/getMaxEnableAmountBuy")
    Observable<TradeHttpResult<EnableAmountBuyBean>> queryEnableAmount(@FieldMap Map<String, String> params);

    /**
     * 个人中心-资产
     */
    @FormUrlEncoded
    @POST("/v1/assets")
    Observable<TradeHttpResult<MineAssetResult>> queryMineAssets(@FieldMap Map<String, String> params);

    /**
     * 查询客户多币种资金数据
     */
    @FormUrlEncoded
    @POST("/v2/getCustomerFundInfo")
    Observable<TradeHttpResult<AssetBean>> queryAssets(@FieldMap Map<String, String> params);

    /**
     * Shares the AssetBean response type with queryAssets but posts to the v1 root path instead of
     * v2, so callers pick the version by choosing the method.
     */
    @FormUrlEncoded
    @POST("/v1/getCustomerFundInfo")
    Observable<TradeHttpResult<AssetBean>> queryAssetDetail(@FieldMap Map<String, String> params);
}
