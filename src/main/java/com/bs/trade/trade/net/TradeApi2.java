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

import okhttp3.aa;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.c_2;

/**
 * Retrofit service for the trade endpoints. A path that starts with "/" resolves against the host
 * root of the base URL, while a path without it is appended to the base URL's own path, so adding
 * or removing the leading slash changes which server route is hit.
 */
interface TradeApi2 {

    /**
     * 获取暗盘行情列表
     */
    @GET("/dark/ipo/quoteList")
    c_2<TradeHttpResult<DarkQuoteListBean>> getDarkQuoteList();

    /**
     * 暗盘历史委托
     */
    @GET("/dark/historyEntrust")
    c_2<TradeHttpResult<DarkHistoryEntrust>> getDarkHistoryEntrust(@Query("pageNo") int page,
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
    c_2<TradeHttpResult<TradeLoginBean>> login(@Field("passwd") String passwd);


    /**
     * 查询暗盘委托列表
     */
    @GET("/dark/listEntrust")
    c_2<TradeHttpResult<OrderDarkBody>> getDarkOrderList(@Query("entrustStatus") String status,
                                                         @Query("stockCode") String symbol);


    /**
     * 委托交易接口
     */
    @FormUrlEncoded
    @POST("entrustEnter")
    c_2<TradeHttpResult<EntrustBean>> enterEntrust(@FieldMap Map<String, String> params);


    /**
     * 撤销暗盘单子
     */
    @POST("/dark/cancelOrder")
    c_2<TradeHttpResult<Object>> cancelDarkOrder(@Body aa requestBody);

    /**
     * 获取暗盘仓位
     */
    @GET("/dark/listPosition")
    c_2<TradeHttpResult<DarkPositionListBean>> getDarkPositions();

    /**
     * 查询客户资金信息
     */
    @FormUrlEncoded
    @POST("operator/getClientFundInfo")
    c_2<TradeHttpResult<FundInfoListBean>> getFundInfo(@FieldMap Map<String, String> params);

    /**
     * 提交暗盘单子
     */
    @POST("/dark/entrustOrder")
    c_2<TradeHttpResult<Object>> placeDarkOrder(@Body aa requestBody);

    /**
     * 总资金情况
     */
    @FormUrlEncoded
    @POST("operator/getClientSumFundInfo")
    c_2<TradeHttpResult<AllFundInfoBean>> getAllFundInfo(@FieldMap Map<String, String> params);


    /**
     * 委托信息
     */
    @FormUrlEncoded
    @POST("operator/getEntrustInfo")
    c_2<TradeHttpResult<EntrustInfoBody>> getEntrustInfo(@FieldMap Map<String, String> params);

    /**
     * Exchange-rate query. Each map entry becomes one form field, and Retrofit rejects a FieldMap
     * with a null key or value.
     */
    @FormUrlEncoded
    @POST("getHKCurrExchangeRate")
    c_2<TradeHttpResult<RateBean>> getHkExchangeRate(@FieldMap Map<String, String> params);

    /**
     * 获取持仓信息
     */
    @FormUrlEncoded
    @POST("operator/getClientStockInfo")
    c_2<TradeHttpResult<PositionBody>> getClientPositions(@FieldMap Map<String, String> params);

    /**
     * Today's entrust orders. The path is relative, so it follows the base URL's path prefix like
     * the other "operator/" calls.
     */
    @FormUrlEncoded
    @POST("operator/getCurrDayEntrustOrder")
    c_2<TradeHttpResult<OrderBody>> getTodayEntrustOrders(@FieldMap Map<String, String> params);

    /**
     * 交易记录
     */
    @FormUrlEncoded
    @POST("/listTradeLog")
    c_2<TradeHttpResult<OrderBodyNew>> getTradeLog(@FieldMap Map<String, String> params);

    /**
     * 查询全部委托记录
     */
    @FormUrlEncoded
    @POST("getAllEntrustLog")
    c_2<TradeHttpResult<HisEntrustBody>> getAllEntrustLog(@FieldMap Map<String, String> params);

    /**
     * 撤销委托单
     */
    @FormUrlEncoded
    @POST("entrustWithdraw")
    c_2<TradeHttpResult<Object>> withdrawEntrust(@FieldMap Map<String, String> params);

    /**
     * IPO认购接口
     */
    @FormUrlEncoded
    @POST("setIPOApply")
    c_2<TradeHttpResult<Object>> applyIpo(@FieldMap Map<String, String> params);

    /**
     * 查询IPO认购数量
     */
    @FormUrlEncoded
    @POST("getIPONumber")
    c_2<TradeHttpResult<BaseListBean<IpoApplyQuantityBean>>> getIpoApplyQuantity(@FieldMap Map<String, String> params);

    /**
     * 计算客户可买金额
     */
    @FormUrlEncoded
    @POST("operator/getClientBuyPowerInfo")
    c_2<TradeHttpResult<PurchasingPowerBean>> getPurchasingPower(@FieldMap Map<String, String> params);

    /**
     * Fund log query. The path is relative, unlike "/listTradeLog", which goes to the host root.
     */
    @FormUrlEncoded
    @POST("getAllFundLog")
    c_2<TradeHttpResult<FundRecordBody>> getFundRecords(@FieldMap Map<String, String> params);

    /**
     * Stock log query, with the same relative-path rule as the fund log.
     */
    @FormUrlEncoded
    @POST("getAllStockLog")
    c_2<TradeHttpResult<StockRecordBody>> getStockRecords(@FieldMap Map<String, String> params);

    /**
     * 计算客户可买数量.
     */
    @FormUrlEncoded
    @POST("operator/getMaxEnableAmountBuy")
    c_2<TradeHttpResult<EnableAmountBuyBean>> getMaxEnableAmountBuy(@FieldMap Map<String, String> params);

    /**
     * 个人中心-资产
     */
    @FormUrlEncoded
    @POST("/v1/assets")
    c_2<TradeHttpResult<MineAssetResult>> getMineAssets(@FieldMap Map<String, String> params);

    /**
     * 查询客户多币种资金数据
     */
    @FormUrlEncoded
    @POST("/v2/getCustomerFundInfo")
    c_2<TradeHttpResult<AssetBean>> getCustomerFundInfoV2(@FieldMap Map<String, String> params);

    /**
     * The v1 customer fund call returns the same AssetBean type as the v2 call, so callers can
     * switch between them without changing how they parse the response.
     */
    @FormUrlEncoded
    @POST("/v1/getCustomerFundInfo")
    c_2<TradeHttpResult<AssetBean>> getCustomerFundInfoV1(@FieldMap Map<String, String> params);
}
