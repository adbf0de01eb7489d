/*
 * Declares the fund service's HTTP endpoints as a Retrofit interface, covering private funds,
 * public funds under /fund/ifast, cash funds under /fund/cash/treasure, positions, orders,
 * statements and risk level. Each method returns an RxJava Observable of BaseResponse wrapping a
 * result bean, and the request is made only when that Observable is subscribed. FinancialRetrofit
 * builds the implementation, adds headers through FinancialHeaderInterceptor and parses responses
 * with Jackson. POST methods take a prebuilt RequestBody, whose bytes are what the interceptor
 * signs. GET methods carry only query parameters, so they never get a SIGN header.
 */
package com.bs.trade.financial.helper.net;

import com.bs.trade.financial.model.bean.BuyFundCashResult;
import com.bs.trade.financial.model.bean.FinancialBonus;
import com.bs.trade.financial.model.bean.FinancialDetailResultNew;
import com.bs.trade.financial.model.bean.FinancialOrder;
import com.bs.trade.financial.model.bean.FinancialOrderDetailBean;
import com.bs.trade.financial.model.bean.FinancialPosition;
import com.bs.trade.financial.model.bean.FinancialPositionDetail;
import com.bs.trade.financial.model.bean.FinancialPositionMainInfo;
import com.bs.trade.financial.model.bean.FinancialRedeemOrder;
import com.bs.trade.financial.model.bean.FinancialStatementList;
import com.bs.trade.financial.model.bean.FundApplyOrder;
import com.bs.trade.financial.model.bean.FundCashDetailResult;
import com.bs.trade.financial.model.bean.FundCashIncomeForSevenDaysListResult;
import com.bs.trade.financial.model.bean.FundCashListResult;
import com.bs.trade.financial.model.bean.FundCashOrderBean;
import com.bs.trade.financial.model.bean.FundCashOrderRecordResult;
import com.bs.trade.financial.model.bean.FundCashPositionListBean;
import com.bs.trade.financial.model.bean.FundCashPositionSummaryBean;
import com.bs.trade.financial.model.bean.FundCashRiskConfigResult;
import com.bs.trade.financial.model.bean.FundCashTradeConfigBean;
import com.bs.trade.financial.model.bean.FundCashWorthHistoryResult;
import com.bs.trade.financial.model.bean.FundHotProductResultBean;
import com.bs.trade.financial.model.bean.FundPrivateOrderDetailBean;
import com.bs.trade.financial.model.bean.FundPrivateOrderListBean;
import com.bs.trade.financial.model.bean.FundPrivateSummaryBean;
import com.bs.trade.financial.model.bean.FundProfitRangeResultBean;
import com.bs.trade.financial.model.bean.FundPublicDetailResult;
import com.bs.trade.financial.model.bean.FundPublicHistoryWorth;
import com.bs.trade.financial.model.bean.FundPublicPosition;
import com.bs.trade.financial.model.bean.FundPublicPositionDetail;
import com.bs.trade.financial.model.bean.FundPublicPositionTradeBean;
import com.bs.trade.financial.model.bean.FundPublicWorthResultBean;
import com.bs.trade.financial.model.bean.FundRiskInfo;
import com.bs.trade.financial.model.bean.FundWorthInfo;
import com.bs.trade.financial.model.bean.PositionRevenue;
import com.bs.trade.financial.model.bean.PrivateFundProductResult;
import com.bs.trade.financial.model.bean.ReservationBean;
import com.bs.trade.financial.model.bean.SubscribeFundSuccessBean;
import com.bs.trade.main.bean.BaseResponse;
import com.bs.trade.main.bean.SearchBrowseFundBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FinancialApi {
    /**
     * 基金对账单
     */
    @POST("/fund/userFundInfo/fetchfundBill")
    Observable<BaseResponse<FinancialStatementList>> fetchFundBill();



    /**
     * 净值基金产品详情
     */
    @GET("/fund/ifast/info/v2/queryProductNavInfo")
    Observable<BaseResponse<FundPublicWorthResultBean>> fetchProductNavInfo(@Query("productId")String productId, @Query("dateType")String dateType);

    /**
     * 发送基金对账单
     */
    @POST("/fund/userFundInfo/sendBill")
    Observable<BaseResponse<Object>> sendBill(@Body RequestBody requestBody);

    /**
     * 理财持仓汇总
     */
    @GET("/fund/position/summary")
    Observable<BaseResponse<FinancialPositionMainInfo>> fetchPositionSummary();
    /**
     * 理财持仓列表
     */
    @GET("/fund/position/list")
    Observable<BaseResponse<FinancialPosition>> fetchPositionList(@Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize);

    /**
     * 理财奖励列表
     */
    @GET("/fund/interest/list")
    Observable<BaseResponse<FinancialBonus>> fetchInterestList(@Query("pageNo") int pageNo,
                                                               @Query("pageSize") int pageSize);

    /**
     * 理财订单列表
     */
    @GET("/fund/order/list")
    Observable<BaseResponse<FinancialOrder>> fetchFinancialOrderList(@Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize);


    /**
     * 认申购
     */ 
    @POST("/fund/order/purchase")
    Observable<BaseResponse<SubscribeFundSuccessBean>> purchaseFund(@Body RequestBody requestBody);

    /**
     * 预约购买
     */
    @POST("/fund/order/reserve")
    Observable<BaseResponse<SubscribeFundSuccessBean>> reserveFund(@Body RequestBody requestBody);

    /**
     * 查询预约订单详情
     */
    @GET("/fund/order/fetchReservation")
    Observable<BaseResponse<ReservationBean>> fetchReservation(@Query("fundId") String fundId);

    /**
     * 支付尾款
     */
    @POST("/fund/order/finishPurchase")
    Observable<BaseResponse<SubscribeFundSuccessBean>> finishPurchase(@Body RequestBody requestBody);

    /**
     * 赎回基金
     */
    @POST("/fund/order/redeem")
    Observable<BaseResponse<FinancialRedeemOrder>> redeemFund(@Body RequestBody requestBody);

    /**
     * 查找基金
     */
    @GET("/fund/ifast/info/getIfastFundInfo")
    Observable<BaseResponse<SearchBrowseFundBean>> searchFund(@Query("productName") String productName,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("pageNo") int pageNo);

    /**
     * 获取理财风险等级
     */
    @GET("/wealth/risk/getLevelInfo")
    Observable<BaseResponse<FundRiskInfo>> fetchRiskLevel();

    /**
     * 理财净值K线图
     */
    @GET("/fund/info/kLine")
    Observable<BaseResponse<FundWorthInfo>> fetchWorthKLine(@Query("fundId") String fundId);

    /**
     * 理财仓位收益统计
     */
    @GET("/fund/position/profitList")
    Observable<BaseResponse<PositionRevenue>> fetchPositionProfitList(@Query("pageNo") int pageNo,
                                                                      @Query("pageSize") int pageSize,
                                                                      @Query("positionId") String positionId);

    /**
     * 查询基金持仓详情
     */
    @GET("/fund/position/detail")
    Observable<BaseResponse<FinancialPositionDetail>> fetchPositionDetail(@Query("positionId") String positionId);

    /**
     * 查询基金产品列表
     */
    @GET("/fund/ifast/info/v3/queryWarehousingProductInfo")
    Observable<BaseResponse<FundProfitRangeResultBean>> fetchWarehousingProductList(@Query("pageNo") int pageNo,
                                                                                    @Query("pageSize") int pageSize,
                                                                                    @Query("currency") String currency,
                                                                                    @Query("customType") String customType,
                                                                                    @Query("period") String period,
                                                                                    @Query("sort") int sort);
    //请求公募基金产品详情
    @GET("/fund/ifast/info/queryProductDetailsInfo")
    Observable<BaseResponse<FundPublicDetailResult>> fetchPublicProductDetail(@Query("productId") String productId);
    //请求私募基金产品详情
    @GET("/fund/info/detail")
    Observable<BaseResponse<FinancialDetailResultNew>> fetchFundDetail(@Query("fundId") String fundId, @Query("applyStatus") String applyStatus);


    //公募订单详情
    @GET("/fund/ifast/order/fetchOrder")
    Observable<BaseResponse<FinancialOrderDetailBean>> fetchPublicOrderDetail(@Query("orderNo") String orderNo,
                                                                              @Query("orderType") int orderType);
    //私募订单详情
    @GET("/fund/order/fetchOrder")
    Observable<BaseResponse<FundPrivateOrderDetailBean>> fetchPrivateOrderDetail(@Query("orderNo") String orderNo,
                                                                                 @Query("orderType") int orderType);

    //私募订单列表
    @GET("/fund/order/v2/list")
    Observable<BaseResponse<FundPrivateOrderListBean>> fetchPrivateOrderList(@Query("pageNo") int pageNo,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("productId") String productId,
                                                                             @Query("orderTypes") String orderTypes);
    //获取货币基金历史收益率
    @GET("/fund/cash/treasure/product/history/income/rate/list")
    Observable<BaseResponse<FundCashIncomeForSevenDaysListResult>> fetchCashIncomeRateList(@Query("productId") String productId,
                                                                                           @Query("dateType") String dateType);
    //货币基金产品列表
    @GET("/fund/cash/treasure/product/info/list")
    Observable<BaseResponse<FundCashListResult>> fetchCashProductList(@Query("pageSize") int pageSize,
                                                                      @Query("pageNo") int pageNo);
    //公募订单列表
    @GET("/fund/ifast/order/v3/list")
    Observable<BaseResponse<FundPublicPositionTradeBean>> fetchPublicOrderList(@Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("productId") String productId,
                                                                     @Query("currency") String currency,
                                                                     @Query("orderTypes") String orderTypes,
                                                                     @Query("tradeStatus") String tradeStatus);
    //获取公募历史净值
    @GET("/fund/ifast/info/getIfastHistoryNavs")
    Observable<BaseResponse<FundPublicHistoryWorth>> fetchPublicHistoryNavs(@Query("productId") String productId,
                                                                                     @Query("pageSize") int pageSize,
                                                                                     @Query("pageNo") int pageNo);
    //获取货币基金历史净值
    @GET("/fund/cash/treasure/product/history/nav/list")
    Observable<BaseResponse<FundCashWorthHistoryResult>> fetchCashHistoryNavs(@Query("pageSize") int pageSize,
                                                                               @Query("pageNo") int pageNo,
                                                                               @Query("productId") String productId);
    //货币基金产品详情
    @GET("/fund/cash/treasure/product/info/details")
    Observable<BaseResponse<FundCashDetailResult>> fetchCashProductDetail(@Query("productId") String productId);
    //货币基金风险配置
    @GET("/fund/cash/treasure/product/risk/config/info")
    Observable<BaseResponse<FundCashRiskConfigResult>> fetchCashRiskConfig(@Query("productId") String productId);
    //货币基金交易配置
    @GET("/fund/cash/treasure/product/trade/config")
    Observable<BaseResponse<FundCashTradeConfigBean>> fetchCashTradeConfig();
    //公募基金持仓列表
    @GET("/fund/ifast/position/list")
    Observable<BaseResponse<FundPublicPosition>> fetchPublicPositionList(@Query("pageNo") int pageNo,
                                                                               @Query("pageSize") int pageSize);
    //公募基金持仓详情
    @GET("/fund/ifast/position/detail")
    Observable<BaseResponse<FundPublicPositionDetail>> fetchPublicPositionDetail(@Query("productId") String productId);
    //私募基金持仓汇总
    @GET("/fund/position/privateSummary")
    Observable<BaseResponse<FundPrivateSummaryBean>> fetchPrivateSummary();
    //购买公募基金
    @POST("/fund/ifast/order/subscribe")
    Observable<BaseResponse<FundApplyOrder>> subscribePublicFund(@Body RequestBody body);
    //赎回公募基金
    @POST("/fund/ifast/order/redeem")
    Observable<BaseResponse<FundApplyOrder>> redeemPublicFund(@Body RequestBody body);
    //公募基金取消订单
    @POST("/fund/ifast/order/orderCancel")
    Observable<BaseResponse<Object>> cancelPublicOrder(@Body RequestBody body);
    //私募基金产品列表
    @GET("/fund/info/privateList")
    Observable<BaseResponse<PrivateFundProductResult>> fetchPrivateFundList(@Query("pageNo") int pageNo,
                                                                             @Query("pageSize") int pageSize);
    //获取产品分类信息
    @GET("/fund/ifast/info/v2/queryTabProductClassifyInfo")
    Observable<BaseResponse<FundHotProductResultBean>> fetchHotProductClassify(@Query("currency") String currency);
    //获取货币基金订单详情
    @GET("/fund/cash/treasure/order/detail")
    Observable<BaseResponse<FundCashOrderBean>> fetchCashOrderDetail(@Query("orderNo") String orderNo);
    //购买货币基金
    @POST("/fund/cash/treasure/order/subscribe")
    Observable<BaseResponse<BuyFundCashResult>> subscribeCashFund(@Body RequestBody body);
    //赎回货币基金
    @POST("/fund/cash/treasure/order/redeem")
    Observable<BaseResponse<FundCashOrderBean>> redeemCashFund(@Body RequestBody body);
    //取消货币基金申购
    @POST("/fund/cash/treasure/order/subscribe/cancel")
    Observable<BaseResponse<Object>> cancelCashSubscribe(@Body RequestBody body);
    //货币基金持仓汇总
    @GET("/fund/cash/treasure/position/summary")
    Observable<BaseResponse<FundCashPositionSummaryBean>> fetchCashPositionSummary();
    //货币基金订单列表
    @GET("/fund/cash/treasure/order/list")
    Observable<BaseResponse<FundCashOrderRecordResult>> fetchCashOrderList(@Query("pageNo") int pageNo,
                                                                            @Query("pageSize") int pageSize,
                                                                            @Query("orderType") String orderType);
    //货币基金持仓
    @GET("/fund/cash/treasure/position/list")
    Observable<BaseResponse<FundCashPositionListBean>> fetchCashPositionList();

}
