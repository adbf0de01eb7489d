/*
 * Drives one stock's quotation chart inside a small window: it sets a SimpleQuotationChartView to
 * one-day, five-day or day/week/month K-line display, asks a QuotationChartPresenter to load the
 * matching data, and draws what the presenter hands back through its ChartDataListener callbacks.
 * Setup runs in initLayout in a fixed order, because the presenter, the deal point loader and the
 * axis formatters are built from the market type and StockBaseBean read out of the arguments.
 * EventBus handlers feed live state into shared fields: quote pushes go to the presenter, price
 * events move the chart's latest-price mark and the header text, and trade events reload deal
 * points, pending orders and position. The selected chart (checkedIndex) and the US session
 * (timeSharePeriod) steer both the drawing and how cross-line touches become data for an outside
 * CrossLineMoveListener.
 */
package com.qiniu.quotation.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.SubscribeBaseFragment;
import com.bs.trade.main.bean.KQuotationParams;
import com.bs.trade.main.bean.StockBaseBean;
import com.bs.trade.main.bean.TimeSharingBean;
import com.bs.trade.main.chart.element.DealPoint;
import com.bs.trade.main.chart.element.PendingOrder;
import com.bs.trade.main.chart.loader.DealPointLoader;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.event.FlagHolder;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.MarketUtils;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.bs.trade.quotation.event.DepthEvent;
import com.bs.trade.quotation.event.IpoInfo;
import com.bs.trade.quotation.event.QuoteRecord;
import com.bs.trade.trade.events.IntValue;
import com.bs.trade.trade.events.TradeSentinel;
import com.bs.trade.trade.events.TradeTag;
import com.qiniu.quotation.label.KScaleAdapter;
import com.qiniu.quotation.chartdata.QuotationChartPresenter;
import com.qiniu.quotation.common.ChartType;
import com.qiniu.quotation.common.QuotationTypes;
import com.qiniu.quotation.custumview.chartview.viewbeans.BarChartView;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer;
import com.qiniu.quotation.custumview.chartview.viewbeans.ChartViewListeners;
import com.qiniu.quotation.custumview.chartview.views.SimpleQuotationChartView;
import com.qiniu.quotation.model.PrevCloseEvent;
import com.qiniu.quotation.fragments.axislabels.ChangeRateAxisFormatter;
import com.qiniu.quotation.fragments.axislabels.DateAxisFormatter;
import com.qiniu.quotation.fragments.axislabels.MarketTimeAxisFormatter;
import com.qiniu.quotation.fragments.axislabels.PriceAxisFormatter;
import com.qiniu.quotation.fragments.axislabels.TradingSessionTimeFormatter;
import com.qiniu.quotation.utils.ChartMath;
import com.qiniu.format.PriceFormatter;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * note: 自选股详情和详情页公用的XX基本图标 碎片段
 */

public class BaseStockChartModuleForFenShiWindowFragment extends SubscribeBaseFragment implements DealPointLoader.Listener, QuotationChartPresenter.ChartDataListener,
        ChartViewListeners.CrossLineListener, SimpleQuotationChartView.OnLoadMoreKDataListener {
    /**
     * Bundle keys written by newInstance and read back by initReceiveArgument; a key changed in
     * only one place makes the fragment read null or false for that argument.
     */
    private static final String KEY_MARKET_TYPE = "MARKET_TYPE";// 市场
    private static final String KEY_IS_SHOW_PANEL = "KEY_IS_SHOW_PANEL";
    private static final String KEY_STOCK_BASE_BEAN = "STOCK_BASE_BEAN"; // 基本信息
    private static final String KEY_FROM_PORTRAIT_KLINE = "KEY_JUMP_TO_BIG_STOCK";// 是否来自画面
    private static final String TIME_STAMP = "TIME_STAMP";//跳转时候的时间戳

    private int flag;
    /**
     * The loadData case last started, reused by the retry click set up in onFaild. Case 6 stores 0
     * here, so a retry after an external one-day load goes through case 0, which passes timeMills
     * instead of the stored timestamp.
     */
    private int mTabFlag = 0;// 当前分时标识
    /**
     * Must be non-null once initReceiveArgument has run: initObjects, the click listener and
     * several handlers dereference it without a check.
     */
    private StockBaseBean mStockBaseBean = null;// 从外面传进来的基本信息
    /**
     * When false, loadData never touches the MA layout or the price panel, so both stay hidden as
     * initViews left them.
     */
    private boolean mIsShowPanel = false;// 是否显示均线和价格面板
    /**
     * Used to build the stock code, to build price scales, to choose the US session checks for
     * price pushes and to format the position count; setLatestPrice does nothing while it is null.
     */
    private MarketType mMarketType;// 根据传进来的市场值计算当前市场

    /**
     * Registered through setCallback, so every update*Data method below is called back by this
     * presenter after a loadChartType request.
     */
    private QuotationChartPresenter mManager = null;// 所有图表展示，交互的核心管理类
    /**
     * Calls back into this fragment through DealPointLoader.Listener (onDealPointsUpdate,
     * onPendingOrderUpdate, onPositionUpdate and the rest).
     */
    private DealPointLoader mTradeElementsManager = null;// 买卖点、挂单、持仓加载

    /**
     * Optional; every call site checks it for null, so cross-line moves still update the MA texts
     * with no listener set.
     */
    private CrossLineMoveListener mOnCrossLineMoveListener;// 十字线滑动监听器

    /**
     * Main-chart price axis formatters, one per chart family: one-day data goes to
     * mOneDayScaleAdapter, five-day to mFiveDayScaleAdapter and K lines to mKScaleAdapter. Each is
     * built once in initObjects and refilled and handed to the chart on every matching data
     * callback.
     */
    private ChangeRateAxisFormatter mOneDayScaleAdapter = null;
    private PriceAxisFormatter mFiveDayScaleAdapter = null;
    private KScaleAdapter mKScaleAdapter = null;
    /**
     * Sub-chart time axis formatters paired with the three above; the sub chart is the one whose Y
     * range is set from the maximum turnover down to "0".
     */
    private TradingSessionTimeFormatter mSubOneDayScaleAdapter = null;
    private DateAxisFormatter mSubFiveDayScaleAdapter = null;
    private MarketTimeAxisFormatter mSubKScaleAdapter = null;

    private SimpleQuotationChartView mSqc = null;// 所有图表绘制
    private ViewSwitcher mSwitch = null;// 包裹区：ChartView，加载进度条，加载失败提示
    private LinearLayout mllPanelData, mMALayout;// K线均值区，每天数据提示框
    private TextView mMA5, mMA10, mMA20; // MA5、MA10、MA20
    private TextView tvLatestPrice, tvAveragePrice;// 最新价、分时图均价
    /**
     * Fallback previous close, filled from PrevCloseEvent and read by onCrossLineMove only when
     * the presenter's primary close is 0.
     */
    private double mYesterdayPrice = 0;
    private TextView mLoading = null;// 加载提示：包含进度条，加载失败再次加载

    /**
     * True from the moment loadData starts a request until onSuccess or onFaild; while true, the
     * data callbacks leave the switcher on the loading child.
     */
    private boolean isRequestting = false;
    /**
     * Selects the branch of onCrossLineMove: 0 one-day, 1 five-day, 2 to 4 K lines. It stays -1
     * until the first load, and with -1 no branch matches, so cross-line moves do nothing.
     */
    private int checkedIndex = -1; // 当前选中项

    /**
     * Previous pushed price, compared with each new price to give updateLatestPrice its rising
     * flag. Starting at "0", the first positive price counts as greater or equal.
     */
    private String mPrice = "0"; // 最新价格
    /**
     * Only replaced by IpoInfo events whose title equals this stock's asset id; null until the
     * first such event, in which case setLatestPrice returns without touching the header.
     */
    private IpoInfo mStockInfoEvent; // 实时数据更新

    /**
     * Last volume seen for event types 801, 802, 803 and 810; the chart's price mark is redrawn
     * for those types only when the volume changes.
     */
    private float mVolume;

    //OneDay最新的时间数据缓存
    private List<String> oneDayLastPriceList = new ArrayList<>();
    private List<String> oneDayLastAvList = new ArrayList<>();
    private List<BarChartView.BarData> oneDayLastTurnoverList = new ArrayList<>();
    /**
     * Kept as strings because buildScales takes strings; they stay "0" until the first non-empty
     * pre-market push.
     */
    private String oneDayLastMaxPrice = "0";
    private String oneDayLastMinPrice = "0";
    private String oneDayLastMaxTurnover = "0";
    /**
     * All these caches are written and read only in the pre-market branch of updateOneDayData, so
     * an empty pre-market push redraws the last non-empty one.
     */
    private ArrayList<TimeSharingBean> oneDayLastData = new ArrayList<>();

    // MA5, MA10, MA20的缓存
    private String cacheMa5 = "", cacheMa10 = "", cacheMa20 = "";

    /**
     * Set from DepthEvent for this stock only and passed to every buildScales call; empty until
     * such an event arrives.
     */
    private String mStepType = "";// 接盘网 step_type(行distingushType)

    private  boolean mFromPortraitKLine = true;// 是否来自横屏切换过来
    /**
     * Replaced on every one-day update; the value "1" makes setOneDayGlobalChartType pick
     * ONE_DAY_DARK before any market check.
     */
    private String mDarkTs = "";// 暗盘分割点时间戳

    private List<DealPoint> mKDayTagPoints = new ArrayList<>();// 日K线交易点(买卖)
    /**
     * Set true at the start of every load and set false by addLastKData when a page brings fewer
     * than 200 timestamps.
     */
    private boolean canRefresh = false;// 是否可以刷新
    /**
     * Reset to 0 by each loadData and passed to loadChartType in cases 0 to 4; addLastKData sets
     * it to the first timestamp of the latest page.
     */
    private Long timeMills = 0L;// 递进加载之前返回数据的最后一个时间
    /**
     * Running K-line data merged page by page in addLastKData; every loadData clears its lists and
     * sets its maxima and minimum back to "0".
     */
    private KQuotationParams mLastKQuotationParams = new KQuotationParams();// 背景K线数据
    /**
     * Values the code reacts to: -1, 1, -2 and 0, matching the pre-market, open, after-hours and
     * closed branches of the IpoInfo handler and the branches of setLatestPrice.
     */
    private int timeSharePeriod = 1; //分时时段，默认为开盘时段，只针对美股
    /**
     * Taken from the arguments and replaced by loadData(String, String); case 6 of loadData parses
     * it with Long.parseLong, so it must hold a decimal number when that case runs.
     */
    private String timestamp="";

    /**
     * When false, IpoInfo events are ignored entirely, so neither the chart's price mark nor the
     * header moves.
     */
    private boolean mIsToday = true;

    public void setIsToday(boolean isToday) {
        mIsToday = isToday;
    }

    /**
     * Only stores the value; the new session takes effect at the next loadData, data callback or
     * price event, with no reload started here.
     */
    public void setTimeSharePeriod(int sharePeriod) {
        this.timeSharePeriod = sharePeriod;
    }

    /**
     * Everything goes through the Bundle, so MarketType and StockBaseBean must be Serializable.
     * The presenter, loader and views are created later in initLayout, not here.
     */
    public static BaseStockChartModuleForFenShiWindowFragment newInstance(MarketType marketType, StockBaseBean
            stockBaseBean, boolean isShowPanel, boolean isFromPortraitKLine,String timestamp) {

        BaseStockChartModuleForFenShiWindowFragment fragment = new BaseStockChartModuleForFenShiWindowFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MARKET_TYPE, marketType);
        bundle.putSerializable(KEY_STOCK_BASE_BEAN, stockBaseBean);
        bundle.putBoolean(KEY_IS_SHOW_PANEL, isShowPanel);
        bundle.putBoolean(KEY_FROM_PORTRAIT_KLINE, isFromPortraitKLine);
        bundle.putString(TIME_STAMP,timestamp);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutResource() {
        // The layout must contain every id that findViews looks up, with the view types it casts
        // to, or findViews throws.
        return R.layout.fragment_fenshi_window_stock_chart;
    }

    /**
     * initialize all the view
     *
     * @param rootView mainView
     */
    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);

        // Order matters: views first, then arguments, then initObjects, which needs mMarketType
        // and mStockBaseBean, then initViews and setListeners, which use both the views and the
        // arguments.
        findViews(rootView);

        initReceiveArgument();

        initObjects();

        initViews();

        setListeners();

    }

    /**
     * get all the component
     *
     * @param rootView mainView
     */
    public void findViews(View rootView) {
        mSqc = (SimpleQuotationChartView) rootView.findViewById(R.id.stock_detial_fund_charview);
        mSwitch = (ViewSwitcher) rootView.findViewById(R.id.stock_detial_fund_chartview_switcher);
        mMALayout = (LinearLayout) rootView.findViewById(R.id.ll_stock_detial_fund_chart_ma);
        mMA5 = (TextView) rootView.findViewById(R.id.stock_detial_fund_chart_ma5);
        mMA10 = (TextView) rootView.findViewById(R.id.stock_detial_fund_chart_ma10);
        mMA20 = (TextView) rootView.findViewById(R.id.stock_detial_fund_chart_ma20);
        mllPanelData = (LinearLayout) rootView.findViewById(R.id.llPanelData);
        tvLatestPrice = (TextView) rootView.findViewById(R.id.tvLatestPrice);
        tvAveragePrice = (TextView) rootView.findViewById(R.id.tvAveragePrice);
        mLoading = (TextView) rootView.findViewById(R.id.stock_detial_fund_chartview_loading);
    }

    /**
     * 获取接收的参数
     */
    public void initReceiveArgument() {
        // Requires arguments set by newInstance; a fragment built without them gets null from
        // getArguments and throws here.
        mMarketType = (MarketType) getArguments().getSerializable(KEY_MARKET_TYPE);
        mStockBaseBean = (StockBaseBean) getArguments().getSerializable(KEY_STOCK_BASE_BEAN);
        mIsShowPanel = getArguments().getBoolean(KEY_IS_SHOW_PANEL);
        mFromPortraitKLine = getArguments().getBoolean(KEY_FROM_PORTRAIT_KLINE);
        mFromPortraitKLine = getArguments().getBoolean(KEY_FROM_PORTRAIT_KLINE);
        // getString returns null when the key is missing, and the value is parsed only later, in
        // case 6 of loadData.
        timestamp=getArguments().getString(TIME_STAMP);
    }

    public void initObjects() {
        // Built before the loader and the formatters because KScaleAdapter receives this presenter
        // in its constructor.
        mManager = new QuotationChartPresenter(getContext(), mMarketType, mStockBaseBean);
        mManager.setCallback(this);

        // The same code is rebuilt in the DepthEvent handler to match depth events to this stock.
        String stockCode = TradeFormatUtils.getStockCode(mMarketType, mStockBaseBean.getAssetId());
        mTradeElementsManager = new DealPointLoader(stockCode);
        mTradeElementsManager.setListener(this);

        // Each formatter is tied to the stock type from the bean; a bean for another stock needs a
        // new fragment, since initObjects runs only once.
        mOneDayScaleAdapter = new ChangeRateAxisFormatter(mStockBaseBean.getStkType());   // 分时一天
        mFiveDayScaleAdapter = new PriceAxisFormatter(mStockBaseBean.getStkType());   // 五日
        mKScaleAdapter = new KScaleAdapter(mStockBaseBean.getStkType(),mManager);   // K线

        mSubOneDayScaleAdapter = new TradingSessionTimeFormatter(mStockBaseBean.getStkType());     // 一天
        mSubFiveDayScaleAdapter = new DateAxisFormatter(mStockBaseBean.getStkType());    // 五天 daily
        mSubKScaleAdapter = new MarketTimeAxisFormatter(mStockBaseBean.getStkType()); // K线
    }

    /**
     * 初始化图表
     */
    public void initViews() {
        // Five latitude lines in the main chart and two in the sub chart; pan and zoom start
        // enabled, but loadData turns them off for time-sharing charts.
        mSqc.setMainLatitudeNum(5);
        mSqc.setSubLatitudeNum(2);
        mSqc.setToucheAble(true);
        mSqc.setMoveZoomAble(true);
        mSqc.setOnCrossLineMoveListener(this);
        // Starting visibility only; loadData later swaps the MA layout and the price panel
        // depending on the chart type.
        mllPanelData.setVisibility(mIsShowPanel ? View.VISIBLE : View.GONE);
        mMALayout.setVisibility(mIsShowPanel ? View.VISIBLE : View.GONE);
    }

    public void setListeners() {
        // Taps open the full detail page only when the fragment was not created with the portrait
        // K-line flag; otherwise the chart gets no click listener here.
        if (!mFromPortraitKLine){
            mSqc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IndividualNavigator.openIndividualDetail(getContext(), mStockBaseBean.getAssetId(), mStockBaseBean
                            .getStkName(), String.valueOf(mStockBaseBean
                            .getStkType()));
                }
            });
        }
    }

    /**
     * Public entry point: the timestamp is always stored, but a reload runs only when the asset id
     * is non-empty and equals the bean's id, and then always as case 6.
     */
    public void loadData(String assetId, String timestamp) {
        this.timestamp=timestamp;
        if (!TextUtils.isEmpty(assetId) && assetId.equals(mStockBaseBean.getAssetId())) {
            // 加载分时图ONE_DAY
            loadData(6, false);
        }
    }

    /**
     * note: 加载对应类型的图表
     * param： i 加载图表的类型
     */
    private void loadData(int i, boolean isSilent) {
        // The paging state is reset before the null guard, so it is cleared even when the method
        // returns without loading anything.
        timeMills = 0L;// 重置时间
        canRefresh = true;
        mLastKQuotationParams.getCandleLineBeanList().clear();
        mLastKQuotationParams.getTurnoverList().clear();
        mLastKQuotationParams.getMa5List().clear();
        mLastKQuotationParams.getMa10List().clear();
        mLastKQuotationParams.getMa20List().clear();
        mLastKQuotationParams.getTimeMills().clear();
        mLastKQuotationParams.setMaxPrice("0");
        mLastKQuotationParams.setMinPrice("0");
        mLastKQuotationParams.setMaxTurnover("0");
        // Without a presenter, bean or asset id nothing is requested and the switcher keeps
        // whatever child it showed.
        if (mManager == null || mStockBaseBean == null || TextUtils.isEmpty(mStockBaseBean.getAssetId())) {
            return;
        }

        // 加载进度条
        mLoading.setText(R.string.quotation_loading);
        mLoading.setClickable(false);
        // Case to request: 0 asks loadChartType(1), 1 asks 2, 2 asks 3, 3 asks 4, 4 asks 5 and 6
        // asks 6. checkedIndex copies the case, except case 6 sets 0. Any other value, 5 included,
        // only resets state and the loading text.
        switch (i) {
            case 0:
                isRequestting = true;
                // Child 0 is the loading area; the data callbacks switch to child 1 once
                // isRequestting has been cleared.
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.GONE);
                    mllPanelData.setVisibility(View.VISIBLE);
                }
                // HK goes through setOneDayGlobalChartType so a dark session is respected; US
                // picks the chart type from timeSharePeriod; any other type keeps the chart's
                // current global type.
                if (QuotationTypes.isHkMarket(mStockBaseBean.getStkType())) {
                    setOneDayGlobalChartType();
                } else if (QuotationTypes.isUsMarket(mStockBaseBean.getStkType())) {
                    if (timeSharePeriod == -1) {
                        mSqc.setGlobalChartType(ChartType.US_ONE_DAY_BEFORE);

                    } else if (timeSharePeriod == -2) {
                        mSqc.setGlobalChartType(ChartType.US_ONE_DAY_AFTER);

                    } else {
                        mSqc.setGlobalChartType(ChartType.US_ONE_DAY);

                    }
                    // The presenter gets the same session value, so the data it returns matches
                    // the chart type chosen above.
                    mManager.setSessionStatus(timeSharePeriod);
                }
                // timeMills is always 0 here because it was reset at the top of the method.
                mManager.loadChartType(1, null, timeMills);
                // Only time-sharing cases reload deal points, pending orders and position; the
                // K-line cases skip updateTradeInfo.
                updateTradeInfo(isSilent);
                checkedIndex = 0;
                mTabFlag = i;
                // Pan and zoom stay off for one-day and five-day charts; the K-line cases turn
                // them on again.
                mSqc.setMoveZoomAble(false);
                break;
            case 1:
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.GONE);
                    mllPanelData.setVisibility(View.VISIBLE);
                }
                if (QuotationTypes.isHkMarket(mStockBaseBean.getStkType())) {
                    // Markets other than HK and US keep the current global chart type but still
                    // request five-day data.
                    mSqc.setGlobalChartType(ChartType.FIVE_DAY);
                } else if (QuotationTypes.isUsMarket(mStockBaseBean.getStkType())) {
                    mSqc.setGlobalChartType(ChartType.US_FIVE_DAY);

                }
                mManager.loadChartType(2, null, timeMills);
                updateTradeInfo(isSilent);
                checkedIndex = 1;
                mTabFlag = i;
                mSqc.setMoveZoomAble(false);
                break;
            case 2:
                // K-line cases show the MA layout and hide the price panel, and use the same
                // K_*_BIG chart types for every market.
                mSqc.setMoveZoomAble(true);
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.VISIBLE);
                    mllPanelData.setVisibility(View.GONE);
                }
                mSqc.setGlobalChartType(ChartType.K_DAY_BIG);
                mManager.loadChartType(3, null, timeMills);
                checkedIndex = 2;
                mTabFlag = i;
                break;
            case 3:
                mSqc.setMoveZoomAble(true);
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.VISIBLE);
                    mllPanelData.setVisibility(View.GONE);
                }
                mSqc.setGlobalChartType(ChartType.K_WEEK_BIG);
                mManager.loadChartType(4, null, timeMills);
                checkedIndex = 3;
                mTabFlag = i;
                break;
            case 4:
                mSqc.setMoveZoomAble(true);
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.VISIBLE);
                    mllPanelData.setVisibility(View.GONE);
                }
                mSqc.setGlobalChartType(ChartType.K_MONTH_BIG);
                mManager.loadChartType(5, null, timeMills);
                checkedIndex = 4;
                mTabFlag = i;
                break;
            case 6:
                // 外部调用选中分时
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.GONE);
                    mllPanelData.setVisibility(View.VISIBLE);
                }
                 // Unlike case 0, the US branch here always picks US_ONE_DAY and does not pass
                 // timeSharePeriod to the presenter.
                 if (QuotationTypes.isHkMarket(mStockBaseBean.getStkType())) {
                    setOneDayGlobalChartType();
                } else if (QuotationTypes.isUsMarket(mStockBaseBean.getStkType())) {
                     mSqc.setGlobalChartType(ChartType.US_ONE_DAY);

                    }
                // Long.parseLong throws NumberFormatException for a null, empty or non-numeric
                // timestamp.
                mManager.loadChartType(6, null,  Long.parseLong(timestamp));
                updateTradeInfo(isSilent);
                checkedIndex = 0;
                // Stores 0 rather than 6, so onFaild's retry and the cross-line logic treat this
                // load as a plain one-day chart.
                mTabFlag = 0;
                mSqc.setMoveZoomAble(false);
                break;
            default:
                break;
        }
    }

    /**
     * The dark check comes first and wins for any market; only without it does the US session
     * choose between US_ONE_DAY_BEFORE, US_ONE_DAY_AFTER and US_ONE_DAY, and every other market
     * gets ONE_DAY.
     */
    private void setOneDayGlobalChartType() {
        if ("1".equals(mDarkTs)) {
            mSqc.setGlobalChartType(ChartType.ONE_DAY_DARK);

        } else {
            if (QuotationTypes.isUsMarket(mStockBaseBean.getStkType())) {
                if (timeSharePeriod == -1) {
                    mSqc.setGlobalChartType(ChartType.US_ONE_DAY_BEFORE);

                } else if (timeSharePeriod == -2) {
                    mSqc.setGlobalChartType(ChartType.US_ONE_DAY_AFTER);

                } else {
                    mSqc.setGlobalChartType(ChartType.US_ONE_DAY);

                }
            } else {
                mSqc.setGlobalChartType(ChartType.ONE_DAY);

            }
        }
    }

    /**
     * note: 我自己的交易记录<每天>
     */
    private void updateTradeInfo(boolean isSilent) {
        // Logged-out users get no deal points, orders or position, and the chart keeps whatever
        // trade marks it already had.
        if (!AccountHelper.isLoggedIn()) return;
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd");
        // Asset ids ending in "HK" use the Asia/Shanghai zone, every other id America/New_York, so
        // the yyyyMMdd day is the market's calendar day, not the device's.
        TimeZone marketTimeZone = mStockBaseBean.getAssetId().endsWith("HK") ? TimeZone.getTimeZone("Asia/Shanghai") : TimeZone.getTimeZone
                ("America/New_York");
        s.setTimeZone(marketTimeZone);
        Date date = new Date(System.currentTimeMillis());
        // 3 * 86400000 is 259,200,000 ms, three days, which still fits in an int before it is
        // subtracted from the long clock.
        Date preTradingDay = new Date(System.currentTimeMillis() - 3 * 86400000);
        String startDay = s.format(preTradingDay);
        String endDay = s.format(date);

        if (mStockBaseBean != null && !QuotationTypes.isIndexMarket(mStockBaseBean.getStkType())) {
            // loadDealPoints receives endDay as both bounds, so only the current market day is
            // requested; pending orders and position honour the silent flag.
            mTradeElementsManager.loadDealPoints(endDay, endDay, false);
            mTradeElementsManager.loadPendingOrders(isSilent);
            mTradeElementsManager.loadPosition(isSilent);
        }
    }

    @Override
    public void onSubscribe() {
        // Each new subscription starts a fresh load through onRefresh, subject to its visibility
        // check.
        super.onSubscribe();

        onRefresh();
    }

    @Override
    public void onUnSubscribe() {
        super.onUnSubscribe();

        // Stops the quote push started in updateOneDayData, then the presenter's own subscription.
        mManager.unsubscribeQuote();
        mManager.unsubscribe();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetConnectEvent(FlagHolder holder) {
        // Only an enabled flag triggers a reload; a disabled one is ignored.
        if (holder.enabled) {
            onRefresh();
        }
    }

    public void onRefresh() {
        // Reloads only when this fragment and its parent are visible, reusing the bean's asset id
        // and the last stored timestamp.
        if (isFragmentVisible() && isParentFragmentVisible(this)) {
            loadData(mStockBaseBean.getAssetId(), timestamp);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onSuccess(int requestId, String message, Object... params) {
        // Clears the request flag and restores the loading text; switching to the chart view is
        // left to the data callbacks.
        isRequestting = false;
        mLoading.setText(R.string.quotation_loading);
        mLoading.setClickable(false);
    }

    @Override
    public void onFaild(int requestId, String message, Object exception) {
        // A failure leaves the switcher on child 0 and turns the loading text into a retry button.
        isRequestting = false;
        mLoading.setText(R.string.quotation_loading_error);
        mLoading.setClickable(true);
        // 加载失败，点击重新加载当前图表
        mLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(mTabFlag, true);
            }
        });
    }

    /**
     * note: 更新分时图OneDay数据
     */
    @Override
    public void updateOneDayData(List<String> priceList, List<String> avPriceList, List<BarChartView.BarData> turnoverList,
                                 String maxPrice, String minPrice, String maxTurnover, String darkTs, boolean isSilentUpdate, List<TimeSharingBean> oneDayData) {
        // Quotes are subscribed only for non-silent updates while this fragment and its parent are
        // visible; silent refreshes never subscribe.
        if (isFragmentVisible() && isParentFragmentVisible(this)) {//当前fragment是否被父activity覆盖
            if (!isSilentUpdate) mManager.subscribeQuote();
        }
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }


        // One-day charts have no line breaks; the five-day update sets the presenter's day break
        // indexes instead.
        mSqc.setLineBreakList(null);
        // Longitude count by stock type: types 56 and 58 always use 12; types 57 and 59 use 12
        // pre-market, 9 after hours and 14 otherwise; any other type keeps the previous count.
        switch (mStockBaseBean.getStkType()) {
            case 56:
            case 58:
                mSqc.setLongitudeNum(12);
                break;
            case 57:
            case 59:
                if (timeSharePeriod == -1) {
                    mSqc.setLongitudeNum(12);
                } else if (timeSharePeriod == -2) {
                    mSqc.setLongitudeNum(9);
                } else {
                    mSqc.setLongitudeNum(14);
                }
                break;
            default:
                break;
        }
        Map<String, List<String>> map;
        // Pre-market pushes may arrive empty. A non-empty one is drawn and copied into the
        // oneDayLast caches; an empty one redraws the cache, for example a 120-point push followed
        // by an empty one still shows 120 points.
        if (timeSharePeriod == -1) {
            //盘前时段
            if (priceList.size() != 0) {
                //更新缓存
                mSqc.updateLatestPrice(priceList.get(priceList.size() - 1), BigDecimalUtils.isGreaterOrEqual(priceList.get(priceList.size() - 1), mPrice));
                mSqc.setTimeShareData(priceList, avPriceList, turnoverList, oneDayData);
                map = mManager.buildScales(mStepType, mMarketType, 5, maxPrice, minPrice);
                oneDayLastPriceList.clear();
                oneDayLastPriceList.addAll(priceList);
                oneDayLastAvList.clear();
                oneDayLastAvList.addAll(avPriceList);
                oneDayLastTurnoverList.clear();
                oneDayLastTurnoverList.addAll(turnoverList);
                oneDayLastData.clear();
                oneDayLastData.addAll(oneDayData);
                oneDayLastMaxPrice = maxPrice;
                oneDayLastMinPrice = minPrice;
                oneDayLastMaxTurnover = maxTurnover;
            } else {
                if (oneDayLastPriceList.size() != 0) {
                    mSqc.updateLatestPrice(oneDayLastPriceList.get(oneDayLastPriceList.size() - 1), BigDecimalUtils.isGreaterOrEqual(oneDayLastPriceList.get(oneDayLastPriceList.size() - 1), mPrice));
                    mSqc.setTimeShareData(oneDayLastPriceList, oneDayLastAvList, oneDayLastTurnoverList, oneDayLastData);
                }
                // With an empty cache nothing is redrawn, but scales are still built from the
                // cached "0" maximum and minimum.
                map = mManager.buildScales(mStepType, mMarketType, 5, oneDayLastMaxPrice, oneDayLastMinPrice);
            }
        } else {
            // Outside pre-market the latest price is marked only when the price list is not empty.
            if (priceList.size() != 0) {
                mSqc.updateLatestPrice(priceList.get(priceList.size() - 1), BigDecimalUtils.isGreaterOrEqual(priceList.get(priceList.size() - 1), mPrice));
            }
            mSqc.setTimeShareData(priceList, avPriceList, turnoverList, oneDayData);
            map = mManager.buildScales(mStepType, mMarketType, 5, maxPrice, minPrice);
        }

        // Both lists come from the presenter's scale map; leftscale must be non-empty, because the
        // Y range below reads its first and last entries.
        List<String> leftScale = map.get("leftscale");// 左侧价格刻度
        List<String> rightScale = map.get("rightscale");//滑动十字星坐标时，时间刻度右侧涨跌幅[因为OneDayScaleAdapter是公用的，否则涨跌幅是多余的]

        mOneDayScaleAdapter.setPrices(leftScale);
        mOneDayScaleAdapter.setChangeRates(rightScale);
        mSqc.setMainScaleDataAdapter(mOneDayScaleAdapter);

        mDarkTs = darkTs;// 不管有无暗盘都需要设置下，以免更新后刷新图表，暗盘分界线依然存在
        // Called after mDarkTs is updated so the chart type reflects this push's dark value.
        setOneDayGlobalChartType();

        mSubOneDayScaleAdapter.setSpecialDay(darkTs);
        // The time formatter gets both the dark value and the session, so its labels follow the
        // chart type chosen above.
        mSubOneDayScaleAdapter.setSessionType(timeSharePeriod);
        mSqc.setSubScaleDataAdapter(mSubOneDayScaleAdapter);
        // The last leftscale entry becomes the top of the price axis and the first the bottom;
        // Float.parseFloat throws if an entry is not numeric.
        float up = Float.parseFloat(leftScale.get(leftScale.size() - 1));
        float low = Float.parseFloat(leftScale.get(0));
        mSqc.setMainYRange("" + up, "" + low);
        // Turnover range from this push when it has prices, else from the cached pre-market
        // maximum, which stays "0" until a pre-market push arrives.
        if (priceList.size() != 0) {
            mSqc.setSubYRange(maxTurnover, "0");
        } else {
            mSqc.setSubYRange(oneDayLastMaxTurnover, "0");
        }
        // Redraws the header from the last matching IpoInfo event; it does nothing before the
        // first one arrives.
        setLatestPrice(mStockInfoEvent);
        if (ListUtils.isNotEmpty(avPriceList)) {
            String averagePrice = avPriceList.get(avPriceList.size() - 1);
            tvAveragePrice.setText(String.format(getString(R.string.chart_average_price), PriceFormatter.formatPrice(averagePrice, mStockBaseBean.getStkType())));
        }
    }

    @Override
    public void updateFiveDayData(List<String> priceList, List<String> avPriceList, List<BarChartView.BarData> turnoverList, List<Long> timestamps, String
            maxPrice, String minPrice, String maxTurnover, List<TimeSharingBean> oneDayData) {
        // Five-day data never subscribes to quotes and keeps no cache, unlike the one-day path.
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }
        // Day break indexes come from the presenter so the price line breaks between trading days;
        // six longitude lines are used.
        mSqc.setLineBreakList(mManager.getDayBreakIndexes());
        mSqc.setLongitudeNum(6);

        mSqc.setTimeShareData(priceList, avPriceList, turnoverList, oneDayData);

        Map<String, List<String>> map = mManager.buildScales(mStepType, mMarketType, 5, maxPrice, minPrice);
        List<String> leftScale = map.get("leftscale");// 左侧价格刻度
        List<String> rightScale = map.get("rightscale");//滑动十字星坐标时，时间刻度右侧涨跌幅[因为OneDayScaleAdapter是公用的，否则涨跌幅是多余的]

        mFiveDayScaleAdapter.setPrices(leftScale);
        mFiveDayScaleAdapter.setChangeRates(rightScale);
        mSubFiveDayScaleAdapter.setTimestamps(timestamps);
        mSqc.setMainScaleDataAdapter(mFiveDayScaleAdapter);
        mSqc.setSubScaleDataAdapter(mSubFiveDayScaleAdapter);



        float up = Float.parseFloat(leftScale.get(leftScale.size() - 1));
        float low = Float.parseFloat(leftScale.get(0));
        // Unlike the one-day chart, the price range is widened through ChartMath with the values 5
        // and 30 before being set.
        float upper = ChartMath.upperBound(up, low, 5, 30);
        float lower = ChartMath.lowerBound(up, low, 5, 30);
        mSqc.setMainYRange("" + upper, "" + lower);
        mSqc.setSubYRange(maxTurnover, "0");
        if (ListUtils.isNotEmpty(avPriceList)) {
            String averagePrice = avPriceList.get(avPriceList.size() - 1);
            tvAveragePrice.setText(String.format(getString(R.string.chart_average_price), PriceFormatter.formatPrice(averagePrice, mStockBaseBean.getStkType())));
        }
    }

    /**
     * note: 更新日K线
     */
    @Override
    public void updateKDayData(KQuotationParams kQuotationParams) {
        updateKChart(kQuotationParams);
    }

    /**
     * Pages older K data in front of what is cached. With a cached page of 200 candles and a new
     * page of 150, canRefresh becomes false, timeMills becomes the new page's first timestamp, and
     * each list holds the 150 new entries followed by the 200 cached ones.
     */
    private void addLastKData(KQuotationParams kQuotationParams) {
        if (kQuotationParams.getTimeMills().size() < 200) canRefresh = false;
        timeMills = kQuotationParams.getTimeMills().get(0);

        if (mLastKQuotationParams.getCandleLineBeanList().size() != 0) {
            List<CandleChartDrawer.Candle> candleLineBeen = mLastKQuotationParams.getCandleLineBeanList();
            List<String> ma5s = mLastKQuotationParams.getMa5List();
            List<String> ma10s = mLastKQuotationParams.getMa10List();
            List<String> ma20s = mLastKQuotationParams.getMa20List();
            List<Long> timemills = mLastKQuotationParams.getTimeMills();
            List<BarChartView.BarData> turnovers = mLastKQuotationParams.getTurnoverList();
            String mLastMax = mLastKQuotationParams.getMaxPrice();
            String mLastMaxTurn = mLastKQuotationParams.getMaxTurnover();
            String mLastMin = mLastKQuotationParams.getMinPrice();
            kQuotationParams.getCandleLineBeanList().addAll(candleLineBeen);
            kQuotationParams.getMa5List().addAll(ma5s);
            kQuotationParams.getMa10List().addAll(ma10s);
            kQuotationParams.getMa20List().addAll(ma20s);
            kQuotationParams.getTimeMills().addAll(timemills);
            kQuotationParams.getTurnoverList().addAll(turnovers);
            // The merged maximum price and maximum turnover keep whichever of the cached and new
            // values parses larger.
            String max = Double.parseDouble(mLastMax) > Double.parseDouble(kQuotationParams.getMaxPrice()) ? mLastMax : kQuotationParams.getMaxPrice();
            String maxTurn = Double.parseDouble(mLastMaxTurn) > Double.parseDouble(kQuotationParams.getMaxTurnover()) ? mLastMaxTurn : kQuotationParams
                    .getMaxTurnover();
            String min = Double.parseDouble(mLastMin) > Double.parseDouble(kQuotationParams.getMinPrice()) ? mLastMin : kQuotationParams.getMinPrice();
            kQuotationParams.setMaxPrice(max);
            kQuotationParams.setMaxTurnover(maxTurn);
            kQuotationParams.setMinPrice(min);
        }
        // The cache is replaced by the merged result so the next page is placed in front of
        // everything loaded so far.
        mLastKQuotationParams.getCandleLineBeanList().clear();
        mLastKQuotationParams.getTurnoverList().clear();
        mLastKQuotationParams.getMa5List().clear();
        mLastKQuotationParams.getMa10List().clear();
        mLastKQuotationParams.getMa20List().clear();
        mLastKQuotationParams.getTimeMills().clear();
        mLastKQuotationParams.getCandleLineBeanList().addAll(kQuotationParams.getCandleLineBeanList());
        mLastKQuotationParams.getTurnoverList().addAll(kQuotationParams.getTurnoverList());
        mLastKQuotationParams.getMa5List().addAll(kQuotationParams.getMa5List());
        mLastKQuotationParams.getMa10List().addAll(kQuotationParams.getMa10List());
        mLastKQuotationParams.getMa20List().addAll(kQuotationParams.getMa20List());
        mLastKQuotationParams.getTimeMills().addAll(kQuotationParams.getTimeMills());
        mLastKQuotationParams.setMaxPrice(kQuotationParams.getMaxPrice());
        mLastKQuotationParams.setMinPrice(kQuotationParams.getMinPrice());
        mLastKQuotationParams.setMaxTurnover(kQuotationParams.getMaxTurnover());
    }

    /**
     * note : 更新周K线
     */
    @Override
    public void updateKWeekData(KQuotationParams kQuotationParams) {
        updateKChart(kQuotationParams);
    }

    /**
     * 更新月k
     */
    @Override
    public void updateKMonthData(KQuotationParams kQuotationParams) {
        updateKChart(kQuotationParams);
    }

    /**
     * note: 更新K线类型KDay,KWeek,KMonth
     *
     * @param kQuotationParams K线数据
     */
    private void updateKChart(KQuotationParams kQuotationParams) {

        // Between 9:00 and 9:30 in the default zone the last candle is removed before drawing;
        // outside that half hour the list is drawn whole.
        TimeZone timeZone = DateUtils.getDefaultZone();
        long nowtime = new java.util.Date().getTime();
        long twelveTime = DateUtils.getTimeAt(timeZone, nowtime, 9, 0);
        long newDayTime = DateUtils.getTimeAt(timeZone, nowtime, 9, 30);
        if (nowtime >= twelveTime && nowtime < newDayTime) {
            // 9:00-9:30之间去掉最后一根K线
            List<CandleChartDrawer.Candle> candleValuesList = kQuotationParams.getCandleLineBeanList();
            candleValuesList.remove(candleValuesList.get(candleValuesList.size() - 1));
            kQuotationParams.setCandleLineBeanList(candleValuesList);
        }
        // The switcher moves to the chart only after onSuccess or onFaild has cleared
        // isRequestting.
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }

        List<String> ma5List = kQuotationParams.getMa5List();// ma5数据
        List<String> ma10List = kQuotationParams.getMa10List();// ma10数据
        List<String> ma20List = kQuotationParams.getMa20List();// ma20数据
        // The header shows the last value of each MA list, so all three lists must be non-empty or
        // get throws.
        String latestMa5 = ma5List.get(ma5List.size() - 1);
        String latestMa10 = ma10List.get(ma10List.size() - 1);
        String latestMa20 = ma20List.get(ma20List.size() - 1);
        mMA5.setText("MA5: " + PriceFormatter.formatPrice(latestMa5, mStockBaseBean.getStkType()));
        mMA10.setText("MA10: " + PriceFormatter.formatPrice(latestMa10, mStockBaseBean.getStkType()));
        mMA20.setText("MA20: " + PriceFormatter.formatPrice(latestMa20, mStockBaseBean.getStkType()));
        // K线初始隐藏MA条，缓存默认值
        cacheMa5 = mMA5.getText() + "";
        cacheMa10 = mMA10.getText() + "";
        cacheMa20 = mMA20.getText() + "";

        mSqc.setLongitudeNum(4);
        mSqc.setKLineData(kQuotationParams.getCandleLineBeanList(),
                ma5List,
                ma10List,
                ma20List,
                kQuotationParams.getTurnoverList(),
                kQuotationParams.getMaxPrice(),
                kQuotationParams.getMinPrice());

        // Here the first leftscale entry is used as the top and the last as the bottom, the
        // reverse index order of the time-sharing methods.
        Map<String, List<String>> map = mManager.buildScaleMap(5, kQuotationParams.getMaxPrice(), kQuotationParams.getMinPrice());

        String up = map.get("leftscale").get(0);
        String low = map.get("leftscale").get(map.get("leftscale").size() - 1);

        mSubKScaleAdapter.setTimestamps(kQuotationParams.getTimeMills());
        mSqc.setMainScaleDataAdapter(mKScaleAdapter);
        mSqc.setSubScaleDataAdapter(mSubKScaleAdapter);
        mSqc.setMainYRange(up, low);
        mSqc.setSubYRange(kQuotationParams.getMaxTurnover(), "0");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuoteRecord r) {
        // Only records with code 405 are forwarded; their label goes to the presenter's push
        // handling.
        if (r.getCode() == 405) {
            mManager.onPushData(r.getLabel());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DepthEvent event) {
        // Depth events for other stocks are ignored, so the step type always belongs to this
        // stock's code.
        if (TextUtils.equals(event.getStockCode(), TradeFormatUtils.getStockCode(mMarketType, mStockBaseBean.getAssetId()))) {
            mStepType = event.getStepType();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntValue event) {
        // Any IntValue event reloads the trade marks non-silently, whatever its payload.
        updateTradeInfo(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradeSentinel event) {
        // Same reload as for IntValue, for every TradeSentinel event.
        updateTradeInfo(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradeTag tag) {
        // Only pending orders are reloaded here; deal points and position stay as they were.
        if (!AccountHelper.isLoggedIn()) {
            return;
        }
        if (mStockBaseBean != null && !QuotationTypes.isIndexMarket(mStockBaseBean.getStkType())) {
            mTradeElementsManager.loadPendingOrders(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrevCloseEvent prevCloseEvent){
        // Parse failures are sent to the crash reporter instead of being thrown; a null panel or
        // empty value keeps the old previous close.
        try {
            if (prevCloseEvent.panel != null) {
                String prevClose = prevCloseEvent.panel.getPrevClose();
                if (!TextUtils.isEmpty(prevClose))
                mYesterdayPrice = Double.valueOf(prevClose);
            }
        }
        catch (Exception e) {
            CrashReport.postCatchedException(e);
        }


    }
    /**
     * 最新价格，最新成交量，最新成交额，实时更新
     * @param mStockInfoEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(IpoInfo mStockInfoEvent) {
        // Sticky, so the last posted event is delivered again when the subscriber is registered.
        // The parameter shadows the field, which is assigned only for this stock's events, and
        // each case below rechecks the title before drawing anything.
        if (!mIsToday)
            return;

        if (mStockBaseBean != null && mStockBaseBean.getAssetId() != null && mStockBaseBean.getAssetId().equals(mStockInfoEvent.getTitle())) {
            this.mStockInfoEvent = mStockInfoEvent;
        }
        // 美股盘前、盘中、盘后交易时间段
        long currentTime = System.currentTimeMillis();
        // US session bounds are built in the market zone from the current clock: 04:00
        // pre-market, 09:30 open, 16:00 close and 20:00 end of after hours. The later
        // comparisons all use that current time.
        TimeZone usTimeZone = DateUtils.getMarketZone();
        long usBefor = DateUtils.getTimeAt(usTimeZone, currentTime, 4, 0);
        long usTrading = DateUtils.getTimeAt(usTimeZone, currentTime, 9, 30);
        long usAfter = DateUtils.getTimeAt(usTimeZone, currentTime, 16, 0);
        long usEnd = DateUtils.getTimeAt(usTimeZone, currentTime, 20, 0);
        // Types 801, 802, 803 and 810 share the volume-gated path; 804 shares the drawing path
        // without the gate; every other type only has its matching event stored.
        switch (mStockInfoEvent.getType()) {
            case 801:
            case 802:
            case 803:
            case 810:
                if (mStockBaseBean != null && mStockBaseBean.getAssetId() != null
                && mStockBaseBean.getAssetId().equals(mStockInfoEvent.getTitle())) {
                float volumeTemp = ObjectConverter.toFloat(mStockInfoEvent.getVolume());

                // The comparison uses mPrice before it is replaced, so the rising flag compares
                // the new price with the previous push. A push with an unchanged volume skips the
                // chart but still updates mPrice and the header.
                if (mVolume != volumeTemp) {
                    // For US stocks the chart mark moves only when timeSharePeriod matches the
                    // session the current clock falls in; for example a regular-session price at
                    // 10:00 in the market zone is drawn only while the period is 1. Other markets
                    // always draw.
                    if (mMarketType == MarketType.US) {
                        // 盘前
                        if (currentTime >= usBefor && currentTime < usTrading) {
                            if (timeSharePeriod ==  -1) {
                                mSqc.updateLatestPrice(mStockInfoEvent.getIndustry(), BigDecimalUtils.isGreaterOrEqual(mStockInfoEvent.getIndustry(),mPrice));
                            }
                            // 开市
                        } else if (currentTime >= usTrading && currentTime < usAfter) {
                            if (timeSharePeriod == 1) {
                                mSqc.updateLatestPrice(mStockInfoEvent.getIndustry(), BigDecimalUtils.isGreaterOrEqual(mStockInfoEvent.getIndustry(),mPrice));
                            }
                            // 收市
                        } else if (currentTime >= usAfter && currentTime <= usEnd) {
                            if (timeSharePeriod == -2) {
                                mSqc.updateLatestPrice(mStockInfoEvent.getIndustry(), BigDecimalUtils.isGreaterOrEqual(mStockInfoEvent.getIndustry(),mPrice));
                            }
                            // 休市
                        } else {
                            if (timeSharePeriod == 0) {
                                mSqc.updateLatestPrice(mStockInfoEvent.getIndustry(), BigDecimalUtils.isGreaterOrEqual(mStockInfoEvent.getIndustry(),mPrice));
                            }
                        }
                    } else {
                        mSqc.updateLatestPrice(mStockInfoEvent.getIndustry(), BigDecimalUtils.isGreaterOrEqual(mStockInfoEvent.getIndustry(),mPrice));

                    }
                    mVolume = volumeTemp;
                }
                //存储之前的价格，如果相同就不添加进去了
                mPrice = mStockInfoEvent.getIndustry();
                setLatestPrice(mStockInfoEvent);
            }
            break;
            // Type 804 updates on every matching event without the volume check. The header is
            // refreshed only for this stock's events.
            case 804:
                // The same session gating as above, but without the volume check, so every
                // matching 804 event moves the mark.
                if (mStockBaseBean != null && mStockBaseBean.getAssetId() != null && mStockBaseBean.getAssetId().equals(mStockInfoEvent
                        .getTitle())) {
                    //存储之前的价格，如果相同就不添加进去了
                    if (mMarketType == MarketType.US) {
                        // 盘前
                        if (currentTime >= usBefor && currentTime < usTrading) {
                            if (timeSharePeriod ==  -1) {
                                mSqc.updateLatestPrice(mStockInfoEvent.getIndustry(), BigDecimalUtils.isGreaterOrEqual(mStockInfoEvent.getIndustry(),mPrice));
                            }
                            // 开市
                        } else if (currentTime >= usTrading && currentTime < usAfter) {
                            if (timeSharePeriod == 1) {
                                mSqc.updateLatestPrice(mStockInfoEvent.getIndustry(), BigDecimalUtils.isGreaterOrEqual(mStockInfoEvent.getIndustry(),mPrice));
                            }
                            // 收市
                        } else if (currentTime >= usAfter && currentTime <= usEnd) {
                            if (timeSharePeriod == -2) {
                                mSqc.updateLatestPrice(mStockInfoEvent.getIndustry(), BigDecimalUtils.isGreaterOrEqual(mStockInfoEvent.getIndustry(),mPrice));
                            }
                            // 休市
                        } else {
                            if (timeSharePeriod == 0) {
                                mSqc.updateLatestPrice(mStockInfoEvent.getIndustry(), BigDecimalUtils.isGreaterOrEqual(mStockInfoEvent.getIndustry(),mPrice));
                            }
                        }
                    } else {
                        mSqc.updateLatestPrice(mStockInfoEvent.getIndustry(), BigDecimalUtils.isGreaterOrEqual(mStockInfoEvent.getIndustry(),mPrice));

                    }

                    // Stored after drawing so the next push compares against this price.
                    mPrice = mStockInfoEvent.getIndustry();
                    setLatestPrice(mStockInfoEvent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 赋值最新价、涨跌值、涨跌幅
     *
     * @param mStockInfoEvent
     */
    private void setLatestPrice(IpoInfo mStockInfoEvent) {
        // Both the market type and an event are needed; before the first matching price event the
        // header keeps its old text.
        if(mMarketType==null || mStockInfoEvent == null) {
            return;
        }
        // Each session reads different IpoInfo fields. Regular: getNumber, getPrice and
        // getIndustry. Pre-market: getProfit, getMarketValue and getSubscription. Any other
        // period, including 0: getPublicTime, getDescLink and getDate. Each branch takes its
        // signs from its own session's change.
        String number = NumberFormatter.formatPercent2(mStockInfoEvent.getNumber());//涨跌幅
        String numberValue = MarketUtils.formatDisplayValue(mMarketType, mStockInfoEvent.getStatus(), mStockInfoEvent.getPrice());//涨跌额   暂时需要传status
        String symbol = NumberFormatter.signPrefix(mStockInfoEvent.getNumber());//涨跌符号
        String closeNumber = NumberFormatter.formatPercent2(mStockInfoEvent.getProfit());//涨跌幅
        String closeValue = MarketUtils.formatDisplayValue(mMarketType, mStockInfoEvent.getStatus(), mStockInfoEvent.getMarketValue());//涨跌额   暂时需要传status
        String closeSymbol = NumberFormatter.signPrefix(mStockInfoEvent.getMarketValue());//涨跌符号
        String premarketNumber = NumberFormatter.formatPercent2(mStockInfoEvent.getPublicTime());//涨跌幅
        String premarketValue = MarketUtils.formatDisplayValue(mMarketType, mStockInfoEvent.getStatus(), mStockInfoEvent.getDescLink());//涨跌额   暂时需要传status
        String premarketSymbol = NumberFormatter.signPrefix(mStockInfoEvent.getDescLink());//涨跌符号

        // Each branch fills the same chart_latest_price template with the price, the signed change
        // and the signed change rate, then colours the text from its session's change value.
        if (timeSharePeriod == 1) {
            tvLatestPrice.setText(String.format(getString(R.string.chart_latest_price),
                    MarketUtils.formatDisplayValue(mMarketType, mStockInfoEvent.getStatus(),mStockInfoEvent.getIndustry()),
                    symbol + numberValue,
                    symbol + number));
            tvLatestPrice.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(mStockInfoEvent.getNumber()), 0));
        } else if (timeSharePeriod == -1) {
            tvLatestPrice.setText(String.format(getString(R.string.chart_latest_price),
                    MarketUtils.formatDisplayValue(mMarketType, mStockInfoEvent.getStatus(), mStockInfoEvent.getSubscription()),
                    closeSymbol + closeValue,
                    closeSymbol + closeNumber));
            tvLatestPrice.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(mStockInfoEvent.getProfit()), 0));
        } else {//key_stock_period=-2盘后
            tvLatestPrice.setText(String.format(getString(R.string.chart_latest_price),
                    MarketUtils.formatDisplayValue(mMarketType, mStockInfoEvent.getStatus(), mStockInfoEvent.getDate()),
                    premarketSymbol + premarketValue,
                    premarketSymbol + premarketNumber));
            tvLatestPrice.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(mStockInfoEvent.getPublicTime()), 0));
        }
    }

    @Override
    public void showFenShi(List<CandleChartDrawer.Candle> candles, int currentItem) {

    }

    @Override
    public void updateKFifTeenMinuteData(KQuotationParams kQuotationParams) {

    }

    @Override
    public void updateKFiveMinuteData(KQuotationParams kQuotationParams) {

    }

    @Override
    public void updateKFourHourData(KQuotationParams kQuotationParams) {

    }

    @Override
    public void updateKOneHourData(KQuotationParams kQuotationParams) {

    }

    @Override
    public void updateKOneMinuteData(KQuotationParams kQuotationParams) {

    }

    @Override
    public void updateKQuarterData(KQuotationParams kQuotationParams) {

    }

    @Override
    public void updateKThirtyMinuteData(KQuotationParams kQuotationParams) {

    }

    @Override
    public void updateKTwoHourData(KQuotationParams kQuotationParams) {

    }

    @Override
    public void updateKYearData(KQuotationParams kQuotationParams) {

    }

    // ==============================================================================================
    // DealPointLoader.Listener Method(s)
    // ==============================================================================================

    @Override
    public void onDealPointsUpdate(List<DealPoint> points) {
        // Deal points loaded in updateTradeInfo are drawn as tag points on the time-sharing chart.
        mSqc.setTagPointList(points);
    }

    @Override
    public void onKDayDealPointsUpdate(List<DealPoint> points) {
        // Day K deal points are drawn separately as buy and sell records.
        mSqc.setBuySellRecords(points);
    }

    @Override
    public void onPositionUpdate(String name, String position) {
        String count = "";
        // HK positions are shown with three decimals; every other market uses the US price format.
        if (mMarketType == MarketType.HK) {
            count = NumberFormatter.formatThreeDecimals(position);
        } else {
            count = NumberFormatter.formatUsPrice(position);
        }
        mSqc.setOrderInfo(name, count);
    }

    @Override
    public void onPendingOrderUpdate(List<PendingOrder> orders) {
        mSqc.setPendingOrderList(orders);
    }

    @Override
    public void onNoPosition() {
        mSqc.hideOrderInfo();
    }

    /**
     * Empty body: a load-more request from the chart view fetches nothing here.
     */
    public void onLoadMoreKData() {
    }

    @Override
    public void onPositionError() {

    }

    // ==============================================================================================
    // SimpleQuotationChartView.ChartListener Method(s)
    // ==============================================================================================

    /**
     * 分时(一日、五日)、K线十字线滑动监听
     * @param xIndex
     * @param indexShow
     */
    @Override
    public void onCrossLineMove(int xIndex, int indexShow) {
        // One-day touches use the presenter's primary close, falling back to mYesterdayPrice when
        // it is 0; five-day touches use the secondary close with no fallback. A missing data point
        // ends the call without notifying the listener.
        double mYesterdayClose = 0;
        switch (checkedIndex) {
            case 0:   // one day
                mYesterdayClose = mManager.getPrimaryClosePrice();
                if(mYesterdayClose == 0){
                     mYesterdayClose = mYesterdayPrice;//如果分时图获取的昨收为0，就保持原来的逻辑不变
                }
                TimeSharingBean oneDayBean = mManager.getDataAt(xIndex);
                if (oneDayBean == null) {
                    return;
                }
                if (mOnCrossLineMoveListener != null) {
                    mOnCrossLineMoveListener.onCrossLineTimeSharingMove(oneDayBean, mYesterdayClose);
                }
                break;
            case 1:   // five day
                mYesterdayClose = mManager.getSecondaryClosePrice();
                TimeSharingBean fiveDayBean = mManager.getDataAt(xIndex);
                if (fiveDayBean == null) {
                    return;
                }
                if (mOnCrossLineMoveListener != null) {
                    mOnCrossLineMoveListener.onCrossLineTimeSharingMove(fiveDayBean, mYesterdayClose);
                }
                break;
            case 2:   // k day
            case 3:   // k week
            case 4:   // k month
                // K-line indexes are relative to the first visible candle, so indexShow is added;
                // for example xIndex 10 with indexShow 50 reads point 60.
                xIndex = xIndex + indexShow;
                Map<String, String> kBean = mManager.getPointDetail(xIndex);
                if (kBean == null) {
                    // Without data at that index the cached MA texts come back and the listener is
                    // not told.
                    mMA5.setText(cacheMa5);
                    mMA10.setText(cacheMa10);
                    mMA20.setText(cacheMa20);
                    return;
                }
                if (mOnCrossLineMoveListener != null) {
                    mOnCrossLineMoveListener.onCrossLineKDataMove(kBean);
                }
                if (mStockBaseBean != null) {
                    mMA5.setText("MA5: " + PriceFormatter.formatPrice(kBean.get("ma5"), mStockBaseBean.getStkType()));
                    mMA10.setText("MA10: " + PriceFormatter.formatPrice(kBean.get("ma10"), mStockBaseBean.getStkType()));
                    mMA20.setText("MA20: " + PriceFormatter.formatPrice(kBean.get("ma20"), mStockBaseBean.getStkType()));
                }
                break;
        }
    }

    @Override
    public void onCrossLineDismiss() {
        // The listener is told first; the MA texts then go back to the values cached by the last K
        // chart update.
        if (mOnCrossLineMoveListener != null) {
            mOnCrossLineMoveListener.onCrossLineDismiss2();
        }

        mMA5.setText(cacheMa5);
        mMA10.setText(cacheMa10);
        mMA20.setText(cacheMa20);
    }

    // ==============================================================================================
    // CrossLineMoveListener Events
    // 只用来做十字线滑动监听，给具体数据的，以便具体的fragment实现各自的UI组件VIew的显示。
    // ==============================================================================================
    public void setOnCrossLineMoveListener(CrossLineMoveListener crossLineMoveListener) {
        // Replaces any earlier listener; null turns forwarding off while the MA texts still
        // update.
        mOnCrossLineMoveListener = crossLineMoveListener;
    }

    /**
     * onCrossLineTimeSharingMove receives the time-sharing point with the chosen previous close;
     * onCrossLineKDataMove receives the presenter's point map for K lines; onCrossLineDismiss2
     * fires when the cross line is removed.
     */
    public interface CrossLineMoveListener {
        void onCrossLineDismiss2();

        void onCrossLineTimeSharingMove(TimeSharingBean timeSharingBean, double yesday);

        void onCrossLineKDataMove(Map<String, String> kBean);
    }
}
