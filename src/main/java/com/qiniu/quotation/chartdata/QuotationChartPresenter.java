/*
 * Loads and prepares stock chart data for one asset and hands it to a ChartDataListener callback.
 * loadChartType cancels any running request, clears the K-line caches and starts one RxJava
 * request: one-day or dated time-sharing, five-day time-sharing, or K-line bars for a period code.
 * Results are observed on the Android main thread. Time-sharing responses fill primaryChart or
 * secondaryChart from the base class and become price, average, turnover-bar and range lists,
 * while K-line responses become a KQuotationParams built by toKQuotationParams. After
 * subscribeQuote, socket pushes reach onPushData, which merges them into primaryChart while the
 * one-day chart is selected; getPointDetail reads back the cached K-line lists.
 */
package com.qiniu.quotation.chartdata;

import android.content.Context;
import android.text.TextUtils;

import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.main.bean.KQuotationBean;
import com.bs.trade.main.bean.KQuotationParams;
import com.bs.trade.main.bean.StockBaseBean;
import com.bs.trade.main.bean.StockChartBean;
import com.bs.trade.main.bean.TimeSharingApiBean;
import com.bs.trade.main.bean.TimeSharingBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.MarketUtils;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.model.FiveDayTimeSharing;
import com.bs.trade.quotation.event.QuotationTimeEvent;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.net.QuotationSubscriber;
import com.bs.trade.quotation.repo.TimeSharingRepository;
import com.bs.trade.quotation.repo.impl.TimeSharingRepositoryImpl;
import com.qiniu.SocketUtil;
import com.qiniu.adf.interfaces.ResultCallback;
import com.qiniu.quotation.common.ChartType;
import com.qiniu.quotation.custumview.chartview.viewbeans.BarChartView;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer;
import com.qiniu.quotation.utils.ChartMath;
import com.qiniu.quotation.utils.ReWriteTreeSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;

public class QuotationChartPresenter extends BaseChartPresenter {
    /**
     * Asset whose id is used in every request, in the socket subscription and as the filter for
     * pushed rows.
     */
    private StockBaseBean stock;
    private final MarketType marketType;
    private TimeSharingRepository repository;
    private Subscription subscription;
    /**
     * Positions in the five-day data set where a new calendar day starts; buildTimeMillis clears
     * and refills it on each five-day response.
     */
    private List<Integer> dayBreakIndexes = new ArrayList<>();
    /**
     * Number of bars asked for in each K-line request.
     */
    private int dataCount = 400;
    /**
     * Selected trading session; it is sent with the one-day request and compared in onPushData
     * with the time band computed there, so pushes from another band are dropped.
     */
    private int sessionStatus = 1;
    /**
     * K-line caches filled by toKQuotationParams; the candle, MA, turnover-bar and time lists are
     * appended together, so position i in each describes the same bar, which getPointDetail relies
     * on.
     */
    private List<CandleChartDrawer.Candle> candleList;
    private List<String> ma5List ; //5移动平均线
    private List<String> ma10List ; //10移动平均线
    private List<String> ma20List ; //20移动平均线
    private List<BarChartView.BarData> turnoverList ; //成交量
    private List<Long> timeMills ;

    /**
     * Creates the caches up front so clearCachedData and getPointDetail work before any response;
     * the repository created here serves every time-sharing request.
     */
    public QuotationChartPresenter(Context context, MarketType marketType, StockBaseBean stock) {
        super(context);
        this.stock = stock;
        this.marketType = marketType;
        repository = new TimeSharingRepositoryImpl();
        candleList = new ArrayList<>();
        ma5List = new ArrayList<>();
        ma10List = new ArrayList<>();
        ma20List = new ArrayList<>();
        turnoverList = new ArrayList<>();
        timeMills = new ArrayList<>();
    }

    /**
     * Returns the live list, so a caller holding it sees it emptied and refilled by the next
     * five-day response.
     */
    public List<Integer> getDayBreakIndexes() {
        return dayBreakIndexes;
    }

    public void onStart() {

    }

    public void onStop() {

    }

    /**
     * Takes effect on the next one-day request and on the push filter; a request already running
     * is not restarted.
     */
    public void setSessionStatus(int status) {
        this.sessionStatus = status;
    }

    /**
     * Each handled type runs the same steps in order: cancel the previous subscription so its
     * result no longer arrives, clear the K-line caches that toKQuotationParams appends to, start
     * the request, then store chartType, which the K-line subscriber reads when bars arrive to
     * pick the notify method. Types 1, 2 and 6 are time-sharing; 3 to 5 and 13 to 21 map to period
     * codes such as "D" or "m5". Any other type changes nothing and leaves the previous request
     * running.
     */
    public void loadChartType(int type, JSONObject param, long timeInMillis) {
        switch (type) {
            case 1://一天
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                clearCachedData();
                subscription = requestTimeSharing();
                this.chartType = type;
                break;
            case 2://五天
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                clearCachedData();
                subscription = requestFiveDayTimeSharing();
                this.chartType = type;
                break;
            case 3://日线
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                clearCachedData();
                subscription = requestKQuotation("D", dataCount);
                this.chartType = type;
                break;
            case 4://周线
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                clearCachedData();
                subscription = requestKQuotation("W", dataCount);
                this.chartType = type;
                break;
            case 5://月线
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                clearCachedData();
                subscription = requestKQuotation("M", dataCount);
                this.chartType = type;
                break;
            case 6://指定日期的分时
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                clearCachedData();
                // The chosen day is passed on as its millisecond value.
                subscription = requestTimeSharingByDate(timeInMillis);
                this.chartType = type;
                break;
            // Minute, hour, quarter and year periods; values outside 13 to 21 reach no case and
            // have no effect.
            default:
                switch (type) {
                    case 13://1分钟
                        if (subscription != null) {
                            subscription.unsubscribe();
                        }
                        clearCachedData();
                        subscription = requestKQuotation("m1", dataCount);
                        this.chartType = type;
                        break;
                    case 14://5分钟
                        if (subscription != null) {
                            subscription.unsubscribe();
                        }
                        clearCachedData();
                        subscription = requestKQuotation("m5", dataCount);
                        this.chartType = type;
                        break;
                    case 15://15分钟
                        if (subscription != null) {
                            subscription.unsubscribe();
                        }
                        clearCachedData();
                        subscription = requestKQuotation("m15", dataCount);
                        this.chartType = type;
                        break;
                    case 16://30分钟
                        if (subscription != null) {
                            subscription.unsubscribe();
                        }
                        clearCachedData();
                        subscription = requestKQuotation("m30", dataCount);
                        this.chartType = type;
                        break;
                    case 17://1小时
                        if (subscription != null) {
                            subscription.unsubscribe();
                        }
                        clearCachedData();
                        subscription = requestKQuotation("m60", dataCount);
                        this.chartType = type;
                        break;
                    case 18://2小时
                        if (subscription != null) {
                            subscription.unsubscribe();
                        }
                        clearCachedData();
                        subscription = requestKQuotation("m120", dataCount);
                        this.chartType = type;
                        break;
                    case 19://4小时
                        if (subscription != null) {
                            subscription.unsubscribe();
                        }
                        clearCachedData();
                        subscription = requestKQuotation("m240", dataCount);
                        this.chartType = type;
                        break;
                    case 20://季线
                        if (subscription != null) {
                            subscription.unsubscribe();
                        }
                        clearCachedData();
                        subscription = requestKQuotation("Q", dataCount);
                        this.chartType = type;
                        break;
                    case 21://年线
                        if (subscription != null) {
                            subscription.unsubscribe();
                        }
                        clearCachedData();
                        subscription = requestKQuotation("Y", dataCount);
                        this.chartType = type;
                        break;
                }
                break;
        }
    }

    /**
     * Resets only the K-line caches; the chart data sets are replaced by their own response
     * handlers and dayBreakIndexes by buildTimeMillis.
     */
    private void clearCachedData() {
        candleList.clear();
        ma5List.clear();
        ma10List.clear();
        ma20List.clear();
        turnoverList.clear();
        timeMills.clear();
    }


    /**
     * Cancels the current request without touching cached or chart data; a later loadChartType
     * unsubscribes the same object again, which RxJava treats as a no-op.
     */
    public void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Same handling as requestTimeSharing, for one given day; the millisecond value goes to the
     * repository as decimal text.
     */
    private Subscription requestTimeSharingByDate(long timeMills) {
        return repository.getTimeSharingOnDate(marketType, stock.getAssetId(),String.valueOf(timeMills))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<TimeSharingApiBean>(true) {
                    @Override
                    public void onErrorHandled(Throwable t) {
                        // On failure the error is logged and notifyFailed(-1, null) is sent; no
                        // chart data is changed, so the previous chart stays as it was.
                        LogUtils.error(t, t.getMessage());
                        notifyFailed(-1, null);

                    }
                    @Override
                    public void onNext(TimeSharingApiBean bean) {
                        handleTimeSharingResponse(bean);
                    }
                });
    }

    private Subscription requestTimeSharing() {
        // sessionStatus is read when the request starts, not when the response arrives.
        return repository.getTimeSharing(marketType, stock.getAssetId(), sessionStatus)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<TimeSharingApiBean>(true) {
                    @Override
                    public void onErrorHandled(Throwable t) {
                        LogUtils.error(t, t.getMessage());
                        notifyFailed(-1, null);

                    }
                    @Override
                    public void onNext(TimeSharingApiBean bean) {
                        handleTimeSharingResponse(bean);
                    }
                });
    }

    /**
     * Replaces primaryChart's contents with the response and derives the lists the one-day view
     * draws. A null bean is ignored with no notification at all; a null data list is replaced by
     * an empty one so the size checks below and the listener both get a list.
     */
    private void handleTimeSharingResponse(TimeSharingApiBean bean) {
        if (bean != null) {
            if (bean.getData() == null) {
                bean.setData(new ArrayList<TimeSharingBean>());
            }
            if (CollectionUtils.sizeOf(bean.getData()) > 0) {
                // Posts the time of the last point in the raw response list so other screens learn
                // the latest quote time.
                org.greenrobot.eventbus.EventBus.getDefault().post(new QuotationTimeEvent(stock.getAssetId(), bean.getData().get(bean.getData().size() - 1).getTimeMillis()));
            }
            // The points pass through a ReWriteTreeSet before reaching the chart, so the chart
            // holds what that set keeps of them, while the listener still gets the raw response
            // list as timeSharing.
            ReWriteTreeSet<TimeSharingBean> timeSharingBeen = new ReWriteTreeSet<>();
            timeSharingBeen.addAll(bean.getData());
            String preClose = ObjectConverter.toStringSafe(bean.getPreClose());
            // When the converted previous close is the text "null", "0.0" is used instead so
            // setYesterdayClose and the BigDecimal below get a number.
            if ("null".equals(preClose)) {
                preClose = "0.0";
            }
            primaryChart.setYesterdayClose(preClose);
            primaryChart.setDarkTs(bean.getDarkTs());
            // Clearing first makes a new response replace, not merge with, earlier points,
            // including any merged from pushes.
            primaryChart.getDataSet().clear();
            primaryChart.getDataSet().addAll(timeSharingBeen);
            List<String> nowPriceList = getNowPrices(primaryChart);
            List<String> aveprice = getAveragePrices(primaryChart);
            List<BarChartView.BarData> volumelist = buildTurnoverEntries(primaryChart);

            String maxPrice, minPrice;


            Map<String, String> priceMap = buildPriceRange(primaryChart);

            // With no points the range is the previous close plus and minus 1%: a close of 20.00
            // gives 20.20 and 19.80 before formatting. US prices go through formatUsPrice, others
            // through three-decimal formatting. With the "0.0" fallback both bounds are zero.
            if (CollectionUtils.sizeOf(bean.getData()) == 0) {//无数据时以昨收上下1%作为价格区间
                BigDecimal yesterDay = new BigDecimal(preClose);

                BigDecimal maxDecimal = yesterDay.multiply(new BigDecimal("1.01"));
                BigDecimal minDecimal = yesterDay.multiply(new BigDecimal("0.99"));
                if (marketType == MarketType.US) {
                    maxPrice = NumberFormatter.formatUsPrice(maxDecimal);
                    minPrice = NumberFormatter.formatUsPrice(minDecimal);
                } else {
                    maxPrice = NumberFormatter.formatThreeDecimals(maxDecimal);
                    minPrice = NumberFormatter.formatThreeDecimals(minDecimal);
                }
            } else {
                maxPrice = priceMap.get("maxPrice");
                minPrice = priceMap.get("minPrice");
            }

            String maxVolume = getMaxTurnover(primaryChart);

            // Success is reported before the data, and isAdd is false to mark a full load rather
            // than a pushed update.
            notifySuccess(0, "");
            notifyOneDayData(nowPriceList, aveprice, volumelist, maxPrice, minPrice, maxVolume, bean.getDarkTs(),false, bean.getData());
        }
    }

    private Subscription requestFiveDayTimeSharing() {
        // Five-day data goes to secondaryChart, so the one-day chart in primaryChart is left
        // untouched.
        return repository.getFiveDayTimeSharing(marketType, stock.getAssetId())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<FiveDayTimeSharing>(true) {
                    @Override
                    public void onErrorHandled(Throwable t) {
                        LogUtils.error(t, t.getMessage());
                        notifyFailed(-1, null);

                    }
                    @Override
                    public void onNext(FiveDayTimeSharing bean) {
                        handleFiveDayTimeSharing(bean);
                    }
                });
    }

    /**
     * Five-day counterpart of the one-day handler: it fills secondaryChart, also builds per-day
     * axis labels and day-break indexes, takes the price range from buildPriceRange even when
     * there are no points, and posts no time event.
     */
    private void handleFiveDayTimeSharing(FiveDayTimeSharing bean) {
        if (bean == null) {
            return;
        }
        ReWriteTreeSet<TimeSharingBean> timeSharingBeen = new ReWriteTreeSet<>();
        timeSharingBeen.addAll(bean.getData());
        String preClose = ObjectConverter.toStringSafe(bean.getPreClose());
        if ("null".equals(preClose)) {
            preClose = "0.0";
        }
        secondaryChart.setYesterdayClose(preClose);
        secondaryChart.getDataSet().clear();
        secondaryChart.getDataSet().addAll(timeSharingBeen);
        List<String> nowPriceList = getNowPrices(secondaryChart);
        List<String> averagePriceList = getAveragePrices(secondaryChart);
        List<BarChartView.BarData> volumelist = buildTurnoverEntries(secondaryChart);
        Map<String, String> priceMap = buildPriceRange(secondaryChart);
        String maxPrice = priceMap.get("maxPrice");
        String minPrice = priceMap.get("minPrice");
        String maxVolume = getMaxTurnover(secondaryChart);
        // Must run after the data set is filled; as a side effect it rebuilds dayBreakIndexes.
        List<Long> timeList = buildTimeMillis(secondaryChart);
        notifySuccess(0, "");
        notifyFiveDayData(nowPriceList, averagePriceList, volumelist, timeList, maxPrice, minPrice, maxVolume, bean.getData());
    }

    private Subscription requestKQuotation(String type,int count ) {
        // Asks for count bars of the given period code for this asset.
        return QuotationApi.getInstance().getHistoryQuotes(marketType, stock.getAssetId(), type, count, "F")
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<List<KQuotationBean>>(true) {
                    @Override
                    public void onErrorHandled(Throwable t) {
                        LogUtils.error(t, t.getMessage());
                        notifyFailed(-1, null);

                    }

                    @Override
                    public void onNext(List<KQuotationBean> bean) {
                        // The switch is on chartType at delivery time, not on the requested type,
                        // so chartType must name the same period; an unmatched value drops the
                        // bars without any notification.
                        switch (chartType) {
                            case 13://1分钟
                                handleOneMinuteQuotations(bean);
                                break;
                            case 14://5分钟
                                handleFiveMinuteQuotations(bean);
                                break;
                            case 15://15分钟
                                handleFifteenMinuteQuotations(bean);
                                break;
                            case 16://30分钟
                                handleThirtyMinuteQuotations(bean);
                                break;
                            case 17://1小时
                                handleOneHourQuotations(bean);
                                break;
                            case 18://2小时
                                handleTwoHourQuotations(bean);
                                break;
                            case 19://4小时
                                handleFourHourQuotations(bean);
                                break;
                            case 3://日线
                                handleDayQuotations(bean);
                                break;
                            case 4://周线
                                handleWeekQuotations(bean);
                                break;
                            case 5://月线
                                handleMonthQuotations(bean);
                                break;
                            case 20://季线
                                handleQuarterQuotations(bean);
                                break;
                            case 21://年线
                                handleYearQuotations(bean);
                                break;

                        }
                    }
                });
    }


    /**
     * k线日线处理
     */
    private void handleDayQuotations(List<KQuotationBean> bean) {
        KQuotationParams params;
        // When ListUtils.isNotEmpty is false, neither success nor data is sent, so the listener
        // keeps its previous chart and gets no signal.
        if (ListUtils.isNotEmpty(bean)) {
            params = toKQuotationParams(bean);
            notifySuccess(0, "");
            notifyKDayData(params);
        }
    }

    /**
     * k线周线处理
     */
    private void handleWeekQuotations(List<KQuotationBean> bean) {
        KQuotationParams params;
        // Same pattern as the day handler; only the notify method differs.
        if (ListUtils.isNotEmpty(bean)) {
            params = toKQuotationParams(bean);
            notifySuccess(0, "");
            notifyKWeekData(params);
        }
    }

    /**
     * k线月线处理
     */
    private void handleMonthQuotations(List<KQuotationBean> bean) {
        KQuotationParams params;
        // Same pattern as the day handler, delivering monthly bars.
        if (ListUtils.isNotEmpty(bean)) {
            params = toKQuotationParams(bean);
            notifySuccess(0, "");
            notifyKMonthData(params);
        }
    }

    /**
     * k线1分钟处理
     */
    private void handleOneMinuteQuotations(List<KQuotationBean> bean) {
        KQuotationParams params;
        // Same pattern as the day handler, delivering one-minute bars.
        if (ListUtils.isNotEmpty(bean)) {
            params = toKQuotationParams(bean);
            notifySuccess(0, "");
            notifyKOneMinuteData(params);
        }
    }

    /**
     * k线5分钟处理
     */
    private void handleFiveMinuteQuotations(List<KQuotationBean> bean) {
        KQuotationParams params;
        // Same pattern as the day handler, delivering five-minute bars.
        if (ListUtils.isNotEmpty(bean)) {
            params = toKQuotationParams(bean);
            notifySuccess(0, "");
            notifyKFiveMinuteData(params);
        }
    }

    /**
     * k线15分钟处理
     */
    private void handleFifteenMinuteQuotations(List<KQuotationBean> bean) {
        KQuotationParams params;
        if (ListUtils.isNotEmpty(bean)) {
            params = toKQuotationParams(bean);
            notifySuccess(0, "");
            notifyKFifteenMinuteData(params);
        }
    }

    /**
     * k线30分钟处理
     */
    private void handleThirtyMinuteQuotations(List<KQuotationBean> bean) {
        KQuotationParams params;
        if (ListUtils.isNotEmpty(bean)) {
            params = toKQuotationParams(bean);
            notifySuccess(0, "");
            notifyKThirtyMinuteData(params);
        }
    }

    /**
     * k线1小时处理
     */
    private void handleOneHourQuotations(List<KQuotationBean> bean) {
        KQuotationParams params;
        if (ListUtils.isNotEmpty(bean)) {
            params = toKQuotationParams(bean);
            notifySuccess(0, "");
            notifyKOneHourData(params);
        }
    }

    /**
     * k线2小时处理
     */
    private void handleTwoHourQuotations(List<KQuotationBean> bean) {
        KQuotationParams params;
        if (ListUtils.isNotEmpty(bean)) {
            params = toKQuotationParams(bean);
            notifySuccess(0, "");
            notifyKTwoHourData(params);
        }
    }

    /**
     * k线4小时处理
     */
    private void handleFourHourQuotations(List<KQuotationBean> bean) {
        KQuotationParams params;
        if (ListUtils.isNotEmpty(bean)) {
            params = toKQuotationParams(bean);
            notifySuccess(0, "");
            notifyKFourHourData(params);
        }
    }
    /**
     * 季线
     */
    private void handleQuarterQuotations(List<KQuotationBean> bean) {
        KQuotationParams params;
        // Same pattern as the day handler, delivering quarterly bars.
        if (ListUtils.isNotEmpty(bean)) {
            params = toKQuotationParams(bean);
            notifySuccess(0, "");
            notifyKQuarterData(params);
        }
    }
    /**
     * 年线
     */
    private void handleYearQuotations(List<KQuotationBean> bean) {
        KQuotationParams params;
        // Same pattern as the day handler, delivering yearly bars.
        if (ListUtils.isNotEmpty(bean)) {
            params = toKQuotationParams(bean);
            notifySuccess(0, "");
            notifyKYearData(params);
        }
    }

    /**
     * Appends one entry per bar to every K-line cache, then scans the most recent bars for the
     * price and turnover range. Because it appends, it relies on loadChartType having cleared the
     * caches first; otherwise the lists would grow past the response and the per-bar index set
     * below would repeat.
     */
    private KQuotationParams toKQuotationParams(List<KQuotationBean> bean) {
        KQuotationParams params;
        for (int i = 0; i < bean.size(); i++) {
            KQuotationBean quotationBean = bean.get(i);
            CandleChartDrawer.Candle dataPoint= new CandleChartDrawer.Candle();
            // The index is the bar's position within this response, which equals its list position
            // only when the caches started empty.
            dataPoint.setIndex(i);
            dataPoint.setTimestamp(quotationBean.getTimeMillis());
            dataPoint.setOpen((float) ObjectConverter.toDouble(quotationBean.getOpenPrice()));
            dataPoint.setHigh((float) ObjectConverter.toDouble(quotationBean.getHeightPrice()));
            dataPoint.setLow((float) ObjectConverter.toDouble(quotationBean.getLowPrice()));
            dataPoint.setClose((float) ObjectConverter.toDouble(quotationBean.getClosePrice()));
            dataPoint.setYesterdayClose((float) ObjectConverter.toDouble(quotationBean.getYesterdayPrice()));
            dataPoint.setVolume((long) ObjectConverter.toDouble(quotationBean.getVolume()));
            dataPoint.setTurnover(ObjectConverter.toDouble(quotationBean.getTurnover()));
            dataPoint.setBarCount(stock.getStkType());
            candleList.add(dataPoint);

            ma5List.add(ObjectConverter.toStringOrZero(Double.valueOf(quotationBean.getMa5())));
            ma10List.add(ObjectConverter.toStringOrZero(Double.valueOf(quotationBean.getMa10())));
            ma20List.add(ObjectConverter.toStringOrZero(Double.valueOf(quotationBean.getMa20())));

            double turnOverData;
            // Bar sign for the turnover chart: open 10 and close 10.5 give 1, open 10.5 and close
            // 10 give -1. When open equals close, the close is compared with the previous close
            // instead, so open = close = 10 with previous close 9.8 gives 1; all three equal gives
            // 0.
            if (dataPoint.getOpen() < dataPoint.getClose()) {
                turnOverData = 1;
            } else if (dataPoint.getOpen() > dataPoint.getClose()) {
                turnOverData = -1;
            } else if (dataPoint.getClose() > dataPoint.getYesterdayClose()) {
                turnOverData = 1;
            } else if (dataPoint.getClose() < dataPoint.getYesterdayClose()) {
                turnOverData = -1;
            } else {
                turnOverData = 0;
            }
            // The bar height is the turnover, not the volume.
            turnoverList.add(new BarChartView.BarData(turnOverData, (float) ObjectConverter.toDouble(quotationBean.getTurnover())));

            long milliSeconds = ObjectConverter.toLong(Long.valueOf(quotationBean.getTimeMillis()));
            timeMills.add(milliSeconds);

        }
        // The range covers only the last K_MONTH_BIG point-count bars, or all bars when there are
        // fewer; indexTemp is then negative and startIndex becomes 0.
        int indexTemp = candleList.size() - ChartType.K_MONTH_BIG.getPointNum();
        int startIndex = Math.max(indexTemp, 0);

        // With an empty list the loop never runs and all three bounds stay 0.
        float maxPrice = 0, minPrice = 0, maxTurnover = 0;
        for (int i = startIndex; i <  candleList.size(); i++) {
            CandleChartDrawer.Candle point = candleList.get(i);
            // The first scanned bar seeds the range: index indexTemp when enough bars exist,
            // otherwise index 0.
            if (i == indexTemp || i == 0) {
                maxPrice = point.getHigh();
                minPrice = point.getLow();
                maxTurnover = turnoverList.get(i).getValue();
            } else {
                // 设置最大值
                maxPrice = Math.max(point.getHigh(), maxPrice);
                // 设置最小值
                if ((point.getLow() < minPrice || minPrice <= 0) && point.getLow() > 0) {
                    // Lows of zero or below are skipped, and a non-positive minimum is replaced by
                    // the next positive low: a seed low of 0 followed by lows 5 and 4 ends at 4.
                    // If every low is non-positive the seed remains.
                    minPrice = point.getLow();
                }
                // 设置成交量最大值
                maxTurnover = Math.max(maxTurnover, turnoverList.get(i).getValue());
            }
        }

        // The cache fields themselves are handed to the setters; the bounds become strings through
        // float's default text form, so 12.5f becomes "12.5".
        params = new KQuotationParams();
        params.setCandleLineBeanList(candleList);
        params.setMa5List(ma5List);
        params.setMa10List(ma10List);
        params.setMa20List(ma20List);
        params.setTurnoverList(turnoverList);
        params.setTimeMills(timeMills);
        params.setMaxPrice(maxPrice+"");
        params.setMinPrice(minPrice+"");
        params.setMaxTurnover(maxTurnover+"");

        return params;
    }

    /**
     * 获取指定位置的详情
     */
    public Map<String, String> getPointDetail(int position) {
        // Reads one bar from the caches of the last K-line load. A position at or past the end
        // returns null; a negative position is not checked and ArrayList.get throws. Example:
        // close 11 and previous close 10 give change 1.0 and changepercent 10.0; a previous close
        // of 0 makes changepercent Infinity or NaN under float division.
        Map<String, String> map = new HashMap<>();
        if (position < candleList.size()) {
            CandleChartDrawer.Candle point = candleList.get(position);
            map.put("date", point.getTimestamp() + "");
            map.put("hight", point.getHigh() + "");
            map.put("low", point.getLow() + "");
            map.put("close", point.getClose() + "");
            float yesterday = point.getYesterdayClose();
            map.put("change", (point.getClose() - yesterday) + "");
            map.put("open", point.getOpen() + "");
            map.put("changepercent", (point.getClose() - yesterday) / yesterday * 100 + "");
            map.put("yesterday", yesterday + "");
            // The MA strings come from the lists filled alongside candleList, so the same position
            // names the same bar.
            map.put("ma5", ma5List.get(position));
            map.put("ma10", ma10List.get(position));
            map.put("ma20", ma20List.get(position));
            map.put("volume", point.getVolume() + "");
            map.put("turnOver", point.getTurnover() + "");
            return map;
        }
        return null;
    }

    /**
     * 根据时间筛选出相差一天的X轴时间列表
     */
    private List<Long> buildTimeMillis(StockChartBean<TimeSharingBean> data) {
        // Walks the data set in order and keeps the first point plus every point whose calendar
        // day differs from the last recorded day start. Example: 390 points of one day followed by
        // points of the next gives labels for points 0 and 390 and dayBreakIndexes [390]; the
        // first point is a label but never a break index.
        dayBreakIndexes.clear();
        List<Long> labelList = new ArrayList<>();
        Calendar calendar1;
        Calendar calendar2;
        // HK assets use Locale.CHINA calendars, which keep the device's default time zone; all
        // others use New York time, so their day boundary is midnight there.
        if (MarketUtils.isHkStock(stock.getAssetId())) {
            calendar1 = Calendar.getInstance(Locale.CHINA);
            calendar2 = Calendar.getInstance(Locale.CHINA);
        } else {
            TimeZone tz = TimeZone.getTimeZone("America/New_York");
            calendar1 = Calendar.getInstance(Locale.US);
            calendar1.setTimeZone(tz);

            calendar2 = Calendar.getInstance(Locale.US);
            calendar2.setTimeZone(tz);
        }

        long dateMillis;
        int index = 0;
        for (TimeSharingBean pointValues : data.getDataSet()) {
            dateMillis = pointValues.getTimeMillis();
            calendar1.setTimeInMillis(dateMillis);
            if (index == 0) {//第一天数据
                calendar2.setTimeInMillis(dateMillis);
                labelList.add(pointValues.getTimeMillis());
            } else {
                // The year is compared too, so the same day number in two different years still
                // counts as a new day.
                if (calendar1.get(Calendar.DAY_OF_YEAR) != calendar2.get(Calendar.DAY_OF_YEAR)//每天的第一个数据或者跨年的第一条数据
                        || calendar1.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR)) {
                    dayBreakIndexes.add(index);
                    labelList.add(pointValues.getTimeMillis());
                    // calendar2 moves to the new day's first point so later points of that day do
                    // not match again.
                    calendar2.setTimeInMillis(dateMillis);
                }
            }
            index++;
        }
        return labelList;
    }

    /**
     * 获取最新的当前价格集合，用于画现价
     */
    private List<String> getNowPrices(StockChartBean<TimeSharingBean> data) {
        // Order follows the data set's iteration, so position i lines up with the averages and
        // turnover bars built from the same set.
        ReWriteTreeSet<TimeSharingBean> dataSet = data.getDataSet();
        List<String> nowPricesList = new ArrayList<>();
        for (TimeSharingBean entry : dataSet) {
            nowPricesList.add(entry.getNowPrice());
        }
        return nowPricesList;
    }

    /**
     * 获取最新的平均价格，用作画均线
     */
    private List<String> getAveragePrices(StockChartBean<TimeSharingBean> data) {
        ReWriteTreeSet<TimeSharingBean> dataSet = data.getDataSet();
        List<String> avgPricesList = new ArrayList<>();
        for (TimeSharingBean entry : dataSet) {
            avgPricesList.add(entry.getAveragePrice());
        }
        return avgPricesList;
    }

    /**
     * 获取最新的成交量数据
     */
    private List<BarChartView.BarData> buildTurnoverEntries(StockChartBean<TimeSharingBean> data) {
        ReWriteTreeSet<TimeSharingBean> dataSet = data.getDataSet();
        List<BarChartView.BarData> entries = new ArrayList<>();
        int index = 0;
        float current = 0;
        float value = 0;
        for (TimeSharingBean entry : dataSet) {
            current = ObjectConverter.toFloat(entry.getNowPrice());
            if (index == 0) {
                // The first bar is compared with the previous close and each later bar with the
                // price before it. Example: previous close 10, then prices 10.2 and 10.1 give
                // signed changes of about 0.2 and -0.1; each bar's value is that point's turnover.
                value = ObjectConverter.toFloat(data.getYesterdayClose());
            }
            entries.add(new BarChartView.BarData(current - value, ObjectConverter.toFloat(entry.getTurnover())));
            value = current;
            index++;
        }
        return entries;
    }

    /**
     * @param topOfScalePosition 上部分刻度数
     * @param abscissaMin 坐标系最小值
     * @param abscissaMax 坐标系最大值
     */
    public Map<String, List<String>> buildScaleMap(int topOfScalePosition, String abscissaMin, String abscissaMax) {
        // Takes the outer bounds from ChartMath and spaces topOfScalePosition labels evenly from
        // max down to min. Example: bounds 10.4 and 9.6 with 5 positions give a step of 0.2 and
        // labels 10.4, 10.2, 10.0, 9.8, 9.6, printed with float rounding. The "rightscale" list is
        // returned empty.
        float minCoordinate = ObjectConverter.toFloat(abscissaMin);
        float maxCoordinate = ObjectConverter.toFloat(abscissaMax);
        float max = ChartMath.upperBound(minCoordinate, maxCoordinate, topOfScalePosition);
        float min = ChartMath.lowerBound(minCoordinate, maxCoordinate, topOfScalePosition);
        // Needs at least two positions: with one, the float division by zero yields Infinity or
        // NaN instead of throwing; with zero or fewer the loop adds nothing.
        float space = (max - min) / (topOfScalePosition - 1);
        List<String> left = new ArrayList<>();
        List<String> right = new ArrayList<>();
        for (int i = 0; i < topOfScalePosition; i++) {
            left.add((max - i * space) + "");
        }
        Map<String, List<String>> temp = new HashMap<>();
        temp.put("leftscale", left);
        temp.put("rightscale", right);
        return temp;
    }


    /**
     * 获取最大成交量
     */
    private String getMaxTurnover(StockChartBean<TimeSharingBean> data) {
        // Returns the largest turnover in the data set as text, seeded by the first point; an
        // empty set gives "0.0".
        int index = 0;
        float current = 0;
        float value = 0;
        float turnover = 0;
        float maxTurnover = 0;
        for (TimeSharingBean entry : data.getDataSet()) {
            turnover = ObjectConverter.toFloat(entry.getTurnover());
            current = ObjectConverter.toFloat(entry.getNowPrice());
            if (index == 0) {
                value = current;
                maxTurnover = turnover;
            } else {
                maxTurnover = Math.max(maxTurnover, turnover);
            }
            new BarChartView.BarData(current - value, turnover);
            value = current;
            index++;
        }
        return maxTurnover + "";
    }

    /**
     * 通知一天的数据
     *
     * @param isAdd 是否需要更新
     */
    private void notifyOneDayData(List<String> data, List<String> average, List<BarChartView.BarData> entries, String maxPrice, String minPrice, String maxTurnover, String darkTs,boolean isAdd, List<TimeSharingBean> timeSharing) {
        // Sends nothing unless the callback implements ChartDataListener; any exception from the
        // listener is logged and swallowed so a drawing error does not reach the Rx subscriber or
        // the push handler.
        if(callback ==null ||!(callback instanceof ChartDataListener)){
            return;
        }
        ChartDataListener listenter = (ChartDataListener) callback;
        try {
            listenter.updateOneDayData(data, average, entries, maxPrice, minPrice, maxTurnover, darkTs,isAdd, timeSharing);
        } catch (Exception e) {
            LogUtils.error(e,e.getMessage());
        }
    }

    /**
     * 通知5天的数据
     */
    private void notifyFiveDayData(List<String> data, List<String> average, List<BarChartView.BarData> entries, List<Long> labels, String maxPrice, String minPrice, String maxTurnover, List<TimeSharingBean> bean) {

        // Same guard and error handling as notifyOneDayData, with the day-start labels added.
        if(callback ==null ||!(callback instanceof ChartDataListener)){
            return;
        }
        ChartDataListener listenter = (ChartDataListener) callback;
        try {
            listenter.updateFiveDayData(data, average, entries, labels, maxPrice, minPrice, maxTurnover, bean);
        } catch (Exception e) {
            LogUtils.error(e,e.getMessage());
        }
    }

    /**
     * 通知日线数据
     */
    private void notifyKDayData(KQuotationParams params) {
        // Same guard and error handling as notifyOneDayData; the K-line notifiers below differ
        // only in the listener method called.
        if(callback ==null ||!(callback instanceof ChartDataListener)){
            return;
        }
        ChartDataListener listenter = (ChartDataListener) callback;
        try {
            listenter.updateKDayData(params);
        } catch (Exception e) {
            LogUtils.error(e,e.getMessage());
        }
    }

    /**
     * 通知周线数据
     */
    private void notifyKWeekData(KQuotationParams params) {
        if(callback ==null ||!(callback instanceof ChartDataListener)){
            return;
        }
        ChartDataListener listenter = (ChartDataListener) callback;
        try {
            listenter.updateKWeekData(params);
        } catch (Exception e) {
            LogUtils.error(e,e.getMessage());
        }
    }

    /**
     * 通知月线数据
     */
    private void notifyKMonthData(KQuotationParams params) {
        if(callback ==null ||!(callback instanceof ChartDataListener)){
            return;
        }
        ChartDataListener listenter = (ChartDataListener) callback;
        try {
            listenter.updateKMonthData(params);
        } catch (Exception e) {
            LogUtils.error(e,e.getMessage());
        }
    }

    /**
     * 通知1分钟数据
     */
    private void notifyKOneMinuteData(KQuotationParams params) {
        if(callback ==null ||!(callback instanceof ChartDataListener)){
            return;
        }
        ChartDataListener listenter = (ChartDataListener) callback;
        try {
            listenter.updateKOneMinuteData(params);
        } catch (Exception e) {
            LogUtils.error(e,e.getMessage());
        }
    }

    /**
     * 通知5分钟数据
     */
    private void notifyKFiveMinuteData(KQuotationParams params) {
        if(callback ==null ||!(callback instanceof ChartDataListener)){
            return;
        }
        ChartDataListener listenter = (ChartDataListener) callback;
        try {
            listenter.updateKFiveMinuteData(params);
        } catch (Exception e) {
            LogUtils.error(e,e.getMessage());
        }
    }

    /**
     * 通知15分钟数据
     */
    private void notifyKFifteenMinuteData(KQuotationParams params) {
        if(callback ==null ||!(callback instanceof ChartDataListener)){
            return;
        }
        ChartDataListener listenter = (ChartDataListener) callback;
        try {
            listenter.updateKFifTeenMinuteData(params);
        } catch (Exception e) {
            LogUtils.error(e,e.getMessage());
        }
    }

    /**
     * 通知30分钟数据
     */
    private void notifyKThirtyMinuteData(KQuotationParams params) {
        if(callback ==null ||!(callback instanceof ChartDataListener)){
            return;
        }
        ChartDataListener listenter = (ChartDataListener) callback;
        try {
            listenter.updateKThirtyMinuteData(params);
        } catch (Exception e) {
            LogUtils.error(e,e.getMessage());
        }
    }

    /**
     * 通知1小时数据
     */
    private void notifyKOneHourData(KQuotationParams params) {
        if(callback ==null ||!(callback instanceof ChartDataListener)){
            return;
        }
        ChartDataListener listenter = (ChartDataListener) callback;
        try {
            listenter.updateKOneHourData(params);
        } catch (Exception e) {
            LogUtils.error(e,e.getMessage());
        }
    }

    /**
     * 通知2小时数据
     */
    private void notifyKTwoHourData(KQuotationParams params) {
        if(callback ==null ||!(callback instanceof ChartDataListener)){
            return;
        }
        ChartDataListener listenter = (ChartDataListener) callback;
        try {
            listenter.updateKTwoHourData(params);
        } catch (Exception e) {
            LogUtils.error(e,e.getMessage());
        }
    }

    /**
     * 通知4小时数据
     */
    private void notifyKFourHourData(KQuotationParams params) {
        if(callback ==null ||!(callback instanceof ChartDataListener)){
            return;
        }
        ChartDataListener listenter = (ChartDataListener) callback;
        try {
            listenter.updateKFourHourData(params);
        } catch (Exception e) {
            LogUtils.error(e,e.getMessage());
        }
    }
    /**
     * 通知季线数据
     */
    private void notifyKQuarterData(KQuotationParams params) {
        if(callback ==null ||!(callback instanceof ChartDataListener)){
            return;
        }
        ChartDataListener listenter = (ChartDataListener) callback;
        try {
            listenter.updateKQuarterData(params);
        } catch (Exception e) {
            LogUtils.error(e,e.getMessage());
        }
    }
    /**
     * 通知年线数据
     */
    private void notifyKYearData(KQuotationParams params) {
        if(callback ==null ||!(callback instanceof ChartDataListener)){
            return;
        }
        ChartDataListener listenter = (ChartDataListener) callback;
        try {
            listenter.updateKYearData(params);
        } catch (Exception e) {
            LogUtils.error(e,e.getMessage());
        }
    }


    /*=============================== 数据回调 ===============================*/

    public interface ChartDataListener extends ResultCallback {

        /**
         * isAdd is false after a full request and true when onPushData merges pushed points;
         * timeSharing is the raw response list, or for pushes a copy of the chart's data set.
         */
        void updateOneDayData(List<String> data, List<String> average, List<BarChartView.BarData> entries, String maxPrice, String minPrice, String maxTurnover, String darkTs, boolean isAdd, List<TimeSharingBean> timeSharing);

        /**
         * labels holds the day-start times from buildTimeMillis.
         */
        void updateFiveDayData(List<String> data, List<String> average, List<BarChartView.BarData> entries, List<Long> labels, String maxPrice, String minPrice, String maxTurnover, List<TimeSharingBean> timeSharing);

        /**
         * Each K-line method receives the params built by toKQuotationParams for its period.
         */
        void updateKDayData(KQuotationParams params);

        void updateKWeekData(KQuotationParams params);

        void updateKMonthData(KQuotationParams params);

        void updateKOneMinuteData(KQuotationParams params);

        void updateKFiveMinuteData(KQuotationParams params);

        void updateKFifTeenMinuteData(KQuotationParams params);

        void updateKThirtyMinuteData(KQuotationParams params);

        void updateKOneHourData(KQuotationParams params);

        void updateKTwoHourData(KQuotationParams params);

        void updateKFourHourData(KQuotationParams params);
        void updateKQuarterData(KQuotationParams params);
        void updateKYearData(KQuotationParams params);


    }


    /*=============================== socket推送数据 ===============================*/
    public void subscribeQuote() {
        // Subscribes this asset on the US socket for the US market and on the HK socket otherwise;
        // unsubscribeQuote must use the same channel and market to undo it.
        List<String> stocks = new ArrayList<>();
        stocks.add(stock.getAssetId());
        if (marketType == MarketType.US) {
            SocketUtil.SINGLETON_US.subscribe("102", stocks);
        } else {
            SocketUtil.SINGLETON_HK.subscribe("102", stocks);
        }
    }

    public void unsubscribeQuote() {
        // Mirrors subscribeQuote with the same channel string and socket choice.
        List<String> stocks = new ArrayList<>();
        stocks.add(stock.getAssetId());
        if (marketType == MarketType.US) {
            SocketUtil.SINGLETON_US.unsubscribe("102", stocks);
        } else {
            SocketUtil.SINGLETON_HK.unsubscribe("102", stocks);
        }
    }
    /**
     * Merges pushed one-day points into primaryChart and sends the recomputed lists to the
     * listener with isAdd true.
     */
    public void onPushData(String data) {
        // Pushes are ignored unless the one-day chart is selected, since they are merged into
        // primaryChart.
        if (chartType != 1) return;//只有当选择的是1日行情图且有推送数据才更新图表
        if(TextUtils.isEmpty(data))return;

        if (marketType == MarketType.US) {
            // For US stocks the current time is placed in a band on today's US date: 4:00 to 9:30
            // gives -1, 9:30 to 16:00 gives 1, 16:00 to 20:00 gives -2 with 20:00 included, and
            // any other time gives 0. Example: at 10:15 the band is 1, so the push is dropped when
            // sessionStatus is -1.
            long now = System.currentTimeMillis();
            TimeZone defaultZone = DateUtils.getUsTimeZone();
            long preMarketTime = DateUtils.getTimeOfDay(defaultZone, now, 4, 0);
            long inMarketTime = DateUtils.getTimeOfDay(defaultZone, now, 9, 30);
            long outMarketTime = DateUtils.getTimeOfDay(defaultZone, now, 16, 0);
            long postMarketTime = DateUtils.getTimeOfDay(defaultZone, now, 20, 0);

            int marketStatus = 0;

            if (now >= preMarketTime && now < inMarketTime) {
                marketStatus = -1;
            } else if (now >= inMarketTime && now < outMarketTime) {
                marketStatus = 1;
            } else if (now >= outMarketTime && now <= postMarketTime) {
                marketStatus = -2;
            }
            // 当前时段与所选时段不一致时不更新
            if (sessionStatus != marketStatus) {
                return;
            }
        }
        try {
            // The payload is an array of rows, each an array read by position: code, time, price,
            // average price, turnover, volume, previous close and an add-five flag. Missing cells
            // fall back to 0, "0" or "N".
            JSONArray jsonArray = new JSONArray(data);
            boolean isAdd = false;
            String maxPrice = "";
            String minPrice = "";
            // lastDayBean is primaryChart itself, so pushed points go straight into the chart that
            // the one-day load filled.
            StockChartBean<TimeSharingBean> lastDayBean = primaryChart;
            // Collects every matching row so far and is added to the chart again for each match;
            // the chart's set decides how repeats are kept.
            ReWriteTreeSet<TimeSharingBean> timeSharingBeen = new ReWriteTreeSet<>();
            TimeSharingBean bean;
            for (int k = 0; k < jsonArray.length(); k++) {
                JSONArray json = jsonArray.getJSONArray(k);
                String codeTemp = json.optString(0);//stkCode
                // Rows for other assets are skipped; codes are compared case-insensitively.
                if (codeTemp.equalsIgnoreCase(stock.getAssetId())) {
                    bean = new TimeSharingBean();
                    bean.setTimeMillis(json.optLong(1, 0));
                    bean.setNowPrice(json.optString(2, "0"));
                    bean.setAveragePrice(json.optString(3, "0"));
                    bean.setTurnover(json.optString(4, "0"));
                    bean.setVolume(json.optString(5, "0"));
                    String yesterday = json.optString(6, "0");
                    bean.setIsAddFive(json.optString(7, "N"));
                    timeSharingBeen.add(bean);
                    // The time event is posted only when the matching row is the last row of the
                    // payload.
                    if (k == jsonArray.length() - 1) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new QuotationTimeEvent(stock.getAssetId(), bean.getTimeMillis()));
                    }


                    // Each matching row overwrites the chart's previous close with its own value.
                    lastDayBean.setYesterdayClose(yesterday);
                    lastDayBean.getDataSet().addAll(timeSharingBeen);

                    List<String> nowPriceList = getNowPrices(lastDayBean);
                    List<String> averagePriceList = getAveragePrices(lastDayBean);
                    List<BarChartView.BarData> volumeList = buildTurnoverEntries(lastDayBean);

                    Map<String, String> priceMap = buildPriceRange(lastDayBean);
                    maxPrice = priceMap.get("maxPrice");
                    minPrice = priceMap.get("minPrice");

                    String maxVolume = getMaxTurnover(lastDayBean);
                    // The listener is notified once per matching row, each time with the full
                    // recomputed lists and a fresh copy of the data set.
                    isAdd = true;
                    notifyOneDayData(nowPriceList, averagePriceList, volumeList, maxPrice, minPrice, maxVolume, lastDayBean.getDarkTs(),isAdd, new ArrayList<TimeSharingBean>(lastDayBean.getDataSet()));
                }
            }
        } catch (Exception e) {
            // A parse error stops the remaining rows; rows merged before it stay in primaryChart.
            LogUtils.error(e,e.getMessage());
        }
    }

}
