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
 * Every endpoint posts a form to the same relative path "./". The server therefore tells the calls
 * apart only by the fields in the params map, and each caller must include whatever field selects
 * its operation.
 */
public interface QuotationApi2 {

    // 资金流向
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<TodayCapitalFlowBean>> a(@FieldMap Map<String,String> params);
    // 资金流向历史
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<CapitalFlowBean>>> b(@FieldMap Map<String,String> params);
    // 牛熊证
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<WarrantBean>> c(@FieldMap Map<String,String> params);
    /**
     * 某标的涉及的ETF
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<Etf>>> d(@FieldMap Map<String,String> params);
    /**
     * 行业股票列表
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<StockBean>>> e(@FieldMap Map<String,String> params);
    /**
     * 板块
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<PanelBean>>> f(@FieldMap Map<String,String> params);
    /**
     * 资讯
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<News>>> g(@FieldMap Map<String,String> params);
    /**
     * 资讯公告
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<News>> h(@FieldMap Map<String,String> params);
    /**
     * 上市公司排名
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<LabBean>> i(@FieldMap Map<String,String> params);

    /**
     * 行业排名
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<IndustryBean>> j(@FieldMap Map<String,String> params);

    /**
     * 搜索
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<SearchBody>> k(@FieldMap Map<String,String> params);

    /**
     * 相关涉及的股票列表
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<ConstituentBean>> l(@FieldMap Map<String,String> params);

    /**
     * 大盘指数
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<MarketIndexBean>> m(@FieldMap Map<String,String> params);

    /**
     * hk 市场热度
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpNoDataResult<MarketRankHKBean>> n(@FieldMap Map<String,String> params);
    /**
     * us 市场热度
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpNoDataResult<MarketRankUSBean>> o(@FieldMap Map<String,String> params);
    /**
     * 成交明细
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<TradeByTradeApiBean>> p(@FieldMap Map<String,String> params);
    /**
     * 买卖盘口
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<BuyAndSellBean>> q(@FieldMap Map<String,String> params);

    /**
     * 行业列表
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<IndustryBean>>> r(@FieldMap Map<String,String> params);

    /**
     * 公司列表
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<LabBean>>> s(@FieldMap Map<String,String> params);

    /**
     * 分时图
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpNoDataResult<TimeSharingApiBean>> t(@FieldMap Map<String,String> params);

    /**
     * 5日线
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpNoDataResult<FiveDayTimeSharing>> u(@FieldMap Map<String,String> params);

    /**
     * K线图
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<KQuotationBean>>> v(@FieldMap Map<String,String> params);
    /**
     * 分类指数
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<IndexObjBean>>> w(@FieldMap Map<String,String> params);
    /**
     * 历史收益
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpNoDataResult<HistoryProfitBody>> x(@FieldMap Map<String,String> params);
    /**
     * 历史收益
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpNoDataResult<HistoryProfitBody>> y(@FieldMap Map<String,String> params);

    /**
     * Raw result type with no declared body type. The caller has to cast whatever it reads from
     * the result.
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult> z(@FieldMap Map<String,String> params);

    /**
     * Raw result type, same as z: the body has no declared type here.
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult> A(@FieldMap Map<String,String> params);

    /**
     * KDJBean
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<KDJBean>>> B(@FieldMap Map<String,String> params);

    /**
     * MACDBean
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<MACDBean>>> C(@FieldMap Map<String,String> params);

    /**
     * RSIBean
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<RSIBean>>> D(@FieldMap Map<String,String> params);

    /**
     * BOLLBean
     */
    @FormUrlEncoded
    @POST("./")
    Observable<QuotationHttpResult<List<BOLLBean>>> E(@FieldMap Map<String,String> params);

}
