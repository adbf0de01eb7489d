/*
 * Turns quotation data for one stock into the lists, ranges and scales that an Android chart view
 * draws. It covers an intraday line, a five-day line, K-line candles of many periods, and the VOL,
 * KDJ, MACD, RSI and BOLL indicators. loadData picks an Rx request by a numeric request type;
 * replies arrive on the main thread, handle* and build* helpers convert them, and notify* methods
 * hand the results to the callback. K-line replies fill shared candle, moving-average, volume and
 * time lists, which clearLists empties before each new chart, and may then start the indicator
 * named by skillType. Pushed strings and socket packages reach the same intraday and five-day
 * builders through onTimeSharingPush and sendPackage, and chartType, set by loadData, decides
 * which chart a push updates.
 */
package com.qiniu.quotation.chartdata;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.main.bean.BOLLBean;
import com.bs.trade.main.bean.KDJBean;
import com.bs.trade.main.bean.KQuotationBean;
import com.bs.trade.main.bean.KQuotationParams;
import com.bs.trade.main.bean.MACDBean;
import com.bs.trade.main.bean.RSIBean;
import com.bs.trade.main.bean.StockBaseBean;
import com.bs.trade.main.bean.StockChartBean;
import com.bs.trade.main.bean.TimeSharingApiBean;
import com.bs.trade.main.bean.TimeSharingBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.MarketUtils;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.model.FiveDayTimeSharing;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.net.QuotationSubscriber;
import com.qiniu.SocketUtil;
import com.qiniu.adf.interfaces.ResultCallback;
import com.qiniu.adf.socket.packages.TcpPackage;
import com.qiniu.quotation.common.ChartType;
import com.qiniu.quotation.custumview.chartview.viewbeans.BarChartView;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer;
import com.qiniu.quotation.custumview.chartview.viewbeans.MacdBarBean;
import com.qiniu.quotation.utils.ChartMath;
import com.qiniu.quotation.utils.ReWriteTreeSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;

/**
 * chartType, primaryChart, secondaryChart and callback are inherited fields. chartType holds the
 * last chart requestType given to loadData (1, 2, 3–5 or 13–21), and the K-line reply, the
 * indicator requests, postIntent and the push handlers all read it to decide what to build.
 */
public class ChartDataPresenter extends BaseChartPresenter {

    /**
     * Receives every result the presenter builds. The presenter holds no ChartDataView of its own:
     * each notify method casts the inherited callback, so a callback that does not implement this
     * interface gets none of these updates.
     */
    public interface ChartDataView extends ResultCallback {
        /**
         * Five-day line: prices, averages and bars are parallel lists in data-set order, and times
         * holds one timestamp per calendar day as built by buildTimeMillis. The price strings come
         * from buildPriceRange and the turnover string from getMaxTurnover.
         */
        void updateFiveDayData(List<String> prices, List<String> averages, List<BarChartView.BarData> barDatas,
                               List<Long> times, String maxPrice, String minPrice, String maxVolume,
                               List<TimeSharingBean> rawData);

        /**
         * One-day line; darkTs is passed through unchanged, and rawData is the reply list, a copy
         * of the chart data set, or the rows of one push, depending on the caller.
         */
        void updateOneDayData(List<String> prices, List<String> averages, List<BarChartView.BarData> bars, String maxPrice, String minPrice,
                              String maxTurnover, String darkTs, List<TimeSharingBean> rawData);

        /**
         * Each K-line period has its own update method, and all of them receive the same
         * KQuotationParams shape from buildKParams; requestKLine uses chartType to choose which
         * one fires.
         */
        void updateKDayData(KQuotationParams params);

        void updateKWeekData(KQuotationParams params);

        void updateKMonthData(KQuotationParams params);

        /**
         * The minute and hour updates correspond to the period codes m1 through m240 that loadData
         * sends for chartType 13 to 19.
         */
        void updateKOneMinuteData(KQuotationParams params);

        void updateKFiveMinuteData(KQuotationParams params);

        void updateKFifTeenMinuteData(KQuotationParams params);

        void updateKThirtyMinuteData(KQuotationParams params);

        void updateKOneHourData(KQuotationParams params);

        void updateKTwoHourData(KQuotationParams params);

        void updateKFourHourData(KQuotationParams params);

        /**
         * Quarter and year use period codes Q and Y, for chartType 20 and 21.
         */
        void updateKQuarterData(KQuotationParams params);

        void updateKYearData(KQuotationParams params);


        /**
         * Called only from the price branch of sendPackage, with the fields read from the first
         * row of the pushed array.
         */
        void updateBaseStockPriceData(String open, String nowPrice, String high, String low, String turnOver, double marketRate);

        /**
         * The K, D and J lists are index-aligned, with one entry per KDJBean in reply order.
         */
        void updateKDJData(List<String> KValues, List<String> DValues, List<String> JValues);

        /**
         * DIF and DEA arrive as strings, while each MACD value arrives as a float bar item built
         * in handleMACD.
         */
        void updateMACDData(List<String> DIFvalues, List<String> DEAValues, List<MacdBarBean.MacdBarItem> MACDvalues);

        void updateRSIData(List<String> RSI1, List<String> RSI2, List<String> RSI3);

        /**
         * Receives the candles from the most recent K-line load together with the upper, middle
         * and lower band lists.
         */
        void updateBOLLData(List<CandleChartDrawer.Candle> candleItems, List<String> UPPERS, List<String> MIDS, List<String> LOWERS);

        /**
         * maxTurnover is the largest bar value in the newest window, written as a float string
         * such as "9.0".
         */
        void updateVOLData(List<BarChartView.BarData> volumeItems, String maxTurnover);

    }

    /**
     * Selects the socket singleton in subscribeQuote and the price formatting used when an
     * intraday reply has no points; for US stocks it also turns on the session filter in
     * onTimeSharingPush.
     */
    private final MarketType marketType;

    /**
     * Holds the request for the main chart (intraday, five-day or K-line). Each chart change in
     * loadData unsubscribes it first, so an older reply is not delivered after the chart has
     * changed.
     */
    private Subscription timeSharingSub;
    /**
     * Holds the indicator request started by loadData cases 8, 10, 11 and 12; it is cancelled
     * before the next indicator request or volume refresh.
     */
    private Subscription klineSub;

    private StockBaseBean stockBean = null;//股票信息

    /**
     * Filled by buildKParams and index-aligned with ma5List, ma10List, ma20List, volumeItems and
     * timeMillisList; getPointInfo relies on that alignment.
     */
    private List<CandleChartDrawer.Candle> candleItems = null;//k线实体集
    private List<String> ma5List = null;
    private List<String> ma10List = null;
    private List<String> ma20List = null;

    /**
     * One bar per candle: the first value is the colour sign (1, -1 or 0) and the bar height is
     * the turnover.
     */
    private List<BarChartView.BarData> volumeItems = null;//成交量集
    /**
     * Cleared by both clearLists and requestKDJ, then filled by handleKDJ.
     */
    private List<String> kdjKs = null;
    private List<String> kdjDs = null;
    private List<String> kdjJs = null;

    /**
     * One timestamp per candle, taken from the same field as the candle's own timestamp.
     */
    private List<Long> timeMillisList = null;

    private Calendar calendar = null;//日历
    /**
     * Positions in the five-day data set where a new calendar day begins. buildTimeMillis rebuilds
     * this list in place, and getDayBreakIndexes hands out the same list object.
     */
    private List<Integer> dayBreakIndexes = new ArrayList<>();//交易日分隔线指引集

    /**
     * Cleared only by requestMACD before each request and refilled by handleMACD; clearLists
     * leaves the MACD lists alone.
     */
    private List<String> macdDeas = new ArrayList<>();
    private List<String> macdDifs = new ArrayList<>();
    private List<MacdBarBean.MacdBarItem> macdBars = new ArrayList<>();

    /**
     * Cleared by requestRSI and filled by handleRSI, in the same way as the MACD lists.
     */
    private List<String> rsiRs = new ArrayList<>();
    private List<String> rsiSs = new ArrayList<>();
    private List<String> rsiIs = new ArrayList<>();

    /**
     * Cleared by requestBOLL and filled by handleBOLL; the bands are sent alongside candleItems.
     */
    private List<String> bollUps = new ArrayList<>();
    private List<String> bollMids = new ArrayList<>();
    private List<String> bollDowns = new ArrayList<>();

    /**
     * Indicator name, read from the "skill" key on each K-line load; refreshIndicator matches it
     * against vol, kdj, macd, boll and rsi after the candles arrive.
     */
    private String skillType;
    /**
     * Adjustment value from the "adjust" key, passed unchanged to the K-line request and to each
     * indicator request.
     */
    private String adjustType;

    /**
     * Bar count requested for every K-line chart load.
     */
    private int requestCount = 500;

    private int session = 1;//-1,盘前，1，盘中，-2盘后，美股专用

    /**
     * Creates the K-line lists before any request, so the handlers and clearLists can use them
     * without null checks. Every request reads stockBean.getAssetId(), so bean must not be null.
     */
    public ChartDataPresenter(Context context, MarketType marketType, StockBaseBean bean) {
        super(context);
        candleItems = new ArrayList<>();
        ma5List = new ArrayList<>();
        ma10List = new ArrayList<>();
        ma20List = new ArrayList<>();
        volumeItems = new ArrayList<>();
        timeMillisList = new ArrayList<>();
        kdjKs = new ArrayList<>();
        kdjDs = new ArrayList<>();
        kdjJs = new ArrayList<>();

        calendar = Calendar.getInstance();
        this.stockBean = bean;
        this.marketType = marketType;
    }

    /**
     * Used by the next intraday request; for US stocks onTimeSharingPush also compares it with the
     * session worked out from the clock.
     */
    public void setSession(int session) {
        this.session = session;
    }

    /**
     * requestType 1 and 2 load the intraday and five-day lines. 3–5 and 13–21 load K-lines with
     * period codes D, W, M, m1, m5, m15, m30, m60, m120, m240, Q and Y. 8, 10, 11 and 12 request
     * KDJ, MACD, RSI and BOLL for the current chart, 9 rescales volume, and 7 or any other value
     * does nothing. The K-line and indicator cases read object, so it must be non-null there;
     * cases 1, 2 and 9 do not touch it.
     */
    public void loadData(int requestType, JSONObject object, long resolution) {
        switch (requestType) {
            case 1://先请求分时
                // Cancelling first keeps an older reply from reaching handleTimeSharing after the
                // chart has changed. clearLists then empties the K-line lists, so stale candles
                // are not mixed into a later K-line load.
                if (timeSharingSub != null) timeSharingSub.unsubscribe();
                clearLists();
                timeSharingSub = requestTimeSharing();
                this.chartType = requestType;
                break;
            case 2://请求5日数据
                if (timeSharingSub != null) timeSharingSub.unsubscribe();
                clearLists();
                timeSharingSub = requestFiveDay();
                this.chartType = requestType;
                break;
            case 3://先请求K线
                if (timeSharingSub != null) timeSharingSub.unsubscribe();
                clearLists();
                skillType = object.optString("skill");
                adjustType = object.optString("adjust");
                // chartType must be set before the reply arrives, because onNext in requestKLine
                // picks the handler from it; with 3 it calls handleDayKLine.
                this.chartType = requestType;
                // Every K-line case follows this pattern and differs only in the period code and
                // in the chartType that onNext later dispatches on.
                timeSharingSub = requestKLine("D", requestCount, adjustType);
                break;
            case 4:
                if (timeSharingSub != null) timeSharingSub.unsubscribe();
                clearLists();
                skillType = object.optString("skill");
                adjustType = object.optString("adjust");
                this.chartType = requestType;
                // Weekly bars; for chartType 4 the indicator requests send the same W code.
                timeSharingSub = requestKLine("W", requestCount, adjustType);
                break;
            case 5:
                if (timeSharingSub != null) timeSharingSub.unsubscribe();
                clearLists();
                skillType = object.optString("skill");
                adjustType = object.optString("adjust");
                this.chartType = requestType;
                // Monthly bars; for chartType 5 the indicator requests send M.
                timeSharingSub = requestKLine("M", requestCount, adjustType);
                break;
            case 13:
                if (timeSharingSub != null) timeSharingSub.unsubscribe();
                clearLists();
                skillType = object.optString("skill");
                adjustType = object.optString("adjust");
                this.chartType = requestType;
                // From here on, each period code matches the one klinePeriod returns for the same
                // chartType, so indicators and candles share a period.
                timeSharingSub = requestKLine("m1", requestCount, adjustType);
                break;
            case 14:
                if (timeSharingSub != null) timeSharingSub.unsubscribe();
                clearLists();
                skillType = object.optString("skill");
                adjustType = object.optString("adjust");
                this.chartType = requestType;
                timeSharingSub = requestKLine("m5", requestCount, adjustType);
                break;
            case 15:
                if (timeSharingSub != null) timeSharingSub.unsubscribe();
                clearLists();
                skillType = object.optString("skill");
                adjustType = object.optString("adjust");
                this.chartType = requestType;
                timeSharingSub = requestKLine("m15", requestCount, adjustType);
                break;
            case 16:
                if (timeSharingSub != null) timeSharingSub.unsubscribe();
                clearLists();
                skillType = object.optString("skill");
                adjustType = object.optString("adjust");
                this.chartType = requestType;
                timeSharingSub = requestKLine("m30", requestCount, adjustType);
                break;
            case 17:
                if (timeSharingSub != null) timeSharingSub.unsubscribe();
                clearLists();
                skillType = object.optString("skill");
                adjustType = object.optString("adjust");
                this.chartType = requestType;
                timeSharingSub = requestKLine("m60", requestCount, adjustType);
                break;
            case 18:
                if (timeSharingSub != null) timeSharingSub.unsubscribe();
                clearLists();
                skillType = object.optString("skill");
                adjustType = object.optString("adjust");
                this.chartType = requestType;
                timeSharingSub = requestKLine("m120", requestCount, adjustType);
                break;
            case 19:
                if (timeSharingSub != null) timeSharingSub.unsubscribe();
                clearLists();
                skillType = object.optString("skill");
                adjustType = object.optString("adjust");
                this.chartType = requestType;
                timeSharingSub = requestKLine("m240", requestCount, adjustType);
                break;
            case 20:
                if (timeSharingSub != null) timeSharingSub.unsubscribe();
                clearLists();
                skillType = object.optString("skill");
                adjustType = object.optString("adjust");
                this.chartType = requestType;
                timeSharingSub = requestKLine("Q", requestCount, adjustType);
                break;
            case 21:
                if (timeSharingSub != null) timeSharingSub.unsubscribe();
                clearLists();
                skillType = object.optString("skill");
                adjustType = object.optString("adjust");
                this.chartType = requestType;
                timeSharingSub = requestKLine("Y", requestCount, adjustType);
                break;
            case 9://刷新成交量指标
                // Indicator cases cancel only klineSub and leave chartType unchanged, so the
                // indicator uses the period of the chart already shown.
                if(klineSub != null) klineSub.unsubscribe();
                refreshVolume();
                break;
            case 8:
                if(klineSub != null) klineSub.unsubscribe();
                adjustType = object.optString("adjust");
                // Only adjust is reread here; skillType keeps the value from the last K-line load.
                klineSub = requestKDJ();
                break;
            case 10:
                if(klineSub != null) klineSub.unsubscribe();
                adjustType = object.optString("adjust");
                klineSub = requestMACD();
                break;
            case 11:
                if(klineSub != null) klineSub.unsubscribe();
                adjustType = object.optString("adjust");
                klineSub = requestRSI();
                break;
            case 12:
                if(klineSub != null) klineSub.unsubscribe();
                adjustType = object.optString("adjust");
                klineSub = requestBOLL();
                break;
            case 7:
                ignoreJson(object);
                break;
            default:
                break;
        }
    }

    //刷新交易量绘图数据，只刷新最大值
    private void refreshVolume() {
        // Returns without notifying when no K-line has been loaded since the last clearLists.
        if (volumeItems == null || volumeItems.isEmpty()) return;
        // Only the last K_MONTH_BIG.getPointNum() bars count. With fewer bars than that, start
        // clamps to 0 and every bar counts.
        int start = candleItems.size() - ChartType.K_MONTH_BIG.getPointNum();
        start = start > 0 ? start : 0;
        float maxVolume = 0.0f;
        for (int i = start; i < candleItems.size(); i++) {
            CandleChartDrawer.Candle item = candleItems.get(i);
            // The first bar of the window seeds the maximum; i == 0 only matters when start is
            // already 0. Example: window bar values 5, 9, 7 give 9.
            if (i == start || i == 0) {
                maxVolume = volumeItems.get(i).getValue();
            } else {
                // Equal values also replace the maximum, which leaves it unchanged.
                if (!(maxVolume > volumeItems.get(i).getValue()))
                    maxVolume = volumeItems.get(i).getValue();
            }
        }
        notifySuccess(0, "");
        // The maximum is sent as a float string, so 9 becomes "9.0"; the list itself is the
        // presenter's shared volumeItems.
        notifyVOL(volumeItems, "" + maxVolume);
    }

    //请求分时数据
    private Subscription requestTimeSharing() {
        // Sends the asset id and the current session; onNext runs on the Android main thread,
        // which is where the handlers in this class change shared state.
        Subscription subscription = QuotationApi.getInstance().getTimeSharing(marketType, stockBean.getAssetId(), session)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<TimeSharingApiBean>() {
                    @Override
                    public void onNext(TimeSharingApiBean timeSharingApiBean) {
                        handleTimeSharing(timeSharingApiBean);
                    }
                });
        return subscription;
    }

    /**
     * Replaces the primary chart's data set with the reply and sends the one-day line. Yesterday's
     * close must be stored on the chart before buildVolumeItems runs, because that method parses
     * it to get the sign of the first bar.
     */
    private void handleTimeSharing(TimeSharingApiBean timeSharingApiBean) {
        if (timeSharingApiBean == null) return;

        // A null list becomes empty, so addAll and the size check below still work.
        if (null == timeSharingApiBean.getData())
            timeSharingApiBean.setData(new ArrayList<TimeSharingBean>());

        ReWriteTreeSet<TimeSharingBean> treeSet = new ReWriteTreeSet<>();
        treeSet.addAll(timeSharingApiBean.getData());

        // A close that converts to the text "null" is mapped to "0.0", so the BigDecimal and float
        // parsing below receive a number.
        String yesterdayClose = ObjectConverter.toStringSafe(timeSharingApiBean.getPreClose());

        if ("null".equals(yesterdayClose)) {
            yesterdayClose = "0.0";
        }

        primaryChart.setYesterdayClose(yesterdayClose);
        primaryChart.setDarkTs(timeSharingApiBean.getDarkTs());
        // The data set is cleared before it is refilled, so a reply replaces the earlier points
        // instead of merging with them; later pushes add to this set.
        primaryChart.getDataSet().clear();
        primaryChart.getDataSet().addAll(treeSet);

        List<String> prices = buildNowPrices(primaryChart);
        List<String> averages = buildAveragePrices(primaryChart);
        List<BarChartView.BarData> barDatas = buildVolumeItems(primaryChart);
        Map<String, String> maxPriceMinPriceMap = buildPriceRange(primaryChart);
        String maxPrice = null, minPrice = null;
        //如果分时数据为空，那么最大值，最下值分别在昨收的基础上加减
        if(CollectionUtils.sizeOf(timeSharingApiBean.getData()) == 0) {
            BigDecimal mYesterDayClose = new BigDecimal(yesterdayClose);
            BigDecimal mMaxPrice = mYesterDayClose.multiply(new BigDecimal("1.01"));
            BigDecimal mMinPrice = mYesterDayClose.multiply(new BigDecimal("0.99"));
            // US prices go through formatUsPrice, and every other market uses three decimals.
            if(marketType == MarketType.US) {
                maxPrice = NumberFormatter.formatUsPrice(mMaxPrice);
                minPrice = NumberFormatter.formatUsPrice(mMinPrice);
            } else {
                maxPrice = NumberFormatter.formatThreeDecimals(mMaxPrice);
                minPrice = NumberFormatter.formatThreeDecimals(mMinPrice);
            }
        } else {
            maxPrice = maxPriceMinPriceMap.get("maxPrice");
            minPrice = maxPriceMinPriceMap.get("minPrice");
        }

        // The bar maximum is read from the same data set the bars were built from.
        String maxTurnover = getMaxTurnover(primaryChart);

        notifySuccess(0, "");
        notifyOneDayData(prices, averages, barDatas, maxPrice, minPrice, maxTurnover, timeSharingApiBean.getDarkTs(), timeSharingApiBean.getData());
    }

    //请求5日分时数据
    private Subscription requestFiveDay() {
        // The five-day request sends no session; handleFiveDay processes the reply on the main
        // thread.
        Subscription subscription = QuotationApi.getInstance().getFiveDayTimeSharing(marketType, stockBean.getAssetId())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<FiveDayTimeSharing>() {
                    @Override
                    public void onNext(FiveDayTimeSharing fiveDayTimeSharing) {
                        handleFiveDay(fiveDayTimeSharing);
                    }
                });
        return subscription;
    }

    /**
     * Follows the same sequence as handleTimeSharing, but on the secondary chart and without the
     * empty-data range. buildTimeMillis adds per-day timestamps and rebuilds dayBreakIndexes. The
     * reply and its data list must be non-null.
     */
    private void handleFiveDay(FiveDayTimeSharing fiveDayTimeSharing) {
        ReWriteTreeSet<TimeSharingBean> treeSet = new ReWriteTreeSet<>();
        treeSet.addAll(fiveDayTimeSharing.getData());

        String yesterdayClose = ObjectConverter.toStringSafe(fiveDayTimeSharing.getPreClose());

        if ("null".equals(yesterdayClose)) {
            yesterdayClose = "0.0";
        }

        secondaryChart.setYesterdayClose(yesterdayClose);
        secondaryChart.getDataSet().clear();
        secondaryChart.getDataSet().addAll(treeSet);

        List<String> prices = buildNowPrices(secondaryChart);
        List<String> averages = buildAveragePrices(secondaryChart);
        List<BarChartView.BarData> barDatas = buildVolumeItems(secondaryChart);
        Map<String, String> maxPriceMinPriceMap = buildPriceRange(secondaryChart);
        String maxPrice = maxPriceMinPriceMap.get("maxPrice");
        String minPrice = maxPriceMinPriceMap.get("minPrice");
        String maxTurnover = getMaxTurnover(secondaryChart);
        // Built last; getDayBreakIndexes reflects this reply only after this call.
        List<Long> times = buildTimeMillis(secondaryChart);

        notifySuccess(0, "");
        notifyFiveDayData(prices, averages, barDatas, times, maxPrice, minPrice, maxTurnover, fiveDayTimeSharing.getData());
    }

    //请求k线
    private Subscription requestKLine(String tp, int num, String right) {
        // tp is the period code, num the bar count and right the adjust value; errors go to
        // onErrorHandled, which logs them.
        Subscription subscription = QuotationApi.getInstance().getHistoryQuotes(marketType, stockBean.getAssetId(),
                tp, num, right)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<List<KQuotationBean>>(true) {
                    @Override
                    public void onErrorHandled(Throwable e) {
                        LogUtils.logError(e, e.getMessage());
                    }

                    @Override
                    public void onNext(List<KQuotationBean> kQuotationBeen) {
                        // Dispatches on chartType as it stands when the reply arrives; a type
                        // outside the listed cases drops the reply.
                        switch (chartType) {
                            case 3:
                                handleDayKLine(kQuotationBeen);
                                break;
                            case 4:
                                handleWeekKLine(kQuotationBeen);
                                break;
                            case 5:
                                handleMonthKLine(kQuotationBeen);
                                break;
                            case 13:
                                handleOneMinuteKLine(kQuotationBeen);
                                break;
                            case 14:
                                handleFiveMinuteKLine(kQuotationBeen);
                                break;
                            case 15:
                                handleFifteenMinuteKLine(kQuotationBeen);
                                break;
                            case 16:
                                handleThirtyMinuteKLine(kQuotationBeen);
                                break;
                            case 17:
                                handleOneHourKLine(kQuotationBeen);
                                break;
                            case 18:
                                handleTwoHourKLine(kQuotationBeen);
                                break;
                            case 19:
                                handleFourHourKLine(kQuotationBeen);
                                break;
                            case 20:
                                handleQuarterKLine(kQuotationBeen);
                                break;
                            case 21:
                                handleYearKLine(kQuotationBeen);
                                break;
                            default:
                                break;
                        }
                    }
                });
        return subscription;
    }

    //处理日k线数据
    private void handleDayKLine(List<KQuotationBean> list) {
        // An empty reply leaves the view untouched. Otherwise the candles are built and sent
        // first, and only then is the active indicator refreshed, so refreshVolume and handleBOLL
        // see the candles just added.
        if (!ListUtils.isNotEmpty(list)) return;
        KQuotationParams params = buildKParams(list);
        notifySuccess(0, "");
        notifyKDay(params);
        refreshIndicator(skillType);
    }

    //周线
    private void handleWeekKLine(List<KQuotationBean> list) {
        // Weekly bars for chartType 4, with the same flow as the daily handler.
        if (!ListUtils.isNotEmpty(list)) return;
        KQuotationParams params = buildKParams(list);
        notifySuccess(0, "");
        notifyKWeek(params);
        refreshIndicator(skillType);
    }

    //月线
    private void handleMonthKLine(List<KQuotationBean> list) {
        // Monthly bars for chartType 5; an empty reply returns before any list is touched.
        if (!ListUtils.isNotEmpty(list)) return;
        KQuotationParams params = buildKParams(list);
        notifySuccess(0, "");
        notifyKMonth(params);
        refreshIndicator(skillType);
    }

    //1分k
    private void handleOneMinuteKLine(List<KQuotationBean> list) {
        // One-minute bars for chartType 13, sent through notifyKOneMinute.
        if (!ListUtils.isNotEmpty(list)) return;
        KQuotationParams params = buildKParams(list);
        notifySuccess(0, "");
        notifyKOneMinute(params);
        refreshIndicator(skillType);
    }

    //5分k
    private void handleFiveMinuteKLine(List<KQuotationBean> list) {
        // Five-minute bars for chartType 14.
        if (!ListUtils.isNotEmpty(list)) return;
        KQuotationParams params = buildKParams(list);
        notifySuccess(0, "");
        notifyKFiveMinute(params);
        refreshIndicator(skillType);
    }

    //处理15分k
    private void handleFifteenMinuteKLine(List<KQuotationBean> list) {
        // Fifteen-minute bars for chartType 15.
        if (!ListUtils.isNotEmpty(list)) return;
        KQuotationParams params = buildKParams(list);
        notifySuccess(0, "");
        notifyKFifteenMinute(params);
        refreshIndicator(skillType);
    }

    //处理30分k
    private void handleThirtyMinuteKLine(List<KQuotationBean> list) {
        // Thirty-minute bars for chartType 16.
        if (!ListUtils.isNotEmpty(list)) return;
        KQuotationParams params = buildKParams(list);
        notifySuccess(0, "");
        notifyKThirtyMinute(params);
        refreshIndicator(skillType);
    }

    //处理1小时
    private void handleOneHourKLine(List<KQuotationBean> list) {
        // One-hour bars for chartType 17, requested with code m60.
        if (!ListUtils.isNotEmpty(list)) return;
        KQuotationParams params = buildKParams(list);
        notifySuccess(0, "");
        notifyKOneHour(params);
        refreshIndicator(skillType);
    }

    //处理2小时
    private void handleTwoHourKLine(List<KQuotationBean> list) {
        // Two-hour bars for chartType 18, requested with code m120.
        if (!ListUtils.isNotEmpty(list)) return;
        KQuotationParams params = buildKParams(list);
        notifySuccess(0, "");
        notifyKTwoHour(params);
        refreshIndicator(skillType);
    }

    //四小时
    private void handleFourHourKLine(List<KQuotationBean> list) {
        // Four-hour bars for chartType 19, requested with code m240.
        if (!ListUtils.isNotEmpty(list)) return;
        KQuotationParams params = buildKParams(list);
        notifySuccess(0, "");
        notifyKFourHour(params);
        refreshIndicator(skillType);
    }

    //季线
    private void handleQuarterKLine(List<KQuotationBean> list) {
        // Quarterly bars for chartType 20.
        if (!ListUtils.isNotEmpty(list)) return;
        KQuotationParams params = buildKParams(list);
        notifySuccess(0, "");
        notifyKQuarter(params);
        refreshIndicator(skillType);
    }

    //年线
    private void handleYearKLine(List<KQuotationBean> list) {
        // Yearly bars for chartType 21; like the others, it refreshes the indicator named by
        // skillType afterwards.
        if (!ListUtils.isNotEmpty(list)) return;
        KQuotationParams params = buildKParams(list);
        notifySuccess(0, "");
        notifyKYear(params);
        refreshIndicator(skillType);
    }

    /**
     * 构造K线相关参数
     */
    private KQuotationParams buildKParams(List<KQuotationBean> bean) {
        // Converts each bean into a candle, three moving-average strings, a volume bar and a
        // timestamp, appending all five to the shared lists. It then scans the newest window for
        // price and turnover extremes. Because it appends, the lists must have been cleared first
        // (loadData does this); otherwise the new bars would follow the old ones.
        KQuotationParams params = null;
        for (int index = 0; index < bean.size(); index++) {
            KQuotationBean item = bean.get(index);
            CandleChartDrawer.Candle candle = new CandleChartDrawer.Candle();
            // The index is the position within this reply, which matches the position in the
            // shared list only when the lists start empty.
            candle.setIndex(index);
            candle.setTimestamp(ObjectConverter.toLong(item.getTimeMillis()));
            candle.setOpen((float) ObjectConverter.toDouble(item.getOpenPrice()));
            candle.setHigh((float) ObjectConverter.toDouble(item.getHeightPrice()));
            candle.setLow((float) ObjectConverter.toDouble(item.getLowPrice()));
            candle.setClose((float) ObjectConverter.toDouble(item.getClosePrice()));
            candle.setYesterdayClose((float) ObjectConverter.toDouble(item.getYesterdayPrice()));
            candle.setVolume((long) ObjectConverter.toDouble(item.getVolume()));
            // Turnover passes through float before widening to double, so it keeps only float
            // precision.
            candle.setTurnover((double) (float) ObjectConverter.toDouble(item.getTurnover()));
            candle.setBarCount(stockBean.getStkType());
            candleItems.add(candle);

            // One entry per candle is added to each average list, which keeps the lists aligned
            // with candleItems for getPointInfo.
            String ma5 = ObjectConverter.toStringOrZero(item.getMa5());
            String ma10 = ObjectConverter.toStringOrZero(item.getMa10());
            String ma20 = ObjectConverter.toStringOrZero(item.getMa20());
            ma5List.add(ma5);
            ma10List.add(ma10);
            ma20List.add(ma20);

            // Bar colour sign: a rising candle gives 1 and a falling candle -1. For a flat candle
            // the close is compared with the previous close instead. Example: open 10, close 10
            // and yesterday close 9.8 give 1; all three equal give 0.
            double value = 0.0d;
            if (candle.getOpen() < candle.getClose()) {
                value = 1.0d;
            } else if (candle.getOpen() > candle.getClose()) {
                value = -1.0d;
            } else if (candle.getClose() > candle.getYesterdayClose()) {
                value = 1.0d;
            } else if (candle.getClose() < candle.getYesterdayClose()) {
                value = -1.0d;
            } else {
                value = 0.0d;
            }

            //成交量及其颜色
            BarChartView.BarData volumeItem
                    = new BarChartView.BarData(value, (float) (ObjectConverter.toDouble(item.getTurnover())));
            // The bar height is the turnover, not the share volume stored on the candle.
            volumeItems.add(volumeItem);

            timeMillisList.add(ObjectConverter.toLong(item.getTimeMillis()));
        }

        //获取最大值和最小值
        int startIndex = (candleItems.size() - ChartType.K_MONTH_BIG.getPointNum()) > 0
                ? (candleItems.size() - ChartType.K_MONTH_BIG.getPointNum()) : 0;

        // The window is the last K_MONTH_BIG.getPointNum() candles, starting at startIndex. With
        // 500 candles and a window of N, scanning starts at 500 − N, or at 0 when N is 500 or
        // more. All three extremes stay 0 when there are no candles.
        float maxPrice = 0.0f;
        float minPrice = 0.0f;
        float maxTurnover = 0.0f;
        for (int i = startIndex; i < candleItems.size(); i++) {
            CandleChartDrawer.Candle item = candleItems.get(i);
            // The first bar of the window seeds all three extremes; a seed low of 0 or less is
            // replaced by the next positive low, and later lows of 0 or less are skipped.
            if (i == startIndex || i == 0) {
                maxPrice = item.getHigh();
                minPrice = item.getLow();
                maxTurnover = volumeItems.get(i).getValue();
                continue;
            }

            if (item.getHigh() > maxPrice) {
                maxPrice = item.getHigh();
            }
            // Example: window lows 0, 5, 4 give a seed of 0, then 5 because the seed is not
            // positive, then 4.
            if ((item.getLow() < minPrice || minPrice <= 0) && item.getLow() > 0) {
                minPrice = item.getLow();
            }
            // Ties also replace the maximum turnover, which leaves it unchanged.
            if (!(maxTurnover > volumeItems.get(i).getValue())) {
                maxTurnover = volumeItems.get(i).getValue();
            }
        }

        params = new KQuotationParams();
        params.setCandleLineBeanList(candleItems);
        params.setMa5List(ma5List);
        params.setMa10List(ma10List);
        params.setMa20List(ma20List);
        params.setTurnoverList(volumeItems);
        params.setTimeMills(timeMillisList);
        // The extremes are sent as float strings such as "12.5".
        params.setMaxPrice("" + maxPrice);
        params.setMinPrice("" + minPrice);
        params.setMaxTurnover("" + maxTurnover);
        return params;
    }

    //是否需要重新绘制指标
    private void refreshIndicator(String skillType) {
        // A null name does nothing. vol recomputes at once from the lists just filled, while kdj,
        // macd, boll and rsi start a new request for the period of the current chartType. Other
        // names fall through.
        if(skillType == null) return;
        switch (skillType) {
            case "vol":
                refreshVolume();
                break;
            case "kdj":
                requestKDJ();
                break;
            case "macd":
                requestMACD();
                break;
            case "boll":
                requestBOLL();
                break;
            case "rsi":
                requestRSI();
                break;
            default:break;
        }
    }

    //K线周期代码，非K线图返回空串
    private String klinePeriod() {
        // Covers only the minute, hour, quarter and year charts; callers handle 3, 4 and 5
        // themselves. An empty string tells the caller to send a count of 0.
        switch (chartType) {
            case 13: return "m1";
            case 14: return "m5";
            case 15: return "m15";
            case 16: return "m30";
            case 17: return "m60";
            case 18: return "m120";
            case 19: return "m240";
            case 20: return "Q";
            case 21: return "Y";
            default: return "";
        }
    }

    //请求kdj相关数据
    private Subscription requestKDJ() {

        // Builds the period code and bar count for the current chart, clears the KDJ lists, and
        // then requests the data; handleKDJ appends to the cleared lists on the main thread.
        String period = "";
        int num = 0;
        // K-line charts get a period and count; any other requestType sends an empty period and a
        // count of 0.
        switch (chartType) {
            case 3:
                period = "D";
                num = ChartType.K_SKILL_NUM.getPointNum();
                break;
            case 4:
                period = "W";
                num = ChartType.K_SKILL_NUM.getPointNum();
                break;
            case 5:
                period = "M";
                num = ChartType.K_SKILL_NUM.getPointNum();
                break;
            default:
                period = klinePeriod();
                if (!period.isEmpty()) num = ChartType.K_SKILL_NUM.getPointNum();
                break;
        }

        // The lists are cleared here rather than in handleKDJ, so they are already empty from the
        // moment a new request starts.
        kdjKs.clear();
        kdjDs.clear();
        kdjJs.clear();

        Subscription  subscription = QuotationApi.getInstance().getKdj(marketType, stockBean.getAssetId(), period, num, adjustType)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<List<KDJBean>>() {
                    @Override
                    public void onNext(List<KDJBean> kdjBeen) {
                        handleKDJ(kdjBeen);
                    }
                });
        return subscription;
    }

    /**
     * Appends K, D and J for each bean in reply order, then sends the presenter's own list
     * objects, which the next requestKDJ or clearLists empties. The list passed in must be
     * non-null.
     */
    private void handleKDJ(List<KDJBean> kdjBeen) {
        for (int index = 0; index < kdjBeen.size(); index ++) {
            KDJBean bean = kdjBeen.get(index);
            kdjKs.add(ObjectConverter.toStringSafe(bean.getSkillK()));
            kdjDs.add(ObjectConverter.toStringSafe(bean.getSkillD()));
            kdjJs.add(ObjectConverter.toStringSafe(bean.getSkillJ()));
        }

        notifySuccess(0, "");
        notifyKDJ(kdjKs, kdjDs, kdjJs);
    }

    //请求macd相关数据
    private Subscription requestMACD() {
        // Uses the same period and count rules as requestKDJ; the MACD lists are cleared here and
        // refilled by handleMACD.
        String period = "";
        int num = 0;
        switch (chartType) {
            case 3:
                period = "D";
                num = ChartType.K_SKILL_NUM.getPointNum();
                break;
            case 4:
                period = "W";
                num = ChartType.K_SKILL_NUM.getPointNum();
                break;
            case 5:
                period = "M";
                num = ChartType.K_SKILL_NUM.getPointNum();
                break;
            default:
                period = klinePeriod();
                if (!period.isEmpty()) num = ChartType.K_SKILL_NUM.getPointNum();
                break;
        }

        macdDeas.clear();
        macdDifs.clear();
        macdBars.clear();

        Subscription subscription = QuotationApi.getInstance().getMacd(marketType, stockBean.getAssetId(), period, num, adjustType)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<List<MACDBean>>() {
                    @Override
                    public void onNext(List<MACDBean> macdBeen) {
                        handleMACD(macdBeen);
                    }
                });
        return subscription;
    }

    /**
     * DIF and DEA stay strings. Each MACD value goes from string to double to float to build its
     * bar item, so 0.12 becomes a bar of 0.12f.
     */
    private void handleMACD(List<MACDBean> macdBeen) {
        for (int index = 0; index < macdBeen.size(); index ++) {
            MACDBean bean = macdBeen.get(index);
            macdDifs.add(ObjectConverter.toStringSafe(bean.getDif()));
            macdDeas.add(ObjectConverter.toStringSafe(bean.getDea()));
            String macdValue = ObjectConverter.toStringSafe(bean.getMacd());
            macdBars.add(new MacdBarBean.MacdBarItem((float)ObjectConverter.toDouble(macdValue)));
        }

        notifySuccess(0, "");
        notifyMACD(macdDifs, macdDeas, macdBars);
    }

    // 请求rsi相关数据
    private Subscription requestRSI() {
        // Uses the same period and count rules as requestKDJ; the three RSI lists are cleared here
        // and filled by handleRSI.
        String period = "";
        int num = 0;
        switch (chartType) {
            case 3:
                period = "D";
                num = ChartType.K_SKILL_NUM.getPointNum();
                break;
            case 4:
                period = "W";
                num = ChartType.K_SKILL_NUM.getPointNum();
                break;
            case 5:
                period = "M";
                num = ChartType.K_SKILL_NUM.getPointNum();
                break;
            default:
                period = klinePeriod();
                if (!period.isEmpty()) num = ChartType.K_SKILL_NUM.getPointNum();
                break;
        }

        rsiRs.clear();
        rsiSs.clear();
        rsiIs.clear();

        Subscription  subscription = QuotationApi.getInstance().getRsi(marketType, stockBean.getAssetId(), period, num, adjustType)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<List<RSIBean>>() {
                    @Override
                    public void onNext(List<RSIBean> rsiBeen) {
                        handleRSI(rsiBeen);
                    }
                });
        return subscription;
    }

    /**
     * Adds the values in reply order to three index-aligned lists, one entry per bean.
     */
    private void handleRSI(List<RSIBean> rsiBeen) {
        for (int index = 0; index < rsiBeen.size(); index ++) {
            RSIBean bean = rsiBeen.get(index);
            rsiRs.add(ObjectConverter.toStringSafe(bean.getSkillR()));
            rsiSs.add(ObjectConverter.toStringSafe(bean.getSkillS()));
            rsiIs.add(ObjectConverter.toStringSafe(bean.getSkillI()));
        }

        notifySuccess(0, "");
        notifyRSI(rsiRs, rsiSs, rsiIs);
    }

    // 请求BOLL数据
    private Subscription requestBOLL() {
        // Uses the same period and count rules as requestKDJ; the band lists are cleared here and
        // refilled by handleBOLL.
        String period = "";
        int num = 0;
        switch (chartType) {
            case 3:
                period = "D";
                num = ChartType.K_SKILL_NUM.getPointNum();
                break;
            case 4:
                period = "W";
                num = ChartType.K_SKILL_NUM.getPointNum();
                break;
            case 5:
                period = "M";
                num = ChartType.K_SKILL_NUM.getPointNum();
                break;
            default:
                period = klinePeriod();
                if (!period.isEmpty()) num = ChartType.K_SKILL_NUM.getPointNum();
                break;
        }

        bollUps.clear();
        bollMids.clear();
        bollDowns.clear();

        Subscription subscription = QuotationApi.getInstance().getBoll(marketType, stockBean.getAssetId(), period, num, adjustType)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<List<BOLLBean>>() {
                    @Override
                    public void onNext(List<BOLLBean> bollBeen) {
                        handleBOLL(bollBeen);
                    }
                });
        return subscription;
    }

    /**
     * Sends candleItems along with the bands. If no K-line has loaded since the last clearLists,
     * the candle list is empty while the band lists are not.
     */
    private void handleBOLL(List<BOLLBean> bollBeen) {
        for (int index = 0; index < bollBeen.size(); index ++) {
            BOLLBean bean = bollBeen.get(index);
            bollUps.add(ObjectConverter.toStringSafe(bean.getSkillUp()));
            bollMids.add(ObjectConverter.toStringSafe(bean.getSkillMiddle()));
            bollDowns.add(ObjectConverter.toStringSafe(bean.getSkillDown()));
        }

        notifySuccess(0, "");
        notifyBOLL(candleItems, bollUps, bollMids, bollDowns);
    }

    /**
     * After the base class handles the intent, the one-day and five-day charts empty the shared
     * K-line lists; K-line charts keep theirs.
     */
    @Override
    public void postIntent(Context context, String action, Intent intent) {
        super.postIntent(context, action, intent);
        switch (chartType) {
            case 1:
                clearLists();
                break;
            case 2:
                clearLists();
                break;
        }
    }

    /**
     * Applies a pushed JSON array of rows to the one-day chart only. Each row is an array: 0 asset
     * id, 1 time in milliseconds, 2 price, 3 average, 4 yesterday close, 5 turnover, 6 flag
     * defaulting to N, 7 open; the other missing fields fall back to 0. Rows for other assets are
     * skipped, and any parse error stops processing and is logged.
     */
    public void onTimeSharingPush(String msg) {
        if(chartType != 1 || TextUtils.isEmpty(msg)) return;
        // For US stocks the push is kept only when the current market-time session equals the
        // presenter's session. The boundaries are 4:00, 9:30, 16:00 and 20:00 market time: at
        // 10:00 the session is 1, at 17:00 it is -2, and before 4:00 or after 20:00 it is 0, which
        // the default session of 1 does not match.
        if(marketType == MarketType.US) {
            long currTimeMillis = new Date().getTime();
            TimeZone midZone = DateUtils.getMarketTimeZone();
            long preStartMillis = DateUtils.getDayTimeMillis(midZone, currTimeMillis, 4, 0);
            long startMillis = DateUtils.getDayTimeMillis(midZone, currTimeMillis, 9, 30);
            long endMillis = DateUtils.getDayTimeMillis(midZone, currTimeMillis, 16, 0);
            long afterEndMillis = DateUtils.getDayTimeMillis(midZone, currTimeMillis, 20, 0);
            int currentSession = 0;
            if(currTimeMillis >= preStartMillis && currTimeMillis < startMillis) {
                currentSession = -1;
            } else if(currTimeMillis >= startMillis && currTimeMillis < endMillis) {
                currentSession = 1;
            } else if(currTimeMillis >= endMillis && currTimeMillis <= afterEndMillis) {
                currentSession = -2;
            }

            if(session != currentSession) return;
        }
        try {
            JSONArray jsonArray = new JSONArray(msg);
            ReWriteTreeSet<TimeSharingBean> treeSet = new ReWriteTreeSet<>();
            for(int i = 0; i < jsonArray.length(); i++) {
                JSONArray jo = jsonArray.getJSONArray(i);
                if(!jo.optString(0).equalsIgnoreCase(stockBean.getAssetId())) continue;
                TimeSharingBean timeSharingBean = new TimeSharingBean();
                timeSharingBean.setTimeMillis(jo.optLong(1, 0));
                timeSharingBean.setNowPrice(jo.optString(2,"0"));
                timeSharingBean.setAveragePrice(jo.optString(3,"0"));
                timeSharingBean.setTurnover(jo.optString(5,"0"));
                timeSharingBean.setIsAddFive(jo.optString(6, "N"));
                String yesterdayClose = jo.optString(4,"0");
                timeSharingBean.setOpen(jo.optString(7, "0"));
                // Each matching row is added to the chart's data set, which keeps its earlier
                // points, and causes a full rebuild and notify; a push with several matching rows
                // notifies once per row.
                treeSet.add(timeSharingBean);

                // The row's yesterday close replaces the chart's value before buildVolumeItems
                // parses it.
                primaryChart.setYesterdayClose(yesterdayClose);
                primaryChart.getDataSet().addAll(treeSet);

                List<String> prices = buildNowPrices(primaryChart);
                List<String> averages = buildAveragePrices(primaryChart);
                List<BarChartView.BarData> barDatas = buildVolumeItems(primaryChart);
                Map<String, String> maxPriceMinPriceMap = buildPriceRange(primaryChart);
                String maxPrice = maxPriceMinPriceMap.get("maxPrice");
                String minPrice = maxPriceMinPriceMap.get("minPrice");
                String maxTurnover = getMaxTurnover(primaryChart);

                // The view receives a new list copied from the data set, so it gets every point so
                // far, not just the pushed row.
                notifyOneDayData(prices, averages, barDatas, maxPrice, minPrice, maxTurnover, primaryChart.getDarkTs(), new ArrayList<>(primaryChart.getDataSet()));
            }
        } catch (Exception e) {
            LogUtils.logError(e, e.getMessage());
        }
    }

    /**
     * Routes a socket package by its protocol code: 8 resets the intraday chart, 4 adds pushed
     * points to the one-day or five-day chart, and 9 updates the headline price fields. Other
     * codes are ignored.
     */
    @Override
    public void sendPackage(Context context, String action, TcpPackage tcpPackage) {
        short bodyType = tcpPackage.getHead().getProtocolCode();
        if(bodyType == 8) {
            // Clearing the data set leaves every built list empty. The price range falls back to
            // 10% either side of the stored yesterday close, so 20 gives roughly 22 and 18.
            primaryChart.getDataSet().clear();

            List<String> prices = buildNowPrices(primaryChart);
            List<String> averages = buildAveragePrices(primaryChart);
            List<BarChartView.BarData> barDatas = buildVolumeItems(primaryChart);
            double yesterdayPriceD = 0.0d;
            try {
                // An unparseable close is logged and leaves 0, which gives a range of "0.0" to
                // "0.0".
                yesterdayPriceD = Double.parseDouble(primaryChart.getYesterdayClose());
            } catch (NumberFormatException e) {
                LogUtils.logError(e, e.getMessage());
            }
            String maxPrice = "" + (yesterdayPriceD * 1.1d);
            String minPrice = "" + (yesterdayPriceD * 0.9d);
            String maxTurnover = getMaxTurnover(primaryChart);

            ArrayList<TimeSharingBean> rawData = new ArrayList<>();
            // The one-day chart is redrawn empty, while the five-day chart is reloaded from the
            // server. That reload passes null as the JSON object, which is allowed because case 2
            // does not read it.
            if(chartType == 1) {
                notifyOneDayData(prices, averages, barDatas, maxPrice, minPrice, maxTurnover, primaryChart.getDarkTs(), rawData);
            } else if(chartType == 2) {
                //重新请求5日分时数据
                loadData(2, null, 0l);
            }


        } else if(bodyType == 4) {
            String msg = tcpPackage.getBody().toString();
            try {
                JSONArray jsonArray = new JSONArray(msg);
                ReWriteTreeSet<TimeSharingBean> treeSet = new ReWriteTreeSet<>();
                // Rows use the same layout as in onTimeSharingPush. For the one-day chart every
                // matching row is added, and yesterday close ends up as the value from the last
                // matching row.
                if(chartType == 1) {
                    List<TimeSharingBean> rawData = new ArrayList<>();
                    treeSet.clear();
                    String yesterdayClose = "";
                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONArray jo = jsonArray.getJSONArray(i);
                        if(!jo.optString(0).equalsIgnoreCase(stockBean.getAssetId())) continue;
                        TimeSharingBean timeSharingBean = new TimeSharingBean();
                        timeSharingBean.setTimeMillis(jo.optLong(1, 0));
                        timeSharingBean.setNowPrice(jo.optString(2,"0"));
                        timeSharingBean.setAveragePrice(jo.optString(3,"0"));
                        timeSharingBean.setTurnover(jo.optString(5,"0"));
                        timeSharingBean.setIsAddFive(jo.optString(6, "N"));
                        yesterdayClose = jo.optString(4,"0");
                        timeSharingBean.setOpen(jo.optString(7, "0"));
                        treeSet.add(timeSharingBean);
                        rawData.add(timeSharingBean);
                    }

                    primaryChart.setYesterdayClose(yesterdayClose);
                    primaryChart.getDataSet().addAll(treeSet);

                    List<String> prices = buildNowPrices(primaryChart);
                    List<String> averages = buildAveragePrices(primaryChart);
                    List<BarChartView.BarData> barDatas = buildVolumeItems(primaryChart);
                    Map<String, String> maxPriceMinPriceMap = buildPriceRange(primaryChart);
                    String maxPrice = maxPriceMinPriceMap.get("maxPrice");
                    String minPrice = maxPriceMinPriceMap.get("minPrice");
                    String maxTurnover = getMaxTurnover(primaryChart);

                    notifyOneDayData(prices, averages, barDatas, maxPrice, minPrice, maxTurnover, primaryChart.getDarkTs(), rawData);

                } else if(chartType == 2){

                    // The five-day branch keeps only rows flagged Y and adds them to the secondary
                    // chart's existing data set.
                    treeSet.clear();

                    List<TimeSharingBean> rawData = new ArrayList<>();

                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONArray jo = jsonArray.getJSONArray(i);
                        if(!jo.optString(0).equalsIgnoreCase(stockBean.getAssetId())) continue;
                        TimeSharingBean timeSharingBean = new TimeSharingBean();
                        timeSharingBean.setTimeMillis(jo.optLong(1, 0));
                        timeSharingBean.setNowPrice(jo.optString(2,"0"));
                        timeSharingBean.setAveragePrice(jo.optString(3,"0"));
                        timeSharingBean.setTurnover(jo.optString(5,"0"));
                        timeSharingBean.setIsAddFive(jo.optString(6, "N"));
                        String yesterdayClose = jo.optString(4,"0");
                        timeSharingBean.setOpen(jo.optString(7, "0"));
                        if(TextUtils.equals(timeSharingBean.getIsAddFive(), "Y")) {
                            treeSet.add(timeSharingBean);
                        }
                    }

                    secondaryChart.getDataSet().addAll(treeSet);


                    List<String> prices = buildNowPrices(secondaryChart);
                    List<String> averages = buildAveragePrices(secondaryChart);
                    List<BarChartView.BarData> barDatas = buildVolumeItems(secondaryChart);
                    Map<String, String> maxPriceMinPriceMap = buildPriceRange(secondaryChart);
                    String maxPrice = maxPriceMinPriceMap.get("maxPrice");
                    String minPrice = maxPriceMinPriceMap.get("minPrice");
                    String maxTurnover = getMaxTurnover(secondaryChart);
                    // Rebuilds the per-day timestamps and dayBreakIndexes over the enlarged set.
                    List<Long> times = buildTimeMillis(secondaryChart);

                    notifyFiveDayData(prices, averages, barDatas, times, maxPrice, minPrice, maxTurnover, rawData);
                }
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }

        } else if(bodyType == 9) {
            // Reads fields 1 to 6 from the first row only. Without a first row the strings stay
            // "0" and the rate stays 0.0; if the row exists but lacks a rate, optDouble returns
            // NaN.
            try {
                String msg = tcpPackage.getBody().toString();
                JSONArray jsonArray = new JSONArray(msg);
                String nowPrice = "0", highPrice = "0", lowPrice = "0", turnover = "0", volumeBHand = "0";
                double mLiveRate = 0.0d;
                JSONArray mJsonArray = jsonArray.optJSONArray(0);
                if(mJsonArray != null) {
                    nowPrice = mJsonArray.optString(1);
                    highPrice = mJsonArray.optString(2);
                    lowPrice = mJsonArray.optString(3);
                    turnover = mJsonArray.optString(4);
                    volumeBHand = mJsonArray.optString(5);
                    mLiveRate = mJsonArray.optDouble(6);
                }
                notifyBaseStockPrice(nowPrice, highPrice, lowPrice, turnover, volumeBHand, mLiveRate);
            }catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }

        }
    }

    /**
     * Returns the first timestamp of each calendar day in the data set, and records in
     * dayBreakIndexes the position where each later day begins. Example: 240 points on one day
     * followed by 240 on the next give times [t0, t240] and indexes [240].
     */
    private List<Long> buildTimeMillis(StockChartBean<TimeSharingBean> bean) {
        dayBreakIndexes.clear();
        List<Long> times = new ArrayList<>();
        Calendar calendarNext = null;
        Calendar calendarPrev = null;
        // Days are counted in the device's default time zone for Hong Kong assets and in New York
        // time for all others.
        if(MarketUtils.isHkStock(stockBean.getAssetId())) {
            calendarNext = Calendar.getInstance(Locale.CHINA);
            calendarPrev = Calendar.getInstance(Locale.CHINA);
        } else {
            TimeZone timeZone = TimeZone.getTimeZone("America/New_York");
            calendarNext = Calendar.getInstance(Locale.US);
            calendarNext.setTimeZone(timeZone);
            calendarPrev = Calendar.getInstance(Locale.US);
            calendarPrev.setTimeZone(timeZone);
        }
        int i = 0;
        for(TimeSharingBean item : bean.getDataSet()) {
            Long timeMillis = item.getTimeMillis();
            calendarNext.setTimeInMillis(timeMillis);
            if(i == 0) {
                calendarPrev.setTimeInMillis(timeMillis);
                times.add(item.getTimeMillis());
            } else {
                // Comparing both day of year and year also catches two points exactly a year
                // apart. Only the first point of each new day moves calendarPrev.
                if((calendarNext.get(Calendar.DAY_OF_YEAR) != calendarPrev.get(Calendar.DAY_OF_YEAR))
                        || (calendarNext.get(Calendar.YEAR) != calendarPrev.get(Calendar.YEAR))) {
                    dayBreakIndexes.add(i);
                    times.add(item.getTimeMillis());
                    calendarPrev.setTimeInMillis(timeMillis);
                }
            }
            i++;
        }

        return times;

    }

    /**
     * Returns the list object that buildTimeMillis clears and refills, so its contents change
     * after each five-day update.
     */
    public List<Integer> getDayBreakIndexes() {
        return dayBreakIndexes;
    }

    /**
     * Returns one price string per point, in data-set iteration order; the average, bar and time
     * lists follow the same order.
     */
    private List<String> buildNowPrices(StockChartBean<TimeSharingBean> bean) {
        ReWriteTreeSet<TimeSharingBean> dataSet = bean.getDataSet();
        List<String> prices = new ArrayList<>();
        for (TimeSharingBean item : dataSet) {
            prices.add(item.getNowPrice());
        }
        return prices;
    }

    /**
     * Returns one average-price string per point, aligned with buildNowPrices.
     */
    private List<String> buildAveragePrices(StockChartBean<TimeSharingBean> bean) {
        ReWriteTreeSet<TimeSharingBean> dataSet = bean.getDataSet();

        List<String> averages = new ArrayList<>();
        for (TimeSharingBean item : dataSet) {
            averages.add(item.getAveragePrice());
        }
        return averages;
    }

    /**
     * Each bar's sign value is the change from the previous point's price, and the first point
     * compares with yesterday's close; the bar height is the turnover. Example: close 10.0 and
     * prices 10.2 then 10.1 give values of about 0.2 and -0.1. A non-numeric price, turnover or
     * close makes Float.parseFloat throw NumberFormatException.
     */
    private List<BarChartView.BarData> buildVolumeItems(StockChartBean<TimeSharingBean> bean) {
        ReWriteTreeSet<TimeSharingBean> dataSet = bean.getDataSet();
        List<BarChartView.BarData> dataList = new ArrayList<>();
        int index = 0;
        float yesterdayPrice = 0.0f;
        for (TimeSharingBean item : dataSet) {
            if (index == 0) {
                yesterdayPrice = Float.parseFloat(bean.getYesterdayClose());
            }
            float value = Float.parseFloat(item.getNowPrice()) - yesterdayPrice;
            float volumeValue = Float.parseFloat(item.getTurnover());
            BarChartView.BarData volumeItem = new BarChartView.BarData(value, volumeValue);
            dataList.add(volumeItem);
            yesterdayPrice = Float.parseFloat(item.getNowPrice());
            index++;
        }
        return dataList;
    }

    //构建左右刻度
    public Map<String, List<String>> buildScaleMap(int intervalCount, String maxValue, String minValue) {
        // Parses the two extremes and passes them to ChartMath.upperBound and lowerBound, then
        // steps down from the upper bound in equal gaps. Example: if ChartMath returns 12 and 8
        // for 5 labels, the gap is 1 and the labels are 12.0, 11.0, 10.0, 9.0, 8.0. intervalCount
        // must be at least 2, since the gap divides by intervalCount − 1.
        float start = Float.parseFloat(maxValue);
        float end = Float.parseFloat(minValue);
        float computedMax = ChartMath.upperBound(start, end, intervalCount);
        float computedMin = ChartMath.lowerBound(start, end, intervalCount);
        float interval = (computedMax - computedMin) / (intervalCount - 1);
        List<String> leftScales = new ArrayList<>();
        List<String> rightScales = new ArrayList<>();

        for (int i = 0; i < intervalCount; i++) {
            float value = computedMax - i * interval;
            leftScales.add("" + value);
        }

        Map<String, List<String>> result = new HashMap<>();
        result.put("leftscale", leftScales);
        result.put("rightscale", rightScales);
        return result;
    }

    //获取数据详情信息
    public Map<String, String> getPointInfo(int index) {
        // Returns null when index is past the last candle, and a negative index throws. Example:
        // close 11 with yesterday close 10 gives change 1.0 and changepercent 10.0; a yesterday
        // close of 0 makes the percentage infinite or NaN. The ma entries depend on buildKParams
        // having added one average per candle.
        Map<String, String> kInfoMap = new HashMap<>();
        if (index < candleItems.size()) {
            CandleChartDrawer.Candle item = candleItems.get(index);
            kInfoMap.put("date", "" + item.getEndTime());
            kInfoMap.put("hight", "" + item.getHigh());
            kInfoMap.put("low", "" + item.getLow());
            kInfoMap.put("close", "" + item.getClose());
            float yesterDay = item.getYesterdayClose();
            float change = item.getClose() - yesterDay;
            kInfoMap.put("change", "" + change);
            kInfoMap.put("open", "" + item.getOpen());
            kInfoMap.put("changepercent", "" + change / yesterDay * 100f);
            kInfoMap.put("yesterday", "" + yesterDay);
            kInfoMap.put("volume", "" + item.getVolume());
            kInfoMap.put("turnOver", "" + item.getTurnover());
            kInfoMap.put("ma5", ma5List.get(index));
            kInfoMap.put("ma10", ma10List.get(index));
            kInfoMap.put("ma20", ma20List.get(index));

            return kInfoMap;
        }
        return null;
    }

    /**
     * 获取最大成交量
     */
    private String getMaxTurnover(StockChartBean<TimeSharingBean> bean) {
        // Returns the largest turnover in the data set as a float string; ties replace the
        // maximum, and an empty set gives "0.0". The sign value computed below is not part of the
        // result.
        ReWriteTreeSet<TimeSharingBean> dataSet = bean.getDataSet();
        int index = 0;
        float yesterdayPrice = 0.0f;
        float maxTurnover = 0.0f;
        for(TimeSharingBean item : dataSet) {
            if (index == 0) {
                yesterdayPrice = Float.parseFloat(item.getNowPrice());
                maxTurnover = Float.parseFloat(item.getTurnover());
            } else {
                if(maxTurnover > Float.parseFloat(item.getTurnover())) {

                } else {
                    maxTurnover = Float.parseFloat(item.getTurnover());
                }
            }
            float value = Float.parseFloat(item.getNowPrice()) - yesterdayPrice;
            float volumeValue = Float.parseFloat(item.getTurnover());
            new BarChartView.BarData(value, volumeValue);
            yesterdayPrice = Float.parseFloat(item.getNowPrice());
            index++;
        }
        return "" + maxTurnover;
    }

    /**
     * Delivers the update only when the callback implements ChartDataView. Any exception thrown by
     * the view is logged and swallowed, so it does not propagate into the Rx subscriber or socket
     * handler that called here.
     */
    private void notifyOneDayData(List<String> prices, List<String> averages, List<BarChartView.BarData> barDatas,
                                  String maxPrice, String minPrice, String maxTurnover,
                                  String darkTs, List<TimeSharingBean> rawData) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateOneDayData(prices, averages, barDatas, maxPrice, minPrice, maxTurnover, darkTs, rawData);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Called from handleFiveDay and the five-day branch of sendPackage, with the same guard and
     * logging.
     */
    private void notifyFiveDayData(List<String> prices, List<String> averages, List<BarChartView.BarData> barDatas,
                                   List<Long> times, String maxPrice, String minPrice, String maxTurnover,
                                   List<TimeSharingBean> rawData) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateFiveDayData(prices, averages, barDatas, times, maxPrice, minPrice, maxTurnover, rawData);
            }  catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Called only from handleDayKLine, after buildKParams has filled the shared lists.
     */
    private void notifyKDay(KQuotationParams params) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateKDayData(params);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Called only from handleWeekKLine.
     */
    private void notifyKWeek(KQuotationParams params) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateKWeekData(params);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Called only from handleMonthKLine.
     */
    private void notifyKMonth(KQuotationParams params) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateKMonthData(params);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Called only from handleOneMinuteKLine.
     */
    private void notifyKOneMinute(KQuotationParams params) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateKOneMinuteData(params);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Called only from handleFiveMinuteKLine.
     */
    private void notifyKFiveMinute(KQuotationParams params) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateKFiveMinuteData(params);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Called only from handleFifteenMinuteKLine.
     */
    private void notifyKFifteenMinute(KQuotationParams params) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateKFifTeenMinuteData(params);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Called only from handleThirtyMinuteKLine.
     */
    private void notifyKThirtyMinute(KQuotationParams params) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateKThirtyMinuteData(params);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Called only from handleOneHourKLine.
     */
    private void notifyKOneHour(KQuotationParams params) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateKOneHourData(params);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Called only from handleTwoHourKLine.
     */
    private void notifyKTwoHour(KQuotationParams params) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateKTwoHourData(params);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Called only from handleFourHourKLine.
     */
    private void notifyKFourHour(KQuotationParams params) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateKFourHourData(params);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Called only from handleQuarterKLine.
     */
    private void notifyKQuarter(KQuotationParams params) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateKQuarterData(params);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Called only from handleYearKLine.
     */
    private void notifyKYear(KQuotationParams params) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateKYearData(params);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Its only caller is the price branch of sendPackage; view exceptions are logged.
     */
    private void notifyBaseStockPrice(String open, String nowPrice, String high, String low, String turnOver, double marketRate) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateBaseStockPriceData(open, nowPrice, high, low, turnOver, marketRate);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Receives the KDJ lists filled by handleKDJ.
     */
    private void notifyKDJ(List<String> KValues, List<String> DValues, List<String> JValues) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateKDJData(KValues, DValues, JValues);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Receives the MACD lists filled by handleMACD.
     */
    private void notifyMACD(List<String> DIFvalues, List<String> DEAValues, List<MacdBarBean.MacdBarItem> MACDvalues) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateMACDData(DIFvalues, DEAValues, MACDvalues);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Receives the RSI lists filled by handleRSI.
     */
    private void notifyRSI(List<String> RSI1, List<String> RSI2, List<String> RSI3) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateRSIData(RSI1, RSI2, RSI3);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    /**
     * Receives candleItems and the band lists from handleBOLL.
     */
    private void notifyBOLL(List<CandleChartDrawer.Candle> candleItems, List<String> UPPERS, List<String> MIDS, List<String> LOWERS) {
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try{
                chartDataView.updateBOLLData(candleItems, UPPERS, MIDS, LOWERS);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    //更新交易量指标数据
    private void notifyVOL(List<BarChartView.BarData> volumeItems, String maxVolume) {
        // Its only caller is refreshVolume, which passes the shared volumeItems list and the
        // window maximum.
        if (callback != null && callback instanceof ChartDataView) {
            ChartDataView chartDataView = (ChartDataView) callback;
            try {
                chartDataView.updateVOLData(volumeItems, maxVolume);
            } catch (Exception e) {
                LogUtils.logError(e, e.getMessage());
            }
        }
    }

    private void ignoreJson(JSONObject object) {
    }

    /**
     * Empties the candle, average, volume, time and KDJ lists. The MACD, RSI and BOLL lists are
     * cleared by their own request methods instead.
     */
    private void clearLists() {
        candleItems.clear();
        ma5List.clear();
        ma10List.clear();
        ma20List.clear();
        volumeItems.clear();
        timeMillisList.clear();
        kdjKs.clear();
        kdjDs.clear();
        kdjJs.clear();
    }

    /**
     * Adds this presenter as a listener on both the HK and the US socket singleton, whatever its
     * market; unregister removes it from both, so the two calls should be paired.
     */
    public void register() {
        SocketUtil.SINGLETON_HK.addListener(this);
        SocketUtil.SINGLETON_US.addListener(this);
    }

    public void unregister() {
        SocketUtil.SINGLETON_HK.removeListener(this);
        SocketUtil.SINGLETON_US.removeListener(this);
    }

    /**
     * Subscribes this asset with the code "102" on the socket for its market; any market other
     * than US uses the HK socket.
     */
    public void subscribeQuote() {
        List<String> symbols = new ArrayList<>();
        symbols.add(stockBean.getAssetId());
        if(marketType == MarketType.US) {
            SocketUtil.SINGLETON_US.subscribe("102", symbols);
        } else  {
            SocketUtil.SINGLETON_HK.subscribe("102", symbols);
        }
    }

    /**
     * Mirrors subscribeQuote, using the same code and the same socket choice.
     */
    public void unsubscribeQuote() {
        List<String> symbols = new ArrayList<>();
        symbols.add(stockBean.getAssetId());
        if(marketType == MarketType.US) {
            SocketUtil.SINGLETON_US.unsubscribe("102", symbols);
        } else  {
            SocketUtil.SINGLETON_HK.unsubscribe("102", symbols);
        }
    }

}
