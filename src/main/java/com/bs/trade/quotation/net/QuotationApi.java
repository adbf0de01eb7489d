/*
 * Wraps the quotation backend's HTTP endpoints as RxJava Observables behind one eagerly created
 * singleton. Each public method fills a raw parameter map and picks an HK or a US endpoint path
 * from the MarketType. It then hands map and path to SignUtils, which returns the signed String
 * map that the Retrofit interface QuotationApi2 sends. Every stream is subscribed on the io
 * scheduler but observed on the Android main thread. As a result, every unwrap and post-processing
 * step placed after observeOn runs on the main thread, including the response checks. The shared
 * unwrappers DataResultFunc and NoDataResultFunc turn a nonzero response code into an ApiException
 * error; otherwise they emit the data or result payload.
 */
package com.bs.trade.quotation.net;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.tellabex.common.func.NonNullFilter;
import com.tellabex.common.net.ApiException;
import com.tellabex.common.net.BaseService;
import com.tellabex.common.net.HttpLogging;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.AppHttpConfig;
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
import com.bs.trade.main.bean.SearchItem;
import com.bs.trade.main.bean.StkBean;
import com.bs.trade.main.bean.StockBean;
import com.bs.trade.main.bean.TimeSharingApiBean;
import com.bs.trade.main.bean.TodayCapitalFlowBean;
import com.bs.trade.main.bean.TradeByTradeApiBean;
import com.bs.trade.main.bean.WarrantBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.helper.MarketStatusHelper;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.SignUtils;
import com.bs.trade.main.model.FiveDayTimeSharing;
import com.qiniu.format.PriceFormatter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.functions.Func1;

/**
 * 行情api请求封装
 */

public class QuotationApi extends BaseService {
    /**
     * Created during class initialisation, so the HTTP client and the Retrofit service are built
     * once, the first time the class is touched, and every caller of getInstance shares them.
     */
    private static QuotationApi instance = new QuotationApi();
    /**
     * Retrofit proxy for QuotationApi2, assigned only in the constructor; every request method in
     * this class goes through it.
     */
    private final QuotationApi2 service;
    /**
     * Log tag handed to the logging interceptor. Instance field initialisers run before the
     * constructor body, so it is already set when the builder reads it.
     */
    private String tag = QuotationApi.class.getSimpleName();

    /**
     * Private so that the static instance is the only one; callers reach it through getInstance.
     */
    private QuotationApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so the headers set by
        // QuotationHeaders are already on the request when the logging interceptor records it. TLS
        // uses the socket factory and hostname verifier from AppHttpConfig in place of the
        // platform defaults, and a connection must open within 10000 ms.
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .sslSocketFactory(AppHttpConfig.createSslSocketFactory())
                .hostnameVerifier(new AppHttpConfig.DefaultHostnameVerifier())
                .retryOnConnectionFailure(true)
                .addInterceptor(new QuotationHeaders())
                .addInterceptor(HttpLogging.createLoggingInterceptor(tag));

        //初始化service
        service = createRetrofit(builder.build(), ServerUrls.bariteMarkRouterUrl).create(QuotationApi2.class);
    }

    /**
     * Returns the shared instance. No lazy creation or locking is needed because the static field
     * is set during class initialisation.
     */
    public static QuotationApi getInstance() {
        return instance;
    }

    /**
     * 获取个股当日资金流向
     */
    public Observable<TodayCapitalFlowBean> getTodayCapitalFlow(MarketType marketType, String assetId, String assetType) {
        String url;
        // assetId and assetType are the only request keys; SignUtils turns this raw map and the
        // endpoint path into the signed parameter map.
        Map keys = new HashMap();
        keys.put("assetId", assetId);
        keys.put("assetType", assetType);
        // The check is an identity comparison against HK, so any other MarketType, including null,
        // falls through to the US endpoint; the same pattern is used by every market-dependent
        // method below.
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/get_capital_flow";
        } else {
            url = "us_mktinfo_api/get_capital_flow";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(keys, url);
        // The request is subscribed on io while the maps after observeOn run on the main thread.
        // DataResultFunc throws ApiException for a nonzero code, which reaches the subscriber as
        // onError and skips the percentage step entirely.
        return service.getTodayCapitalFlow(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<TodayCapitalFlowBean>())
                .map(new Func1<TodayCapitalFlowBean, TodayCapitalFlowBean>() {

                    @Override
                    public TodayCapitalFlowBean call(TodayCapitalFlowBean todayCapitalFlowBean) {
                        // Each of the four flow figures is converted to float through
                        // ObjectConverter before any share is computed.
                        float mainInflow = ObjectConverter.toFloat(todayCapitalFlowBean.getMainInflow());
                        float retailInflow = ObjectConverter.toFloat(todayCapitalFlowBean.getRetailInflow());
                        float mainOutflow = ObjectConverter.toFloat(todayCapitalFlowBean.getMainOutflow());
                        float retailOutflow = ObjectConverter.toFloat(todayCapitalFlowBean.getRetailOutflow());
                        // The denominator is the sum of all four flows, inflows and outflows
                        // together, so the four shares are relative to one base. Example: main
                        // inflow 30, retail inflow 10, main outflow 40 and retail outflow 20 give
                        // a sum of 100, so the main inflow share is 30 / 100 = 0.3 before
                        // formatting.
                        float sum = mainInflow + retailInflow + mainOutflow + retailOutflow;
                        String mainInflowPercent;
                        String retailInflowPercent;
                        String mainOutflowPercent;
                        String retailOutflowPercent;
                        // Guards the float division: with a zero sum each share would come out NaN
                        // or infinite, so the literal "0%" is used for all four instead.
                        if (sum != 0) {
                            mainInflowPercent = PriceFormatter.formatPercent(mainInflow / sum);
                            retailInflowPercent = PriceFormatter.formatPercent(retailInflow / sum);
                            mainOutflowPercent = PriceFormatter.formatPercent(mainOutflow / sum);
                            retailOutflowPercent = PriceFormatter.formatPercent(retailOutflow / sum);
                        } else {
                            mainInflowPercent = "0%";
                            retailInflowPercent = "0%";
                            mainOutflowPercent = "0%";
                            retailOutflowPercent = "0%";
                        }
                        // The bean is mutated in place and re-emitted, so the percentage strings
                        // travel to the subscriber together with the raw figures.
                        todayCapitalFlowBean.setMainInflowPercent(mainInflowPercent);
                        todayCapitalFlowBean.setRetailInflowPercent(retailInflowPercent);
                        todayCapitalFlowBean.setMainOutflowPercent(mainOutflowPercent);
                        todayCapitalFlowBean.setRetailOutflowPercent(retailOutflowPercent);
                        return todayCapitalFlowBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 获取个股5日资金流向
     */
    public Observable<List<CapitalFlowBean>> getFiveCapitalFlow(MarketType marketType, String assetId, String assetType, String capitalType, String flowType) {
        String url;
        // capitalType and flowType are passed through unchanged alongside the asset keys.
        Map keys = new HashMap();
        keys.put("assetId", assetId);
        keys.put("assetType", assetType);
        keys.put("capitalType", capitalType);
        keys.put("flowType", flowType);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/get_five_capital_flow";
        } else {
            url = "us_mktinfo_api/get_five_capital_flow";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(keys, url);
        // Three steps follow the unwrap, in this order: trim to the last five entries, sort them
        // by time, then pad to exactly five.
        return service.getCapitalFlowList(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<List<CapitalFlowBean>>())
                .map(new Func1<List<CapitalFlowBean>, List<CapitalFlowBean>>() {
                    @Override
                    public List<CapitalFlowBean> call(List<CapitalFlowBean> capitalFlowBeen) {
                        // A null payload becomes an empty list, which the padding step later fills
                        // with five zero entries.
                        if (capitalFlowBeen == null) return new ArrayList<>();
                        // 只保留最后5条
                        for (int i = capitalFlowBeen.size() - 5 - 1; i >= 0; i--) {
                            // Removal runs backwards from index size - 6 down to 0, so earlier
                            // indices stay valid while the entries before the last five are
                            // dropped. Example: 8 entries give i = 2, 1, 0, leaving the original
                            // indices 5 to 7. With 5 or fewer entries the start index is negative
                            // and nothing is removed.
                            capitalFlowBeen.remove(i);
                        }

                        // Sorting happens after trimming, so the kept entries are the last five in
                        // the order the server sent them, not the five latest by time.
                        java.util.Collections.sort(capitalFlowBeen, new Comparator() {
                            @Override
                            public int compare(Object lhs, Object rhs) {
                                CapitalFlowBean lhsIndex = (CapitalFlowBean) lhs;
                                CapitalFlowBean rhsIndex = (CapitalFlowBean) rhs;
                                // Compares by the difference of the two getTime values, narrowed
                                // to int before it is returned as the comparison result, so lower
                                // times come first.
                                return (int) (lhsIndex.getTime() - rhsIndex.getTime());
                            }
                        });
                        return capitalFlowBeen;
                    }
                })
                .map(new Func1<List<CapitalFlowBean>, List<CapitalFlowBean>>() {
                    @Override
                    public List<CapitalFlowBean> call(List<CapitalFlowBean> capitalFlowBeen) {
                        // Copies into a new list so the padding loop can be bounded by the
                        // unchanged size of the input list while tempList grows.
                        List<CapitalFlowBean> tempList = new ArrayList<>();
                        tempList.addAll(capitalFlowBeen);
                        // 不足5条时补零
                        for (int i = 0; i < 5 - capitalFlowBeen.size(); i++) {
                            // Each filler is a CapitalFlowBean built with 0 and "0" and is
                            // appended after the sorted entries. Example: 3 real entries give 5 -
                            // 3 = 2 fillers at the end of a five-item list; an empty list gives
                            // five fillers.
                            CapitalFlowBean flowBean = new CapitalFlowBean(0, "0");
                            tempList.add(flowBean);
                        }
                        return tempList;
                    }

                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 正股相关窝轮
     */
    public Observable<WarrantBean> filterWarrants(String targetAssetId, String assetId, String[] stypes, boolean sortDir, int pageSize) {
        // Always sent to the HK endpoint. stypes goes into the map as a String array and pageSize
        // as an int, leaving their encoding to SignUtils.
        Map keys = new HashMap();
        keys.put("targetAssetId", targetAssetId);
        keys.put("assetId", assetId);
        keys.put("stypes", stypes);
        // The boolean becomes a one-letter code: true sends "I", false sends "T".
        keys.put("sortDir", sortDir ? "I" : "T");
        keys.put("pageSize", pageSize);
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(keys, "hk_mktinfo_api/filter_warrant");
        // Unwrapped with DataResultFunc, so a nonzero code becomes an ApiException and a zero code
        // emits the data payload as-is.
        return service.getWarrant(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<WarrantBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 获取 ETF 列表
     */
    public Observable<List<Etf>> getEtfListMore(MarketType marketType, int count, String sortDir, int tabId) {
        String url;
        Map keys = new HashMap();
        keys.put("tabId", tabId);
        // sortField is fixed at the int 0, while sortDir and tabId come from the caller unchanged.
        keys.put("sortField", 0);
        // Asks for 50 more items than the count passed in. Example: count 20 requests 70.
        keys.put("count", count + 50);
        keys.put("sortDir", sortDir);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/fetch_etf_list_more";
        } else {
            url = "us_mktinfo_api/fetch_etf_list_more";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(keys, url);
        return service.getEtfList(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<List<Etf>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 获取股票列表
     */
    public Observable<List<StockBean>> getStockListMore(MarketType marketType, int count, String sortDir, int tabId) {
        String url;
        Map keys = new HashMap();
        // assetId is always sent as an empty string for this listing.
        keys.put("assetId", "");
        keys.put("tabId", tabId);
        keys.put("sortDir", sortDir);
        // The same +50 applies as for the ETF list. Example: count 0 requests 50.
        keys.put("count", count + 50);
        keys.put("sortField", 0);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/fetch_stks_list_more";
        } else {
            url = "us_mktinfo_api/fetch_stks_list_more";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(keys, url);
        return service.getStockList(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<List<StockBean>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 获取 panel
     */
    public Observable<List<PanelBean>> getQuotations(MarketType marketType, int marketStatus, List<String> keys) {
        String url;
        Map map = new HashMap();
        // assetIds carries the caller's list of ids as it is.
        map.put("assetIds", keys);
        // The requested field set depends on the market status passed in; MarketStatusHelper maps
        // that status to the field selector.
        map.put("fields", MarketStatusHelper.getMarketFilterIds(marketStatus));
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/get_quot_kv";
        } else {
            url = "us_mktinfo_api/get_quot_kv";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        // Unlike most methods, the null guard here is chained after subscribeOn and unsubscribeOn.
        // It still runs on the main thread, because observeOn has already been applied upstream.
        return service.getPanelList(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<List<PanelBean>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<List<PanelBean>, List<PanelBean>>() {
                    @Override
                    public List<PanelBean> call(List<PanelBean> panelBeen) {
                        // A null payload is replaced by an empty list, so subscribers can iterate
                        // without a null check.
                        if (panelBeen == null) return new ArrayList<>();
                        return panelBeen;
                    }
                });
    }

    /**
     * HK 获取自选 panel
     */
    public Observable<List<PanelBean>> getFavoriteQuotations(MarketType marketType, int marketStatus, List<String> keys) {
        // The request always goes to the HK favourite endpoint, and the ids go under the key
        // assetIdList rather than assetIds.
        Map map = new HashMap();
        map.put("assetIdList", keys);
        map.put("fields", MarketStatusHelper.getMarketFilterIds(marketStatus));
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, "hk_mktinfo_api/fetch_favorite_quot");
        return service.getPanelList(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<List<PanelBean>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<List<PanelBean>, List<PanelBean>>() {
                    @Override
                    public List<PanelBean> call(List<PanelBean> panelBeen) {
                        // Same null-to-empty-list guard as getQuotations.
                        if (panelBeen == null) return new ArrayList<>();
                        return panelBeen;
                    }
                });
    }

    /**
     * 获取行情简介
     */
    public Observable<String> getQuotationSummary(MarketType marketType, String assetId) {
        String url;
        Map map = new HashMap();
        // The single asset id is wrapped in a list, because the same get_quot_kv endpoint used by
        // getQuotations takes a list of ids.
        List<String> keys = new ArrayList<>();
        keys.add(assetId);
        map.put("assetIds", keys);
        // A fixed field selector is sent here instead of the market-status based one used by
        // getQuotations.
        map.put("fields", "1|36");
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/get_quot_kv";
        } else {
            url = "us_mktinfo_api/get_quot_kv";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service.getPanelList(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<List<PanelBean>>())
                .map(new Func1<List<PanelBean>, String>() {

                    @Override
                    public String call(List<PanelBean> panelBeen) {
                        // Only the first panel is used. Example: stype "A" and name "B" give
                        // "A:B". A null or empty list gives the empty string rather than an error.
                        String ret = "";
                        if (panelBeen != null && panelBeen.size() > 0) {
                            ret = panelBeen.get(0).getStype() + ":" + panelBeen.get(0).getName();
                        }
                        return ret;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());

    }

    /**
     * 资讯列表
     */
    public Observable<List<News>> getNewsList(String newsType, String newsId, int count) {
        // News listings always use the HK endpoint; newsId and count are passed through unchanged.
        Map map = new HashMap();
        map.put("type", newsType);
        map.put("newsId", newsId);
        map.put("count", count);
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, "hk_mktinfo_api/fetch_news_index");
        return service
                .getNewsList(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<List<News>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }


    /**
     * Fetches one news item by type and artid from the HK endpoint and unwraps it with
     * DataResultFunc.
     */
    public Observable<News> getNewsDetail(String newsType, String artid) {
        Map map = new HashMap();
        map.put("type", newsType);
        map.put("artid", artid);
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, "hk_mktinfo_api/fetch_news_detail");
        return service
                .getNews(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<News>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }


    /**
     * Fetches one label's detail by labId, choosing the HK or US path like the other market
     * methods.
     */
    public Observable<LabBean> getLabDetail(MarketType marketType, String labId) {
        String url;
        Map map = new HashMap();
        map.put("labId", labId);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/fetch_lab_detail";
        } else {
            url = "us_mktinfo_api/fetch_lab_detail";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getLab(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<LabBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }


    /**
     * Fetches one industry's detail by induCode from the HK or US path.
     */
    public Observable<IndustryBean> getIndustryDetail(MarketType marketType, String induCode) {
        String url;
        Map map = new HashMap();
        map.put("induCode", induCode);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/fetch_indu_detail";
        } else {
            url = "us_mktinfo_api/fetch_indu_detail";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getIndustry(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<IndustryBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * /hk_mktinfo_api/search_mkt
     */
    public Observable<List<SearchItem>> searchMarket(String condition, String flag) {
        Map map = new HashMap();
        // sessionId is always the empty string and pageSize is fixed at 100. The search goes to
        // the HK endpoint whatever condition or flag holds.
        map.put("sessionId", "");
        map.put("condition", condition);
        map.put("flag", flag);
        map.put("pageSize", 100);

        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, "hk_mktinfo_api/search_mkt");
        return service
                .search(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new QuotationApi.DataResultFunc<SearchBody>())
                .map(new Func1<SearchBody, List<SearchItem>>() {
                    @Override
                    public List<SearchItem> call(SearchBody searchBody) {
                        // Returns the stks list only when the body is present and that list has
                        // entries; otherwise it returns a new empty list, so subscribers receive a
                        // list in both cases.
                        if (searchBody != null && searchBody.getStks().size() > 0) {
                            return searchBody.getStks();
                        }

                        return new ArrayList<>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 获取成分股列表（行业个股 / 指数成分股 / 标签个股）
     */
    public Observable<List<StkBean>> getConstituentStocks(MarketType marketType, int bizType, String bizCode, String assetId, int count) {
        Map map = new HashMap();
        // url starts empty and is set only by the three bizType cases below. Any other bizType
        // leaves it empty and sends only the count and sort keys.
        String url = "";
        map.put("count", count);
        // Sorting is the same for all three list kinds: field "1", direction "D".
        map.put("sortField", "1");
        map.put("sortDir", "D");
        // bizType picks both the endpoint and the key names. 7 uses the industry path with
        // induCode and assetId; 5 uses the index path with indAssetId and compAssetId; 8 uses the
        // label path with labId and assetId.
        switch (bizType) {
            case 7:
                if (marketType == MarketType.HK) {
                    url = "hk_mktinfo_api/fetch_indu_stks";
                } else {
                    url = "us_mktinfo_api/fetch_indu_stks";
                }
                map.put("induCode", bizCode);
                map.put("assetId", assetId);
                break;
            case 5:
                if (marketType == MarketType.HK) {
                    url = "hk_mktinfo_api/fetch_ind_stk_list";
                } else {
                    url = "us_mktinfo_api/fetch_ind_stk_list";
                }
                // For index constituents the caller's assetId is sent as compAssetId and bizCode
                // as indAssetId.
                map.put("indAssetId", bizCode);
                map.put("compAssetId", assetId);
                break;
            case 8:
                if (marketType == MarketType.HK) {
                    url = "hk_mktinfo_api/fetch_lab_stks";
                } else {
                    url = "us_mktinfo_api/fetch_lab_stks";
                }
                map.put("labId", bizCode);
                map.put("assetId", assetId);
                break;
            default:
                break;
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getConstituents(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new QuotationApi.DataResultFunc<ConstituentBean>())
                .map(new Func1<ConstituentBean, List<StkBean>>() {
                    @Override
                    public List<StkBean> call(ConstituentBean responseBean) {
                        // A null body, or a null or empty list inside it, yields an empty list, so
                        // the stream emits a list either way.
                        if (responseBean == null || CollectionUtils.isNullOrEmpty(responseBean.getList())) {
                            return new ArrayList<StkBean>();
                        }
                        return responseBean.getList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }


    /*
     * 大盘指数
     */
    public Observable<MarketIndexBean> getMarketIndex(MarketType marketType) {
        String url;
        Map map = new HashMap();
        // flag is fixed at 3. This method reads the data payload, while the two market rank
        // methods below read the result field through NoDataResultFunc.
        map.put("flag", 3);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/fetch_new_market_index";
        } else {
            url = "us_mktinfo_api/fetch_new_market_index";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service.getMarketIndex(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new QuotationApi.DataResultFunc<MarketIndexBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /*
     * 大盘数据(港股)
     */
    public Observable<MarketRankHKBean> getMarketRankHK() {
        Map map = new HashMap();
        // Uses fixed flag 1023 on the HK endpoint; the payload is taken from the result field.
        map.put("flag", 1023);
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, "hk_mktinfo_api/fetch_market_index_other");
        return service.getMarketRankHk(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new NoDataResultFunc<MarketRankHKBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /*
     * 大盘数据(美股)
     */
    public Observable<MarketRankUSBean> getMarketRankUS() {
        Map map = new HashMap();
        // The US variant sends fixed flag 63 to its own endpoint and unwraps into
        // MarketRankUSBean.
        map.put("flag", 63);
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, "us_mktinfo_api/fetch_market_index_other");
        return service.getMarketRankUs(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new NoDataResultFunc<MarketRankUSBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Fetches trade-by-trade records from the paging endpoint. An index of -1 leaves the index key
     * out of the request entirely; any other value, including 0, is sent.
     */
    public Observable<TradeByTradeApiBean> getTradeList(MarketType marketType, String assetId, int index, int count, int
            assetSessionId) {
        String url;
        Map map = new HashMap();
        map.put("assetId", assetId);
        map.put("count", count);
        // assetSessionId is sent as an int, just as in getTimeSharing.
        map.put("assetSessionId", assetSessionId);
        if (index != -1)
            map.put("index", index);

        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/fetch_tx_list_paging";
        } else {
            url = "us_mktinfo_api/fetch_tx_list_paging";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getTradeByTrade(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<TradeByTradeApiBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Fetches bid and ask data for one asset; count is passed through unchanged.
     */
    public Observable<BuyAndSellBean> getBidAndAsk(MarketType marketType, String assetId, int count) {
        String url;
        Map map = new HashMap();
        map.put("assetId", assetId);
        map.put("count", count);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/get_bid_and_ask";
        } else {
            url = "us_mktinfo_api/get_bid_and_ask";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        // NonNullFilter at the end drops a null payload, so a successful response without data
        // produces no item instead of a null onNext.
        return service
                .getBuyAndSell(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<BuyAndSellBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .filter(new NonNullFilter<>());
    }

    /**
     * /hk_mktinfo_api/fetch_indu_list_more  //
     * /us_mktinfo_api/fetch_indu_list_more
     * （行业/板块列表）
     */
    public Observable<List<IndustryBean>> getIndustryList(MarketType marketType, int count) {
        String url;
        Map map = new HashMap();
        // Requests 50 more than count. sortField and sortDir are the fixed strings "0" and "D",
        // unlike the ETF list, which sends an int sortField and a caller-chosen direction.
        map.put("count", count + 50);
        map.put("sortField", "0");
        map.put("sortDir", "D");
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/fetch_indu_list_more";
        } else {
            url = "us_mktinfo_api/fetch_indu_list_more";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getIndustryList(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<List<IndustryBean>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * /hk_mktinfo_api/fetch_idx_list_more //
     * /us_mktinfo_api/fetch_idx_list_more
     * （指数列表）
     */
    public Observable<List<IndexObjBean>> getIndexList(MarketType marketType, int count) {
        String url;
        Map map = new HashMap();
        // Same request shape as getIndustryList: count + 50 with fixed "0" and "D" sorting; only
        // the endpoint and bean type differ.
        map.put("count", count + 50);
        map.put("sortField", "0");
        map.put("sortDir", "D");
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/fetch_idx_list_more";
        } else {
            url = "us_mktinfo_api/fetch_idx_list_more";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getIndexObjList(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<List<IndexObjBean>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * /hk_mktinfo_api/fetch_lab_list_more //
     * /us_mktinfo_api/fetch_lab_list_more
     * （标签列表）
     */
    public Observable<List<LabBean>> getLabList(MarketType marketType, int count) {
        String url;
        Map map = new HashMap();
        // Same request shape again, count + 50 with fixed "0" and "D" sorting, for the label list.
        map.put("count", count + 50);
        map.put("sortField", "0");
        map.put("sortDir", "D");
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/fetch_lab_list_more";
        } else {
            url = "us_mktinfo_api/fetch_lab_list_more";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getLabList(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<List<LabBean>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * get_one_ts   // get_one_ts_us
     */
    public Observable<TimeSharingApiBean> getOneTimeSharing(MarketType marketType, String assetId, String dateMs) {
        String url;
        Map map = new HashMap();
        map.put("assetId", assetId);
        map.put("dateMs", dateMs);
        if (marketType == MarketType.HK) {
            url = "get_one_ts";
        } else {
            url = "get_one_ts_us";
        }
        // Unlike the other methods, the path has no mktinfo prefix, and the map is signed with
        // SignUtils.buildRequestParams instead of buildHkUsRequest. dateMs is sent as the caller's
        // string.
        Map<String, String> hsMap = SignUtils.buildRequestParams(map, url);
        return service
                .getTimeSharing(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new NoDataResultFunc<TimeSharingApiBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * /hk_mktinfo_api/get_timesharing  //
     * /us_mktinfo_api/get_timesharing
     */
    public Observable<TimeSharingApiBean> getTimeSharing(MarketType marketType, String assetId, int assetSessionId) {
        String url;
        Map map = new HashMap();
        map.put("assetId", assetId);
        // Keyed by assetId and assetSessionId, whereas getOneTimeSharing is keyed by a date
        // instead.
        map.put("assetSessionId", assetSessionId);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/get_timesharing";
        } else {
            url = "us_mktinfo_api/get_timesharing";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getTimeSharing(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new NoDataResultFunc<TimeSharingApiBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * /hk_mktinfo_api/get_index_of_indu  //
     * /us_mktinfo_api/get_index_of_indu
     */
    public Observable<HistoryProfitBody> getIndustryHistoryProfit(MarketType marketType, String bizCode, int count) {
        String url;
        Map map = new HashMap();
        map.put("count", count);
        // bizCode is sent as induCode here; getLabHistoryProfit sends the same argument as labId.
        map.put("induCode", bizCode);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/get_index_of_indu";
        } else {
            url = "us_mktinfo_api/get_index_of_indu";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getHistoryProfit(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new NoDataResultFunc<HistoryProfitBody>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }


    /**
     * Needs only the asset id; the five-day payload is read from the result field by
     * NoDataResultFunc.
     */
    public Observable<FiveDayTimeSharing> getFiveDayTimeSharing(MarketType marketType, String assetId) {
        String url;
        Map map = new HashMap();
        map.put("assetId", assetId);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/get_five_ts";
        } else {
            url = "us_mktinfo_api/get_five_ts";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getFiveDayTimeSharing(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new NoDataResultFunc<FiveDayTimeSharing>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * /hk_mktinfo_api/get_index_of_lab  //
     * /us_mktinfo_api/get_index_of_lab
     */
    public Observable<HistoryProfitBody> getLabHistoryProfit(MarketType marketType, String bizCode, int count) {
        String url;
        Map map = new HashMap();
        map.put("count", count);
        map.put("labId", bizCode);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/get_index_of_lab";
        } else {
            url = "us_mktinfo_api/get_index_of_lab";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        // Calls getHistoryProfitDetail rather than the getHistoryProfit used for industries,
        // though both emit HistoryProfitBody.
        return service
                .getHistoryProfitDetail(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new NoDataResultFunc<HistoryProfitBody>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * /hk_mktinfo_api/get_history_quot // /us_mktinfo_api/get_history_quot
     */
    public Observable<List<KQuotationBean>> getHistoryQuotes(MarketType marketType, String assetId, String type, int count
            , String adjust) {
        String url;
        Map map = new HashMap();
        map.put("assetId", assetId);
        map.put("type", type);
        map.put("count", count);
        // ts is sent as the integer 0 here, while the four indicator methods below send an empty
        // string.
        map.put("ts", 0);
        map.put("adjust", adjust);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/get_history_quot";
        } else {
            url = "us_mktinfo_api/get_history_quot";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getKQuotationList(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<List<KQuotationBean>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * /hk_mktinfo_api/get_idc_kdj // /us_mktinfo_api/get_idc_kdj
     */
    public Observable<List<KDJBean>> getKdj(MarketType marketType, String assetId, String type, int count, String adjust) {
        String url;
        Map map = new HashMap();
        map.put("assetId", assetId);
        map.put("type", type);
        map.put("count", count);
        // getKdj, getMacd, getRsi and getBoll build identical maps (assetId, type, count, empty
        // ts, adjust). They differ only in endpoint, service method and bean type.
        map.put("ts", "");
        map.put("adjust", adjust);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/get_idc_kdj";
        } else {
            url = "us_mktinfo_api/get_idc_kdj";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getKdjList(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<List<KDJBean>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * /hk_mktinfo_api/get_idc_macd // /us_mktinfo_api/get_idc_macd
     */
    public Observable<List<MACDBean>> getMacd(MarketType marketType, String assetId, String type, int count, String adjust) {
        String url;
        Map map = new HashMap();
        map.put("assetId", assetId);
        map.put("type", type);
        map.put("count", count);
        // Same map as getKdj; only the MACD endpoint and bean type differ.
        map.put("ts", "");
        map.put("adjust", adjust);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/get_idc_macd";
        } else {
            url = "us_mktinfo_api/get_idc_macd";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getMacdList(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<List<MACDBean>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * /hk_mktinfo_api/get_idc_rsi // /us_mktinfo_api/get_idc_rsi
     */
    public Observable<List<RSIBean>> getRsi(MarketType marketType, String assetId, String type, int count, String adjust) {
        String url;
        Map map = new HashMap();
        map.put("assetId", assetId);
        map.put("type", type);
        map.put("count", count);
        // Same map as getKdj; only the RSI endpoint and bean type differ.
        map.put("ts", "");
        map.put("adjust", adjust);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/get_idc_rsi";
        } else {
            url = "us_mktinfo_api/get_idc_rsi";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getRsiList(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<List<RSIBean>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * /hk_mktinfo_api/get_idc_boll // /us_mktinfo_api/get_idc_boll
     */
    public Observable<List<BOLLBean>> getBoll(MarketType marketType, String assetId, String type, int count, String adjust) {
        String url;
        Map map = new HashMap();
        map.put("assetId", assetId);
        map.put("type", type);
        map.put("count", count);
        // Same map as getKdj; only the BOLL endpoint and bean type differ.
        map.put("ts", "");
        map.put("adjust", adjust);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/get_idc_boll";
        } else {
            url = "us_mktinfo_api/get_idc_boll";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getBollList(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc<List<BOLLBean>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * hk_mktinfo_api/subscribe // us_mktinfo_api/subscribe
     */
    public Observable subscribe(MarketType marketType, String requestNo, List<String> assetIds, String funId, String
            chId) {
        String url;
        Map map = new HashMap();
        // The caller's requestNo, funId and chId go under the keys reqNo, funIds and chnId. The
        // method returns a raw Observable because DataResultFunc is used without a type argument.
        map.put("reqNo", requestNo);
        map.put("funIds", funId);
        map.put("chnId", chId);
        // assetIds is added only when ListUtils.isNotEmpty accepts the list; otherwise the request
        // carries no assetIds key at all.
        if (ListUtils.isNotEmpty(assetIds))
            map.put("assetIds", assetIds);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/subscribe";
        } else {
            url = "us_mktinfo_api/subscribe";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getQuotationResult(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * hk_mktinfo_api/unsubscribe // us_mktinfo_api/unsubscribe
     */
    public Observable unsubscribe(MarketType marketType, String requestNo, List<String> assetIds, String funId, String
            chId) {
        String url;
        Map map = new HashMap();
        map.put("reqNo", requestNo);
        map.put("funIds", funId);
        map.put("chnId", chId);
        // unsubscribe adds the fixed type "P" and calls getQuotationStatus instead of
        // getQuotationResult; apart from that it builds the same map as subscribe.
        map.put("type", "P");
        if (ListUtils.isNotEmpty(assetIds))
            map.put("assetIds", assetIds);
        if (marketType == MarketType.HK) {
            url = "hk_mktinfo_api/unsubscribe";
        } else {
            url = "us_mktinfo_api/unsubscribe";
        }
        Map<String, String> hsMap = SignUtils.buildHkUsRequest(map, url);
        return service
                .getQuotationStatus(hsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataResultFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    //用于直接返回的code，data
    private static class DataResultFunc<T> implements Func1<QuotationHttpResult<T>, T> {
        /**
         * Unwraps responses whose body sits under data. It runs on the main thread because every
         * caller applies observeOn before mapping with it.
         */
        @Override
        public T call(QuotationHttpResult<T> httpResult) {
            // Dialog info is shown before the code is checked, so a failing response can still
            // display its dialog.
            RxHelper.showDialogInfo(httpResult.getDialogInfo());
            // Any nonzero code aborts the stream: the thrown ApiException reaches subscribers as
            // onError, carrying the server's code and message.
            if (httpResult.getCode() != 0) {
                throw new ApiException(httpResult.getCode(), httpResult.getMessage());
            }

            // With code 0 the data is returned as-is and may be null; several callers add their
            // own null guard after this step.
            return httpResult.getData();
        }
    }

    //用于直接返回的code，result
    private static class NoDataResultFunc<T> implements Func1<QuotationHttpNoDataResult<T>, T> {
        /**
         * Same checks as DataResultFunc, used for endpoints whose payload sits under result
         * instead of data.
         */
        @Override
        public T call(QuotationHttpNoDataResult<T> httpResult) {
            // Shown before the code check here too, so dialogs appear for failing responses as
            // well.
            RxHelper.showDialogInfo(httpResult.getDialogInfo());
            if (httpResult.getCode() != 0) {
                throw new ApiException(httpResult.getCode(), httpResult.getMessage());
            }

            // With code 0 the result field is returned unchanged, null included, since no caller
            // of this unwrapper adds a null guard.
            return httpResult.getResult();
        }
    }
}
