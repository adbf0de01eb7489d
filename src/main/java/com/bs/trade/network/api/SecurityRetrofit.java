/*
 * Forwards every call to the TradeApi singleton and returns its Observable unchanged, with no
 * threading, mapping or error handling added. It holds no state besides its own eager instance,
 * and its calls need no particular order. Several methods have names that differ from the TradeApi
 * method they reach: getDarkCalendarList goes to getDarkCalendar, getHotSpotList to getHotTopics,
 * hotSpotVote to voteStock and postNewestList to getIpoNewestTable. When tracing a request, search
 * by the target name.
 */
package com.bs.trade.network.api;

import com.bs.trade.api.SecurityApi;
import com.bs.trade.api.TradeApi;
import com.bs.trade.ipo.model.bean.IpoInfoBean;
import com.bs.trade.ipo.model.bean.IpoNewestTableBean;
import com.bs.trade.main.bean.AddSelfGroupSuccessBody;
import com.bs.trade.main.bean.AttentionStatusBean;
import com.bs.trade.main.bean.ClientTradeRestrictionBean;
import com.bs.trade.main.bean.DarkCalendarListBean;
import com.bs.trade.main.bean.IpoListedStockBean;
import com.bs.trade.main.bean.OptionAssetBean;
import com.bs.trade.main.bean.OptionDetailBean;
import com.bs.trade.main.bean.RecommendNewsListBean;
import com.bs.trade.main.bean.TradeTipsBean;
import com.bs.trade.mine.model.bean.IpoCenterInfoBean;
import com.bs.trade.quotation.model.bean.HotTopicDetailBean;
import com.bs.trade.quotation.model.bean.HotTopicListBean;
import com.bs.trade.trade.model.bean.BuyQuotationInfo;
import com.bs.trade.trade.model.bean.IpoHistoryProductInfoBean;
import com.bs.trade.trade.model.bean.IpoQtyInfoBean;
import com.bs.trade.trade.model.bean.IpoStkListBean;
import com.bs.trade.trade.model.bean.PreOrderInfo;
import com.bs.trade.trade.model.bean.StockProfitListBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * /security/* 接口（ServerUrls.securityUrl）在新版本中的入口名。请求本身由 api.TradeApi 构建与发送，
 * 这里只按新版本的方法名转接，不另建 Retrofit 客户端。
 */
public class SecurityRetrofit {

    /**
     * Created during class initialization, so every getInstance call returns the same object
     * without any locking.
     */
    private static final SecurityRetrofit instance = new SecurityRetrofit();

    public static SecurityRetrofit getInstance() {
        return instance;
    }

    /**
     * Looks TradeApi up on each call instead of keeping a reference, so each request goes through
     * whatever instance TradeApi.getInstance returns at that moment.
     */
    private TradeApi trade() {
        return TradeApi.getInstance();
    }

    /**
     * Hands out the underlying SecurityApi for requests that have no wrapper in this class.
     */
    public SecurityApi getApi() {
        return trade().getApi();
    }

    public Observable<DarkCalendarListBean> getDarkCalendarList() {
        return trade().getDarkCalendar();
    }

    public Observable<IpoCenterInfoBean> getIpoCenterInfo() {
        return trade().getIpoCenterInfo();
    }

    public Observable<TradeTipsBean> getTradeTips() {
        return trade().getTradeTips();
    }

    public Observable<ClientTradeRestrictionBean> getTradeRestriction() {
        return trade().getTradeRestriction();
    }

    /**
     * Raw Observable: the element type is lost here, so subscribers receive Object and must cast
     * whatever TradeApi emits.
     */
    public Observable addSelfStocks(List<String> assetIds) {
        return trade().addSelfStocks(assetIds);
    }

    /**
     * Differs from addStocksToGroup only in taking several group ids. Both pass the asset list
     * straight through.
     */
    public Observable addStocksToGroups(List<String> groupIds, List<String> assetIds) {
        return trade().addStocksToGroups(groupIds, assetIds);
    }

    public Observable addStocksToGroup(String groupId, List<String> assetIds) {
        return trade().addStocksToGroup(groupId, assetIds);
    }

    public Observable<AddSelfGroupSuccessBody> addSelfGroup(String groupName) {
        return trade().addSelfGroup(groupName);
    }

    public Observable<AttentionStatusBean> getAttentionStatus(String assetId) {
        return trade().getAttentionStatus(assetId);
    }

    public Observable<HotTopicListBean> getHotSpotList() {
        return trade().getHotTopics();
    }

    public Observable<HotTopicDetailBean> getHotSpotDetail(String stockCode) {
        return trade().getHotTopicDetail(stockCode);
    }

    /**
     * voteType is passed on as given, with no range check here.
     */
    public Observable<String> hotSpotVote(String stockCode, int voteType) {
        return trade().voteStock(stockCode, voteType);
    }

    public Observable<OptionAssetBean> getOptionAssets() {
        return trade().getOptionAssets();
    }

    public Observable<OptionDetailBean> getOptionDetail(String contractNo) {
        return trade().getOptionDetail(contractNo);
    }

    /**
     * The paging values go through untouched, so page numbering and size limits are whatever
     * TradeApi applies.
     */
    public Observable<IpoListedStockBean> getIpoListedStocks(int pageNum, int size) {
        return trade().getIpoListedStocks(pageNum, size);
    }

    public Observable<RecommendNewsListBean> getRecommendNewsFiltered(int current, int pageSize, String author) {
        return trade().getRecommendNewsFiltered(current, pageSize, author);
    }

    public Observable<ArrayList<IpoInfoBean>> getIpoInfoList() {
        return trade().getIpoInfoList();
    }

    /**
     * Reaches getTodayGoPublicStocks. The list holds plain strings with no bean around them.
     */
    public Observable<ArrayList<String>> todayGoPublicStock() {
        return trade().getTodayGoPublicStocks();
    }

    public Observable<IpoNewestTableBean> postNewestList(String appKey) {
        return trade().getIpoNewestTable(appKey);
    }

    /** 撤销新股认购（/security 的 cancelEntrust）。 */
    public Observable<String> requestEntrustCancel(String productId) {
        return trade().requestEntrustCancel(productId);
    }

    public Observable<IpoStkListBean> getIpoStkList(String productId, int pageNum, int size) {
        return trade().getIpoStkList(productId, pageNum, size);
    }

    /**
     * Forwards to getIpoQtyInfo with the same product id.
     */
    public Observable<IpoQtyInfoBean> getUserIpoQtyInfo(String productId) {
        return trade().getIpoQtyInfo(productId);
    }

    public Observable<StockProfitListBean> getStockProfits(String dateRange, String tab, int pageNo) {
        return trade().getStockProfits(dateRange, tab, pageNo);
    }

    /**
     * Forwards to getIpoHistory and takes no arguments.
     */
    public Observable<IpoHistoryProductInfoBean> getHistoryProductInfo() {
        return trade().getIpoHistory();
    }

    public Observable<BuyQuotationInfo> getBuyQuotation(String goodsId) {
        return trade().getBuyQuotation(goodsId);
    }

    /**
     * The arguments keep their order, selfSuscribed first and price last as a String. The price
     * text therefore reaches TradeApi exactly as the caller formatted it.
     */
    public Observable<PreOrderInfo> createPreOrder(boolean selfSuscribed, String goodsType, String goodsId, int qty, String price) {
        return trade().createPreOrder(selfSuscribed, goodsType, goodsId, qty, price);
    }
}
