/*
 * Declares the quotation endpoints as a Retrofit interface whose implementation Retrofit generates
 * at runtime. Every method is a form-encoded POST to the same relative path "./", so all requests
 * go to one URL and differ only in the fields the caller puts into the params map. Each call
 * returns an RxJava 1 Observable that emits one parsed response, wrapped in QuotationHttpResult or
 * QuotationHttpNoDataResult around the bean type declared for that endpoint. Nothing is sent until
 * the caller subscribes.
 */
package com.bs.trade.quotation.net;

import com.bs.trade.main.bean.BOLLBean;
import com.bs.trade.main.bean.BuyAndSellBean;
import com.bs.trade.main.bean.CapitalFlowBean;
import com.bs.trade.main.bean.ConstituentBean;
import com.bs.trade.main.bean.Etf;
import com.bs.trade.main.bean.HistoryProfitBody;
import com.bs.trade.main.bean.IndexObjBean;
import com.bs.trade.main.bean.IndustryBean;
import com.bs.trade.main.bean.KDJBean;
import com.bs.trade.main.bean.KQuotationBean;
import com.bs.trade.main.bean.LabBean;
import com.bs.trade.main.bean.MACDBean;
import com.bs.trade.main.bean.MarketIndexBean;
import com.bs.trade.main.bean.MarketRankHKBean;
import com.bs.trade.main.bean.MarketRankUSBean;
import com.bs.trade.main.bean.News;
import com.bs.trade.main.bean.PanelBean;
import com.bs.trade.main.bean.RSIBean;
import com.bs.trade.main.bean.SearchBody;
import com.bs.trade.main.bean.StockBean;
import com.bs.trade.main.bean.TimeSharingApiBean;
import com.bs.trade.main.bean.TodayCapitalFlowBean;
import com.bs.trade.main.bean.TradeByTradeApiBean;
import com.bs.trade.main.bean.WarrantBean;
import com.bs.trade.main.model.FiveDayTimeSharing;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The path "./" resolves against the base URL of whichever Retrofit instance creates this
 * interface, so that base URL alone decides the host and path for every method here. The wrapper
 * type chosen for each method controls how the converter parses the body. getMarketRankHk,
 * getMarketRankUs, getTimeSharing, getFiveDayTimeSharing, getHistoryProfit and
 * getHistoryProfitDetail use QuotationHttpNoDataResult, and every other method uses
 * QuotationHttpResult. Swapping a method's wrapper changes which JSON shape it expects. Two
 * methods declare the same return type and differ only in their Java name, such as
 * getHistoryProfit and getHistoryProfitDetail. The request is then told apart solely by the params
 * map.
 */
public interface QuotationApi2 {

    // 资金流向
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<TodayCapitalFlowBean>> getTodayCapitalFlow(@FieldMap Map<String,String> params);
    // 资金流向历史
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<CapitalFlowBean>>> getCapitalFlowList(@FieldMap Map<String,String> params);
    // 牛熊证
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<WarrantBean>> getWarrant(@FieldMap Map<String,String> params);
    /**
     * 某标的涉及的ETF
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<Etf>>> getEtfList(@FieldMap Map<String,String> params);
    /**
     * 行业股票列表
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<StockBean>>> getStockList(@FieldMap Map<String,String> params);
    /**
     * 板块
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<PanelBean>>> getPanelList(@FieldMap Map<String,String> params);
    /**
     * 资讯
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<News>>> getNewsList(@FieldMap Map<String,String> params);
    /**
     * 资讯公告
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<News>> getNews(@FieldMap Map<String,String> params);
    /**
     * 上市公司排名
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<LabBean>> getLab(@FieldMap Map<String,String> params);

    /**
     * 行业排名
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<IndustryBean>> getIndustry(@FieldMap Map<String,String> params);

    /**
     * 搜索
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<SearchBody>> search(@FieldMap Map<String,String> params);

    /**
     * 相关涉及的股票列表
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<ConstituentBean>> getConstituents(@FieldMap Map<String,String> params);

    /**
     * 大盘指数
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<MarketIndexBean>> getMarketIndex(@FieldMap Map<String,String> params);

    /**
     * hk 市场热度
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpNoDataResult<MarketRankHKBean>> getMarketRankHk(@FieldMap Map<String,String> params);
    /**
     * us 市场热度
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpNoDataResult<MarketRankUSBean>> getMarketRankUs(@FieldMap Map<String,String> params);
    /**
     * 成交明细
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<TradeByTradeApiBean>> getTradeByTrade(@FieldMap Map<String,String> params);
    /**
     * 买卖盘口
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<BuyAndSellBean>> getBuyAndSell(@FieldMap Map<String,String> params);

    /**
     * 行业列表
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<IndustryBean>>> getIndustryList(@FieldMap Map<String,String> params);

    /**
     * 公司列表
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<LabBean>>> getLabList(@FieldMap Map<String,String> params);

    /**
     * 分时图
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpNoDataResult<TimeSharingApiBean>> getTimeSharing(@FieldMap Map<String,String> params);

    /**
     * 5日线
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpNoDataResult<FiveDayTimeSharing>> getFiveDayTimeSharing(@FieldMap Map<String,String> params);

    /**
     * K线图
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<KQuotationBean>>> getKQuotationList(@FieldMap Map<String,String> params);
    /**
     * 分类指数
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<IndexObjBean>>> getIndexObjList(@FieldMap Map<String,String> params);
    /**
     * 历史收益
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpNoDataResult<HistoryProfitBody>> getHistoryProfit(@FieldMap Map<String,String> params);
    /**
     * 历史收益
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpNoDataResult<HistoryProfitBody>> getHistoryProfitDetail(@FieldMap Map<String,String> params);

    /**
     * Declared with the raw QuotationHttpResult and no type argument, so the converter is given no
     * payload type. Callers receive the wrapper as a raw type and must cast any payload
     * themselves.
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult> getQuotationResult(@FieldMap Map<String,String> params);

    /**
     * Has the same annotations and raw return type as getQuotationResult, so the two build
     * identical requests apart from the params map the caller supplies.
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult> getQuotationStatus(@FieldMap Map<String,String> params);

    /**
     * KDJBean
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<KDJBean>>> getKdjList(@FieldMap Map<String,String> params);

    /**
     * MACDBean
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<MACDBean>>> getMacdList(@FieldMap Map<String,String> params);

    /**
     * RSIBean
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<RSIBean>>> getRsiList(@FieldMap Map<String,String> params);

    /**
     * BOLLBean
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<BOLLBean>>> getBollList(@FieldMap Map<String,String> params);

}
