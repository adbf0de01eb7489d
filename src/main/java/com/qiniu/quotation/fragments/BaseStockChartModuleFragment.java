/*
 * Shows one stock's chart in a switchable panel: one-day and five-day time-sharing lines plus
 * K-line candles from one minute up to one year. loadData picks the chart type for a tab and asks
 * QuotationChartPresenter for data. The presenter answers through the update callbacks, which fill
 * SimpleQuotationChartView with series, scale adapters and Y ranges. EventBus pushes carry live
 * prices, depth step type, previous close and trade changes, and DealPointLoader supplies deal
 * points, pending orders and the position. The fields mTabFlag, checkedIndex, timeSharePeriod and
 * mPrice carry state between these paths.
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
import com.qiniu.quotation.model.FenShiEvent;
import com.qiniu.quotation.model.PrevCloseEvent;
import com.qiniu.quotation.chartdata.QuotationChartPresenter;
import com.qiniu.quotation.common.ChartType;
import com.qiniu.quotation.common.QuotationTypes;
import com.qiniu.quotation.custumview.chartview.viewbeans.BarChartView.BarData;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer.Candle;
import com.qiniu.quotation.custumview.chartview.viewbeans.ChartViewListeners;
import com.qiniu.quotation.custumview.chartview.views.SimpleQuotationChartView;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements four callback interfaces: the presenter reports chart data, DealPointLoader reports
 * trade overlays, and the chart view reports cross-line moves and edge scrolling. The callbacks
 * and the event handlers all read and write the same fields, and the event handlers run on the
 * main thread.
 */
public class BaseStockChartModuleFragment extends SubscribeBaseFragment implements DealPointLoader.Listener, QuotationChartPresenter.ChartDataListener, ChartViewListeners.CrossLineListener, SimpleQuotationChartView.OnLoadMoreKDataListener {
    /**
     * Bundle keys that newInstance writes and initReceiveArgument reads back; both sides must use
     * these same constants.
     */
    private static final String KEY_MARKET_TYPE = "MARKET_TYPE";
    private static final String KEY_STOCK_BASE_BEAN = "STOCK_BASE_BEAN";
    private static final String KEY_IS_SHOW_PANEL = "KEY_IS_SHOW_PANEL";
    private static final String KEY_FROM_PORTRAIT_KLINE = "KEY_JUMP_TO_BIG_STOCK";

    private int flag;
    private CrossLineMoveListener mOnCrossLineMoveListener;
    /**
     * Tab loaded last. onRefresh, the network handler and the error retry reload this tab, so the
     * default of 0 means the one-day chart.
     */
    private int mTabFlag = 0;
    private boolean canRefresh = false;
    /**
     * Reset to 0 at the start of each private loadData and passed as the last argument of every
     * loadChartType call.
     */
    private Long timeMills = 0L;

    /**
     * Puts the market, stock and the two flags into the arguments Bundle. initLayout reads them
     * back through getArguments, so the fragment should be created here rather than with the bare
     * constructor.
     */
    public static BaseStockChartModuleFragment newInstance(MarketType mMarketType, StockBaseBean mStockBaseBean,
                                   boolean isShowPanel, boolean isPortraitKLine) {
        BaseStockChartModuleFragment fragment = new BaseStockChartModuleFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MARKET_TYPE, mMarketType);
        args.putSerializable(KEY_STOCK_BASE_BEAN, mStockBaseBean);
        args.putBoolean(KEY_IS_SHOW_PANEL, isShowPanel);
        args.putBoolean(KEY_FROM_PORTRAIT_KLINE, isPortraitKLine);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 分时阶段
     * 1: 交易时段
     * -1: 盘前
     * -2: 盘后
     * 0: 非交易时段
     */
    private int timeSharePeriod = 1;

    /**
     * 设置分时状态
     */
    public void setTimeSharePeriod(int timeSharePeriod){
        // Only stores the value; nothing is redrawn. It takes effect on the next loadData and on
        // the following update callbacks and pushes, which read it to pick the US chart type, the
        // grid count, the latest-price label and which pushes move the price marker.
        this.timeSharePeriod = timeSharePeriod;
    }

    /**
     * Read without a null check in initObjects and initLayout's later steps, so the argument must
     * hold a stock with an asset id.
     */
    private StockBaseBean mStockBaseBean = null;
    private boolean mIsShowPanel = false;
    /**
     * Presenter that loads chart data, keeps the loaded points for cross-line lookups, builds
     * scale labels and holds the quote subscription; its results come back through the
     * ChartDataListener methods.
     */
    private QuotationChartPresenter mManager = null;
    /**
     * Loads deal points, pending orders and the position for the market-qualified stock code, and
     * reports them through the DealPointLoader.Listener methods.
     */
    private DealPointLoader mTradeElementsManager = null;
    /**
     * Each chart mode has one main-axis adapter and one sub-axis adapter. One-day uses
     * mOneDayScaleAdapter with mSubOneDayScaleAdapter, five-day uses mFiveDayScaleAdapter with
     * mSubFiveDayScaleAdapter, and every K-line tab uses mKScaleAdapter with mSubKScaleAdapter.
     */
    private ChangeRateAxisFormatter mOneDayScaleAdapter = null;
    private PriceAxisFormatter mFiveDayScaleAdapter = null;
    private KScaleAdapter mKScaleAdapter = null;
    private TradingSessionTimeFormatter mSubOneDayScaleAdapter = null;
    private DateAxisFormatter mSubFiveDayScaleAdapter = null;
    private MarketTimeAxisFormatter mSubKScaleAdapter = null;
    private SimpleQuotationChartView mSqc = null;
    private ViewSwitcher mSwitch = null;
    private LinearLayout mMALayout = null;
    private TextView mMA5 = null;
    private TextView mMA10 = null;
    private TextView mMA20 = null;
    /**
     * Previous close taken from PrevCloseEvent; onCrossLineMove uses it for the one-day chart when
     * the presenter's primary close is 0.
     */
    private double mYesterdayPrice = 0;
    private TextView mLoading = null;
    /**
     * True from the start of a load until onSuccess or onFaild. While it is true the update
     * callbacks leave the switcher on child 0, so the chart child 1 appears only with an update
     * that arrives after the request finished.
     */
    private boolean isRequestting = false;
    private LinearLayout mllPanelData;
    private TextView tvAveragePrice;
    private TextView tvLatestPrice;

    private static final int INVALIDE_TABFALG = -1;

    /**
     * Chart group used by onCrossLineMove: 0 one-day, 1 five-day, 2 to 4 day, week and month, and
     * 5 for every minute, hour, quarter and year tab. It stays -1 until a tab loads, and while it
     * is -1 cross-line moves do nothing.
     */
    private int checkedIndex = INVALIDE_TABFALG;

    /**
     * Last pushed price, starting at "0". Each new price is compared with it to get the rising
     * flag for updateLatestPrice, and it is replaced after the comparison.
     */
    private String mPrice = "0";
    /**
     * MA texts from the latest K-line update. They are restored when the cross line is dismissed
     * or points at no data.
     */
    private String cacheMa5 = "", cacheMa10 = "", cacheMa20 = "";
    /**
     * Value parsed from getStartTime of the 801-group pushes. The price marker moves only when
     * this value changes.
     */
    private float mVolume;
    /**
     * Step type from the last matching DepthEvent, passed to buildScales for time-sharing scales;
     * it is empty until that event arrives.
     */
    private String mStepType = "";
    /**
     * Last IpoInfo whose title matched this stock; updateOneDayData uses it to refill the
     * latest-price label after new data.
     */
    private IpoInfo mStockInfoEvent;

    /**
     * When false, a tap on the chart opens the stock detail page; see setListeners.
     */
    private boolean mFromPortraitKLine = true;
    private MarketType mMarketType;
    /**
     * darkTs from the last one-day update. The value "1" makes setOneDayGlobalChartType choose
     * ONE_DAY_DARK.
     */
    private String mDarkTs = "";
    private List<DealPoint> mKDayTagPoints = new ArrayList<>();
    /**
     * The order matters: views must be found before initViews uses them, and the arguments must be
     * read before initObjects builds the presenter and formatters from the market and stock.
     */
    @Override
    public void initLayout(View contentView) {
        super.initLayout(contentView);

        findViews(contentView);
        initReceiveArgument();
        initObjects();
        initViews();
        setListeners();
    }

    public void findViews(View contentView) {
        mSqc = (SimpleQuotationChartView) contentView.findViewById(R.id.stock_detial_fund_charview);
        mSwitch = (ViewSwitcher) contentView.findViewById(R.id.stock_detial_fund_chartview_switcher);
        mMALayout = (LinearLayout) contentView.findViewById(R.id.ll_stock_detial_fund_chart_ma);
        mMA5 = (TextView) contentView.findViewById(R.id.stock_detial_fund_chart_ma5);
        mMA10 = (TextView) contentView.findViewById(R.id.stock_detial_fund_chart_ma10);
        mMA20 = (TextView) contentView.findViewById(R.id.stock_detial_fund_chart_ma20);
        mllPanelData = (LinearLayout) contentView.findViewById(R.id.llPanelData);
        tvLatestPrice = (TextView) contentView.findViewById(R.id.tvLatestPrice);
        tvAveragePrice = (TextView) contentView.findViewById(R.id.tvAveragePrice);
        mLoading = (TextView) contentView.findViewById(R.id.stock_detial_fund_chartview_loading);
    }

    public void initReceiveArgument() {
        // getArguments returns null when the fragment was not built through newInstance, and these
        // reads would then throw.
        mMarketType = (MarketType) getArguments().getSerializable(KEY_MARKET_TYPE);
        mStockBaseBean = (StockBaseBean) getArguments().getSerializable(KEY_STOCK_BASE_BEAN);
        mIsShowPanel = getArguments().getBoolean(KEY_IS_SHOW_PANEL);
        mFromPortraitKLine = getArguments().getBoolean(KEY_FROM_PORTRAIT_KLINE);
    }

    public void initObjects() {
        // The presenter calls back into this fragment, so the update methods run only after
        // setCallback.
        mManager = new QuotationChartPresenter(getContext(), mMarketType, mStockBaseBean);
        mManager.setCallback(this);

        // The same market-qualified code is compared with DepthEvent codes in the depth handler.
        String stockCode = TradeFormatUtils.getStockCode(mMarketType, mStockBaseBean.getAssetId());
        mTradeElementsManager = new DealPointLoader(stockCode);
        mTradeElementsManager.setListener(this);

        mOneDayScaleAdapter = new ChangeRateAxisFormatter(mStockBaseBean.getStkType());
        mFiveDayScaleAdapter = new PriceAxisFormatter(mStockBaseBean.getStkType());
        mKScaleAdapter = new KScaleAdapter(mStockBaseBean.getStkType(), mManager);
        // 底部的三个刻度
        mSubOneDayScaleAdapter = new TradingSessionTimeFormatter(mStockBaseBean.getStkType());
        mSubFiveDayScaleAdapter = new DateAxisFormatter(mStockBaseBean.getStkType());
        mSubKScaleAdapter = new MarketTimeAxisFormatter(mStockBaseBean.getStkType());
    }

    public void initViews() {
        // Five horizontal grid lines on the price area and two on the turnover area.
        mSqc.setMainLatitudeNum(5);
        mSqc.setSubLatitudeNum(2);
        mSqc.setToucheAble(true);
        mSqc.setMoveZoomAble(true);
        mSqc.setOnCrossLineMoveListener(this);
        // The price panel and the MA row start visible together when the panel is enabled; each
        // loadData case then hides one of them.
        mllPanelData.setVisibility(mIsShowPanel ? View.VISIBLE : View.GONE);
        mMALayout.setVisibility(mIsShowPanel ? View.VISIBLE : View.GONE);

        mSqc.setOnLoadMoreKDataListener(this);
    }

    public void setListeners() {
        // The large chart opened from the portrait K-line view gets no tap handler, so a tap there
        // does not navigate again.
        if (!mFromPortraitKLine) {
            mSqc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stock type is passed as its decimal string.
                    IndividualNavigator.openIndividualDetail(getContext(),
                            mStockBaseBean.getAssetId(),
                            mStockBaseBean.getStkName(),
                            String.valueOf(mStockBaseBean.getStkType()));
                }
            });
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_base_stock_chart_module;
    }

    @Override
    public BasePresenter getPresenter() {
        // No base presenter is used; all chart data goes through mManager.
        return null;
    }

    /**
     * Records the tab, then loads only when assetId is non-empty and equals this fragment's stock.
     * A call for another stock changes nothing else, and mTabFlag stays as it was.
     */
    public void loadData(final int tabFlag, String assetId) {
        flag = tabFlag;
        if (!TextUtils.isEmpty(assetId) && assetId.equals(mStockBaseBean.getAssetId())) {
            loadData(tabFlag, false);
        }
    }

    /**
     * Steps in order: clear the time, request deal points over a long range, check that the
     * presenter and stock are usable, show the loading label, then set the chart type and request
     * data for the tab. isRefresh only reaches updateTradeInfo, which runs for the two
     * time-sharing tabs.
     */
    private void loadData(final int tabFlag, boolean isRefresh) {
        timeMills = 0L;
        canRefresh = true;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        // Dates are formatted in the market's zone: an asset id ending in "HK" uses Asia/Shanghai
        // and any other uses America/New_York. At 02:00 UTC, for example, the Shanghai string
        // already shows the next day while the New York string still shows the previous one.
        simpleDateFormat.setTimeZone(mStockBaseBean.getAssetId().endsWith("HK") ? TimeZone.getTimeZone("Asia/Shanghai") : TimeZone.getTimeZone("America/New_York"));
        Date endDate = new Date(System.currentTimeMillis());
        Date startDate = new Date(1420041600L);
        mTradeElementsManager.loadDealPoints(simpleDateFormat.format(startDate), simpleDateFormat.format(endDate), true);

        if (mManager == null || mStockBaseBean == null || TextUtils.isEmpty(mStockBaseBean.getAssetId())) {
            return;
        }

        // Disabling the click leaves any retry listener from onFaild inactive while this load
        // runs.
        mLoading.setText(R.string.quotation_loading);
        mLoading.setClickable(false);

        // Tabs map to presenter request codes as the inline notes show. Tab 6 and unknown values
        // fall to default: no chart request is made and mTabFlag keeps its old value, although
        // deal points were already requested and the loading label was already reset.
        switch (tabFlag) {
            // One-day tab. HK stocks go through setOneDayGlobalChartType, which also honours the
            // dark flag. US stocks pick a type from timeSharePeriod and send the same period to
            // the presenter. Other markets keep whatever chart type was set before.
            case 0:
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.GONE);
                    mllPanelData.setVisibility(View.VISIBLE);
                }

                if (QuotationTypes.isHkMarket(mStockBaseBean.getStkType())) {
                    setOneDayGlobalChartType();
                } else if (QuotationTypes.isUsMarket(mStockBaseBean.getStkType())) {
                    if (timeSharePeriod == -1){
                        mSqc.setGlobalChartType(ChartType.US_ONE_DAY_BEFORE);
                    }else if (timeSharePeriod == -2){
                        mSqc.setGlobalChartType(ChartType.US_ONE_DAY_AFTER);
                    }else {
                        mSqc.setGlobalChartType(ChartType.US_ONE_DAY);
                    }
                    mManager.setSessionStatus(timeSharePeriod);
                }
                mManager.loadChartType(1, null, timeMills);    // 1-1天
                // Trade overlays are refreshed only for the one-day and five-day tabs; K-line tabs
                // get only the long-range deal points loaded above.
                updateTradeInfo(isRefresh);
                checkedIndex = 0;
                mTabFlag = tabFlag;
                // Time-sharing charts cannot be dragged or zoomed; every K-line case turns this
                // back on.
                mSqc.setMoveZoomAble(false);
                break;
            // Five-day tab; stocks that are neither HK nor US keep the previous chart type here as
            // well.
            case 1:
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.GONE);
                    mllPanelData.setVisibility(View.VISIBLE);
                }
                if (QuotationTypes.isHkMarket(mStockBaseBean.getStkType())) {
                    mSqc.setGlobalChartType(ChartType.FIVE_DAY);
                } else if (QuotationTypes.isUsMarket(mStockBaseBean.getStkType())) {
                    mSqc.setGlobalChartType(ChartType.US_FIVE_DAY);
                }
                mManager.loadChartType(2, null, timeMills);    // 2-5天
                updateTradeInfo(isRefresh);
                checkedIndex = 1;
                mTabFlag = tabFlag;
                mSqc.setMoveZoomAble(false);
                break;
            // K-line tabs swap the price panel for the MA row, because updateKChart fills the MA
            // texts.
            case 2:
                mSqc.setMoveZoomAble(true);
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.VISIBLE);
                    mllPanelData.setVisibility(View.GONE);
                }
                mSqc.setGlobalChartType(ChartType.K_DAY_BIG);
                mManager.loadChartType(3, null, timeMills);    // 3-1天
                checkedIndex = 2;
                mTabFlag = tabFlag;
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
                mManager.loadChartType(4, null, timeMills);    // 4-1周
                checkedIndex = 3;
                mTabFlag = tabFlag;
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
                mManager.loadChartType(5, null, timeMills);    // 5-1月
                checkedIndex = 4;
                mTabFlag = tabFlag;
                break;
            case 5:
                mSqc.setMoveZoomAble(true);
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.VISIBLE);
                    mllPanelData.setVisibility(View.GONE);
                }
                mSqc.setGlobalChartType(ChartType.K_LESS_ONE_DAY);
                mManager.loadChartType(13, null, timeMills);   // 13-1分
                checkedIndex = 5;
                mTabFlag = tabFlag;
                break;

            // Every minute and hour tab shares K_LESS_ONE_DAY and checkedIndex 5, so they differ
            // only in the presenter request code.
            case 7:
                mSqc.setMoveZoomAble(true);
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.VISIBLE);
                    mllPanelData.setVisibility(View.GONE);
                }
                mSqc.setGlobalChartType(ChartType.K_LESS_ONE_DAY);
                mManager.loadChartType(14, null, timeMills);  // 14-5分
                checkedIndex = 5;
                mTabFlag = tabFlag;
                break;

            case 8:
                mSqc.setMoveZoomAble(true);
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.VISIBLE);
                    mllPanelData.setVisibility(View.GONE);
                }
                mSqc.setGlobalChartType(ChartType.K_LESS_ONE_DAY);
                mManager.loadChartType(15, null, timeMills); // 15-15分
                checkedIndex = 5;
                mTabFlag = tabFlag;
                break;

            case 9:
                mSqc.setMoveZoomAble(true);
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.VISIBLE);
                    mllPanelData.setVisibility(View.GONE);
                }
                mSqc.setGlobalChartType(ChartType.K_LESS_ONE_DAY);
                mManager.loadChartType(16, null, timeMills); // 16-30分
                checkedIndex = 5;
                mTabFlag = tabFlag;
                break;

            case 10:
                mSqc.setMoveZoomAble(true);
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.VISIBLE);
                    mllPanelData.setVisibility(View.GONE);
                }
                mSqc.setGlobalChartType(ChartType.K_LESS_ONE_DAY);
                mManager.loadChartType(17, null, timeMills); // 17-1小时
                checkedIndex = 5;
                mTabFlag = tabFlag;
                break;

            case 11:
                mSqc.setMoveZoomAble(true);
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.VISIBLE);
                    mllPanelData.setVisibility(View.GONE);
                }
                mSqc.setGlobalChartType(ChartType.K_LESS_ONE_DAY);
                mManager.loadChartType(18, null, timeMills);  //18-2小时
                checkedIndex = 5;
                mTabFlag = tabFlag;
                break;

            case 12:
                mSqc.setMoveZoomAble(true);
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.VISIBLE);
                    mllPanelData.setVisibility(View.GONE);
                }
                mSqc.setGlobalChartType(ChartType.K_LESS_ONE_DAY);
                mManager.loadChartType(19, null, timeMills); // 19-4小时
                checkedIndex = 5;
                mTabFlag = tabFlag;
                break;
            // Quarter and year candles reuse the monthly chart type.
            case 13:
                mSqc.setMoveZoomAble(true);
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.VISIBLE);
                    mllPanelData.setVisibility(View.GONE);
                }
                mSqc.setGlobalChartType(ChartType.K_MONTH_BIG);
                mManager.loadChartType(20, null, timeMills); // 20-1季
                checkedIndex = 5;
                mTabFlag = tabFlag;
                break;

            case 14:
                mSqc.setMoveZoomAble(true);
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                if (mIsShowPanel) {
                    mMALayout.setVisibility(View.VISIBLE);
                    mllPanelData.setVisibility(View.GONE);
                }
                mSqc.setGlobalChartType(ChartType.K_MONTH_BIG);
                mManager.loadChartType(21, null, timeMills); //21-1年
                checkedIndex = 5;
                mTabFlag = tabFlag;
                break;

            default:
                break;
        }
    }


    /**
     * The dark flag "1" wins over everything else. Otherwise US stocks follow timeSharePeriod, and
     * every other stock gets ONE_DAY.
     */
    private void setOneDayGlobalChartType(){
        if ("1".equals(mDarkTs)){
            mSqc.setGlobalChartType(ChartType.ONE_DAY_DARK);
        }else {
            if (QuotationTypes.isUsMarket(mStockBaseBean.getStkType())) {
                if (timeSharePeriod == -1){
                    mSqc.setGlobalChartType(ChartType.US_ONE_DAY_BEFORE);
                }else if (timeSharePeriod == -2){
                    mSqc.setGlobalChartType(ChartType.US_ONE_DAY_AFTER);
                }else {
                    mSqc.setGlobalChartType(ChartType.US_ONE_DAY);
                }

            } else {
                mSqc.setGlobalChartType(ChartType.ONE_DAY);
            }
        }
    }

    /**
     * Does nothing when logged out. Otherwise it loads today's deal points, with today taken in
     * the market's zone, then pending orders and the position. Index markets are skipped, since
     * they have no orders or positions to show.
     */
    private void updateTradeInfo(boolean isRefresh) {
        if (!AccountHelper.isLoggedIn()) {
            return;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        simpleDateFormat.setTimeZone(mStockBaseBean.getAssetId().endsWith("HK") ? TimeZone.getTimeZone("Asia/Shanghai") : TimeZone.getTimeZone("America/New_York"));
        Date endDate = new Date(System.currentTimeMillis());
        Date startDate = new Date(System.currentTimeMillis() - 3600 * 24 * 1000 * 3);
        simpleDateFormat.format(startDate);
        String today = simpleDateFormat.format(endDate);
        if (mStockBaseBean != null && !QuotationTypes.isIndexMarket(mStockBaseBean.getStkType())) {
            // Start and end are the same day string, so only today's deal points are requested.
            mTradeElementsManager.loadDealPoints(today, today, false);
            mTradeElementsManager.loadPendingOrders(isRefresh);
            mTradeElementsManager.loadPosition(isRefresh);
        }
    }

    @Override
    public void onSubscribe() {
        super.onSubscribe();
        onRefresh();
    }

    @Override
    public void onUnSubscribe() {
        super.onUnSubscribe();
        mManager.unsubscribeQuote();
        mManager.unsubscribe();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Reloads the current tab when the connection comes back; events whose enabled field is false
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetConnectEvent(FlagHolder event) {
        if (event.enabled) {
            onRefresh();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The page's first refresh runs before this child is resumed, so the chart draws when shown.
        onRefresh();
    }

    /**
     * Reloads only when both this fragment and its parent are visible, so hidden tabs do not
     * request data. It reuses the last tab with isRefresh set to true.
     */
    public void onRefresh() {
        if (isFragmentVisible() && isParentFragmentVisible(this)) {
            loadData(mTabFlag, true);
        }
    }

    @Override
    public void onSuccess(int flag, String msg, Object... objects) {
        isRequestting = false;
        mLoading.setText(R.string.quotation_loading);
        mLoading.setClickable(false);
    }

    @Override
    public void onFaild(int flag, String msg, Object t) {
        isRequestting = false;
        mLoading.setText(R.string.quotation_loading_error);
        mLoading.setClickable(true);
        mLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(mTabFlag, true);
            }
        });
    }

    public void onLoadMoreKData() {

    }

    /**
     * Copies of the last non-empty pre-market data and its bounds, used when a pre-market update
     * arrives with no prices.
     */
    private List<String> oneDayLastPriceList = new ArrayList<>();
    private List<String> oneDayLastAvList = new ArrayList<>();
    private List<BarData> oneDayLastTurnoverList = new ArrayList<>();
    private String oneDayLastMaxPrice = "0";
    private String oneDayLastMinPrice = "0";
    private String oneDayLastMaxTurnover = "0";
    private ArrayList<TimeSharingBean> oneDayLastData = new ArrayList<>();

    /**
     * Starts the quote subscription when needed, sets the grid count for the stock type, draws the
     * series (falling back to cached pre-market data), then builds the scales, sets the chart type
     * and Y ranges, and refreshes the price and average labels.
     */
    @Override
    public void updateOneDayData(List<String> prices, List<String> avPrices, List<BarData> turnovers, String maxPrice, String minPrice, String maxTurnover, String darkTs, boolean refresh, List<TimeSharingBean> timeSharingBeans) {
        // Only a first load (refresh false) made while the fragment is visible starts the quote
        // subscription; refresh loads leave it as it is.
        if (isFragmentVisible() && isParentFragmentVisible(this)) {
            if (!refresh) {
                mManager.subscribeQuote();
            }
        }

        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }

        // Clears the day-break lines that the five-day view sets, since one day has no breaks.
        mSqc.setLineBreakList(null);

        // Types 56 and 58 always get 12 vertical lines, types 57 and 59 follow the session, and
        // every other type keeps the count set before.
        switch (mStockBaseBean.getStkType()) {
            case 56:
            case 58:
                mSqc.setLongitudeNum(12);
                break;
            case 57:
            case 59:
                // 盘前12格、盘后9格、盘中14格
                if (timeSharePeriod == -1){
                    mSqc.setLongitudeNum(12);
                }else if (timeSharePeriod == -2){
                    mSqc.setLongitudeNum(9);
                }else {
                    mSqc.setLongitudeNum(14);
                }

                break;
            default:
                break;
        }

        Map<String, List<String>> maps;
        // In pre-market, a non-empty update draws and is copied into the caches. An empty one
        // redraws the cached series and scales from the cached bounds. For example, after a
        // 30-point update, an empty refresh keeps those 30 points on screen.
        if (timeSharePeriod == -1) {
            if (prices.size() != 0) {
                mSqc.updateLatestPrice(prices.get(prices.size() - 1), BigDecimalUtils.isGreaterOrEqual(prices.get(prices.size() - 1), mPrice));
                mSqc.setTimeShareData(prices, avPrices, turnovers, timeSharingBeans);
                maps = mManager.buildScales(mStepType, mMarketType, 5, maxPrice, minPrice);
                oneDayLastPriceList.clear();
                oneDayLastPriceList.addAll(prices);
                oneDayLastAvList.clear();
                oneDayLastAvList.addAll(avPrices);
                oneDayLastTurnoverList.clear();
                oneDayLastTurnoverList.addAll(turnovers);
                oneDayLastData.clear();
                oneDayLastData.addAll(timeSharingBeans);

                oneDayLastMaxPrice = maxPrice;
                oneDayLastMinPrice = minPrice;
                oneDayLastMaxTurnover = maxTurnover;
            } else {
                // 无新数据时沿用上次的盘前数据
                if (oneDayLastPriceList.size() != 0) {
                    mSqc.updateLatestPrice(oneDayLastPriceList.get(oneDayLastPriceList.size() - 1), BigDecimalUtils.isGreaterOrEqual(oneDayLastPriceList.get(oneDayLastPriceList.size() - 1), mPrice));
                    mSqc.setTimeShareData(oneDayLastPriceList, oneDayLastAvList, oneDayLastTurnoverList, oneDayLastData);
                }
                maps = mManager.buildScales(mStepType, mMarketType, 5, oneDayLastMaxPrice, oneDayLastMinPrice);
            }
        } else {
            // Outside pre-market the latest price is marked only when prices is not empty.
            if (prices.size() != 0) {
                mSqc.updateLatestPrice(prices.get(prices.size() - 1), BigDecimalUtils.isGreaterOrEqual(prices.get(prices.size() - 1), mPrice));
            }
            mSqc.setTimeShareData(prices, avPrices, turnovers, timeSharingBeans);
            maps = mManager.buildScales(mStepType, mMarketType, 5, maxPrice, minPrice);
        }


        // buildScales returns price labels under "leftscale" and change rates under "rightscale".
        // The code below takes the last price label as the maximum and the first as the minimum,
        // so it expects a non-empty list in ascending order.
        List<String> priceList = maps.get("leftscale");
        List<String> changeRateList = maps.get("rightscale");

        mOneDayScaleAdapter.setPrices(priceList);
        mOneDayScaleAdapter.setChangeRates(changeRateList);

        mSqc.setMainScaleDataAdapter(mOneDayScaleAdapter);
        // darkTs must be stored before setOneDayGlobalChartType runs, because that method reads
        // mDarkTs.
        mDarkTs = darkTs;
        setOneDayGlobalChartType();

        mSubOneDayScaleAdapter.setSpecialDay(darkTs);
        // The time axis gets the dark flag and the session, and the sub-axis adapter is set on the
        // chart after both are applied.
        mSubOneDayScaleAdapter.setSessionType(timeSharePeriod);
        mSqc.setSubScaleDataAdapter(mSubOneDayScaleAdapter);

        String max = priceList.get(priceList.size() - 1);
        String min = priceList.get(0);

        // Float.parseFloat throws NumberFormatException for a label that is not a number.
        float maxFloat = Float.parseFloat(max);
        float minFloat = Float.parseFloat(min);

        mSqc.setMainYRange(maxFloat + "", minFloat + "");
        // An empty update takes its turnover ceiling from the cache in every session. Outside
        // pre-market the cache is never filled, so that ceiling stays "0".
        if(prices.size() != 0){
            mSqc.setSubYRange(maxTurnover, "0");
        }else{
            mSqc.setSubYRange(oneDayLastMaxTurnover, "0");
        }

        // Redraws the price label from the last push, because the session may have changed since
        // that push arrived.
        setLatestPrice(mStockInfoEvent);
        if (ListUtils.isNotEmpty(avPrices)) {
            String averagePrice = avPrices.get(avPrices.size() - 1);
            averagePrice = PriceFormatter.formatPrice(averagePrice, mStockBaseBean.getStkType());
            tvAveragePrice.setText(String.format(getString(R.string.chart_average_price), averagePrice));
        }
    }

    /**
     * Same display steps as the one-day update, with day-break lines from the presenter, six
     * vertical lines, and no cache or subscription handling. Unlike one-day, the main Y range
     * comes from ChartMath.upperBound and lowerBound applied to the label extremes.
     */
    @Override
    public void updateFiveDayData(List<String> prices, List<String> avPrices, List<BarData> turnovers, List<Long> timestamps, String maxPrice, String minPrice, String maxTurnover, List<TimeSharingBean> timeSharingBean) {
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }

        mSqc.setLineBreakList(mManager.getDayBreakIndexes());
        mSqc.setLongitudeNum(6);
        mSqc.setTimeShareData(prices, avPrices, turnovers, timeSharingBean);
        Map<String, List<String>> maps = mManager.buildScales(mStepType, mMarketType, 5, maxPrice, minPrice);
        List<String> priceList = maps.get("leftscale");
        List<String> changeRateList = maps.get("rightscale");

        mFiveDayScaleAdapter.setPrices(priceList);
        mFiveDayScaleAdapter.setChangeRates(changeRateList);
        mSubFiveDayScaleAdapter.setTimestamps(timestamps);

        mSqc.setMainScaleDataAdapter(mFiveDayScaleAdapter);
        mSqc.setSubScaleDataAdapter(mSubFiveDayScaleAdapter);

        String max = priceList.get(priceList.size() - 1);
        String min = priceList.get(0);

        float maxFloat = Float.parseFloat(max);
        float minFloat = Float.parseFloat(min);
        // The arguments are the top and bottom labels, the label count 5 and the constant 30.
        float leftMax = ChartMath.upperBound(maxFloat, minFloat, 5, 30);
        float leftMin = ChartMath.lowerBound(maxFloat, minFloat, 5, 30);

        mSqc.setMainYRange(leftMax + "", leftMin + "");
        mSqc.setSubYRange(maxTurnover, "0");

        if (ListUtils.isNotEmpty(avPrices)) {
            String averagePrice = avPrices.get(avPrices.size() - 1);
            averagePrice = PriceFormatter.formatPrice(averagePrice, mStockBaseBean.getStkType());
            tvAveragePrice.setText(String.format(getString(R.string.chart_average_price), averagePrice));
        }
    }

    /**
     * Each K-line callback passes a period code to updateKChart, which hands it to
     * mSubKScaleAdapter and uses it to choose the grid count.
     */
    @Override
    public void updateKDayData(KQuotationParams quotationParams) {
        this.updateKChart(quotationParams, 0);
    }

    @Override
    public void updateKWeekData(KQuotationParams quotationParams) {
        this.updateKChart(quotationParams, 1);
    }

    @Override
    public void updateKMonthData(KQuotationParams quotationParams) {
        this.updateKChart(quotationParams, 2);
    }

    @Override
    public void updateKOneMinuteData(KQuotationParams quotationParams) {
        this.updateKChart(quotationParams, 3);
    }

    @Override
    public void updateKFiveMinuteData(KQuotationParams quotationParams) {
        this.updateKChart(quotationParams, 4);
    }

    @Override
    public void updateKFifTeenMinuteData(KQuotationParams quotationParams) {
        this.updateKChart(quotationParams, 5);
    }

    @Override
    public void updateKThirtyMinuteData(KQuotationParams quotationParams) {
        this.updateKChart(quotationParams, 6);
    }

    @Override
    public void updateKOneHourData(KQuotationParams quotationParams) {
        this.updateKChart(quotationParams, 8);
    }

    @Override
    public void updateKTwoHourData(KQuotationParams quotationParams) {
        this.updateKChart(quotationParams, 7);
    }

    @Override
    public void updateKFourHourData(KQuotationParams quotationParams) {
        this.updateKChart(quotationParams, 9);
    }

    @Override
    public void updateKQuarterData(KQuotationParams quotationParams) {
        this.updateKChart(quotationParams, 10);
    }

    @Override
    public void updateKYearData(KQuotationParams quotationParams) {
        this.updateKChart(quotationParams, 11);
    }

    /**
     * Trims the last candle in the 9:00 to 9:30 window, shows the switcher, fills and caches the
     * MA texts, draws candles and MA lines, and sets the axes and Y ranges.
     */
    private void updateKChart(final KQuotationParams quotationParams, int type) {
        // The 9:00 to 9:30 window is measured in DateUtils.getDefaultZone, while the push handler
        // below measures sessions in DateUtils.getMarketZone.
        TimeZone timeZone = DateUtils.getDefaultZone();
        long currentTime = new Date().getTime();
        long startTime = DateUtils.timeOfDayMillis(timeZone, currentTime, 9, 0);
        long endTime = DateUtils.timeOfDayMillis(timeZone, currentTime, 9, 30);
        // 9:00 到 9:30 之间去掉最后一根K线
        if (currentTime >= startTime && currentTime < endTime) {
            // The candle list must be non-empty here, because the last element is read before it
            // is removed.
            List<Candle> candles = quotationParams.getCandleLineBeanList();
            Candle last = candles.get(candles.size() - 1);
            candles.remove(last);
            quotationParams.setCandleLineBeanList(candles);
        }

        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }

        List<String> ma5List = quotationParams.getMa5List();
        List<String> ma10List = quotationParams.getMa10List();
        List<String> ma20List = quotationParams.getMa20List();

        // The last value of each MA list is shown as the current MA, so all three lists must be
        // non-empty.
        String ma5 = ma5List.get(ma5List.size() - 1);
        String ma10 = ma10List.get(ma10List.size() - 1);
        String ma20 = ma20List.get(ma20List.size() - 1);

        mMA5.setText("MA5: " + PriceFormatter.formatPrice(ma5, mStockBaseBean.getStkType()));
        mMA10.setText("MA10: " + PriceFormatter.formatPrice(ma10, mStockBaseBean.getStkType()));
        mMA20.setText("MA20: " + PriceFormatter.formatPrice(ma20, mStockBaseBean.getStkType()));
        // The full rendered text, prefix included, is cached so cross-line handling can restore it
        // as it is.
        cacheMa5 = "" + mMA5.getText();
        cacheMa10 = "" + mMA10.getText();
        cacheMa20 = "" + mMA20.getText();

        // Day, week, month, quarter and year periods get 4 vertical lines; the intraday periods
        // get 2.
        if (type == 0 || type == 1 || type == 2 || type == 10 || type == 11) {
            mSqc.setLongitudeNum(4);
        } else {
            mSqc.setLongitudeNum(2);
        }
        mSqc.setKLineData(quotationParams.getCandleLineBeanList(), ma5List, ma10List, ma20List, quotationParams.getTurnoverList(), quotationParams.getMaxPrice(), quotationParams.getMinPrice());

        // K-line labels come from buildScaleMap, which takes no step type, unlike the time-sharing
        // charts.
        Map maps = mManager.buildScaleMap(5, quotationParams.getMaxPrice(), quotationParams.getMinPrice());
        List<String> priceList = (List) maps.get("leftscale");

        mSubKScaleAdapter.setTimestamps(quotationParams.getTimeMills());
        mSubKScaleAdapter.setPeriodType(type);
        mSubKScaleAdapter.setMarket(mMarketType);

        mSqc.setMainScaleDataAdapter(mKScaleAdapter);
        mSqc.setSubScaleDataAdapter(mSubKScaleAdapter);

        // The first and last labels are passed straight through, in the same order as
        // buildScaleMap returns them.
        mSqc.setMainYRange(priceList.get(0), priceList.get(priceList.size() - 1));
        mSqc.setSubYRange(quotationParams.getMaxTurnover(), "0");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuoteRecord quoteRecord) {
        // Only records with code 405 reach the presenter, which receives the label; every other
        // code is ignored.
        switch (quoteRecord.getCode()) {
            case 405:
                mManager.onPushData(quoteRecord.getLabel());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DepthEvent stockDepthBean) {
        // Stores the step type only when the depth event is for this stock's market-qualified
        // code; it is used by the next buildScales call.
        if (TextUtils.equals(stockDepthBean.getStockCode(), TradeFormatUtils.getStockCode(mMarketType, mStockBaseBean.getAssetId()))) {
            mStepType = stockDepthBean.getStepType();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntValue value) {
        updateTradeInfo(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradeSentinel sentinel) {
        updateTradeInfo(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradeTag tag) {
        if (!AccountHelper.isLoggedIn()) {
            return;
        }
        if (mStockBaseBean != null && !QuotationTypes.isIndexMarket(mStockBaseBean.getStkType())) {
            mTradeElementsManager.loadPendingOrders(false);
        }
    }

    @Override
    public void onPositionUpdate(String cost, String quantity) {
        if (mMarketType == MarketType.HK) {
            quantity = NumberFormatter.formatThreeDecimals(quantity);
        } else {
            quantity = NumberFormatter.formatUsPrice(quantity);
        }
        mSqc.setOrderInfo(cost, quantity);
    }

    @Override
    public void onPendingOrderUpdate(List<PendingOrder> pendingOrders) {
        mSqc.setPendingOrderList(pendingOrders);
    }

    @Override
    public void onNoPosition() {
        mSqc.hideOrderInfo();
    }

    @Override
    public void onPositionError() {

    }

    /**
     * A missing panel or an empty previous close keeps the old value. A parse failure is reported
     * through CrashReport and also keeps the old value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrevCloseEvent prevCloseEvent) {
        try {
            if (prevCloseEvent.panel != null) {
                String prevClose = prevCloseEvent.panel.getPrevClose();
                if (!TextUtils.isEmpty(prevClose)) {
                    mYesterdayPrice = Double.valueOf(prevClose);
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Sticky, so the latest IpoInfo is delivered again when the fragment registers. Session bounds
     * are worked out for each push in the market zone: 4:00, 9:30, 16:00 and 20:00 of the current
     * day.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(IpoInfo stockInfoEvent) {
        // Only pushes for this stock are kept for later label refreshes; the switch below repeats
        // the same title check.
        if (mStockBaseBean != null && mStockBaseBean.getAssetId() != null && mStockBaseBean.getAssetId().equals(stockInfoEvent.getTitle())) {
            mStockInfoEvent = stockInfoEvent;
        }
        long current = System.currentTimeMillis();
        TimeZone timeZone = DateUtils.getMarketZone();
        long preTradeStartTime = DateUtils.timeOfDayMillis(timeZone, current, 4, 0);
        long tradeStartTime = DateUtils.timeOfDayMillis(timeZone, current, 9, 30);
        long tradeEndTime = DateUtils.timeOfDayMillis(timeZone, current, 16, 0);
        long afterTradeEndTime = DateUtils.timeOfDayMillis(timeZone, current, 20, 0);

        // Types 801, 802, 803 and 810 move the marker only when the parsed value changes, while
        // 804 moves it on every matching push. Both groups then store the price and redraw the
        // label.
        switch (stockInfoEvent.getType()) {
            case 801:
            case 802:
            case 803:
            case 810:
                if (mStockBaseBean != null && mStockBaseBean.getAssetId() != null && mStockBaseBean.getAssetId().equals(stockInfoEvent.getTitle())) {
                    // ObjectConverter.toFloat converts getStartTime before it is compared with
                    // mVolume.
                    float volume = ObjectConverter.toFloat(stockInfoEvent.getStartTime());
                    if (mVolume != volume) {
                        if (mMarketType == MarketType.US) {
                            int iPeriod;
                            // The US session comes from the time of each push. Bounds
                            // are in the market zone: 4:00 to 9:30 is pre-market (-1), 9:30 to
                            // 16:00 is regular (1), and 16:00 to 20:00 with both ends included is
                            // after-hours (-2). Anything else is 0.
                            if (current >= preTradeStartTime && current < tradeStartTime) {
                                iPeriod = -1;
                            } else if (current >= tradeStartTime && current < tradeEndTime) {
                                iPeriod = 1;
                            } else if (current >= tradeEndTime && current <= afterTradeEndTime) {
                                iPeriod = -2;
                            } else {
                                iPeriod = 0;
                            }

                            // A US push moves the marker only when its session matches the one
                            // shown. For example, with pre-market (-1) displayed, a push at 10:00
                            // market time gives 1, so the marker stays, but mPrice and the label
                            // still change.
                            if (timeSharePeriod == iPeriod){
                                mSqc.updateLatestPrice(stockInfoEvent.getIndustry(), BigDecimalUtils.isGreaterOrEqual(stockInfoEvent.getIndustry(), mPrice));
                            }
                        } else {
                            mSqc.updateLatestPrice(stockInfoEvent.getIndustry(), BigDecimalUtils.isGreaterOrEqual(stockInfoEvent.getIndustry(), mPrice));
                        }
                        mVolume = volume;
                    }
                    mPrice = stockInfoEvent.getIndustry();
                    setLatestPrice(stockInfoEvent);
                }
                break;

            case 804:
                if (mStockBaseBean != null && mStockBaseBean.getAssetId() != null && mStockBaseBean.getAssetId().equals(stockInfoEvent.getTitle())) {

                    // Same session check as the 801 group, without the check on the parsed value.
                    if (mMarketType == MarketType.US) {
                        int iPeriod;
                        if (current >= preTradeStartTime && current < tradeStartTime) {
                            iPeriod = -1;
                        } else if (current >= tradeStartTime && current < tradeEndTime) {
                            iPeriod = 1;
                        } else if (current >= tradeEndTime && current <= afterTradeEndTime) {
                            iPeriod = -2;
                        } else {
                            iPeriod = 0;
                        }
                        if (timeSharePeriod == iPeriod){
                            mSqc.updateLatestPrice(stockInfoEvent.getIndustry(), BigDecimalUtils.isGreaterOrEqual(stockInfoEvent.getIndustry(), mPrice));
                        }
                    } else {
                        mSqc.updateLatestPrice(stockInfoEvent.getIndustry(), BigDecimalUtils.isGreaterOrEqual(stockInfoEvent.getIndustry(), mPrice));
                    }
                    mPrice = stockInfoEvent.getIndustry();
                    // As in the 801 group, this call runs only when the event title matches
                    // this stock.
                    setLatestPrice(stockInfoEvent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the label with three values: the price, a signed change and a signed percentage. Which
     * IpoInfo fields are used depends on timeSharePeriod, and the colour comes from comparing one
     * field with 0.0. Nothing happens without a market type or a push.
     */
    private void setLatestPrice(IpoInfo ipoInfoOption) {
        if(mMarketType == null || ipoInfoOption == null){
            return;
        }
        // All strings are prepared up front, and each branch below uses only its own subset.
        String publicTimeStr = NumberFormatter.formatPercent2(ipoInfoOption.getPublicTime());
        String afterChangeValue = MarketUtils.formatDisplayValue(mMarketType, ipoInfoOption.getStatus(), ipoInfoOption.getAfterHoursChange());
        String prefix = NumberFormatter.signPrefix(ipoInfoOption.getNumber());
        String changePercent = NumberFormatter.formatPercent2(ipoInfoOption.getProfit());
        String changeValue = MarketUtils.formatDisplayValue(mMarketType, ipoInfoOption.getStatus(), ipoInfoOption.getMarketValue());
        String volumePrefix = NumberFormatter.signPrefix(ipoInfoOption.getMarketValue());
        String volumeValue = NumberFormatter.formatPercent2(ipoInfoOption.getNumber());
        String volume = MarketUtils.formatDisplayValue(mMarketType, ipoInfoOption.getStatus(), ipoInfoOption.getPrice());
        String afterChangePrefix = NumberFormatter.signPrefix(ipoInfoOption.getAfterHoursChange());
        // Regular session uses getIndustry for the price, the sign of getNumber for both prefixes,
        // and getNumber for the colour.
        if(timeSharePeriod == 1){
            // 常规
            tvLatestPrice.setText(String.format(getString(R.string.chart_latest_price),MarketUtils.formatDisplayValue(mMarketType, ipoInfoOption.getStatus(), ipoInfoOption.getIndustry()), prefix + volume , prefix + volumeValue));
            tvLatestPrice.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(ipoInfoOption.getNumber()), 0.0));
        }else if(timeSharePeriod == -1){
            // 盘前
            tvLatestPrice.setText(String.format(getString(R.string.chart_latest_price),MarketUtils.formatDisplayValue(mMarketType, ipoInfoOption.getStatus(), ipoInfoOption.getSubscription()),volumePrefix + changeValue,  volumePrefix + changePercent));
            tvLatestPrice.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(ipoInfoOption.getProfit()), 0.0));
        }else {
            // 盘后及其他时段
            tvLatestPrice.setText(String.format(getString(R.string.chart_latest_price),MarketUtils.formatDisplayValue(mMarketType, ipoInfoOption.getStatus(), ipoInfoOption.getWinningRate()), afterChangePrefix + afterChangeValue, afterChangePrefix + publicTimeStr));
            tvLatestPrice.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(ipoInfoOption.getPublicTime()), 0.0));
        }
    }

    @Override
    public void onDealPointsUpdate(List<DealPoint> points) {
        mSqc.setTagPointList(points);
    }

    @Override
    public void onKDayDealPointsUpdate(List<DealPoint> points) {
        mSqc.setBuySellRecords(points);
    }

    @Override
    public void onCrossLineMove(int index, int offset) {
        switch (checkedIndex) {
            case 0:
            case 1:
                double yesterdayClose;
                // For one day, a primary close of 0 falls back to the pushed previous close;
                // five-day always uses the presenter's secondary close.
                if (checkedIndex == 0) {
                    yesterdayClose = mManager.getPrimaryClosePrice();
                    if (yesterdayClose == 0) {
                        yesterdayClose = mYesterdayPrice;
                    }
                } else {
                    yesterdayClose = mManager.getSecondaryClosePrice();
                }

                // The listener is told only when the presenter has a point at this index and a
                // listener is set.
                TimeSharingBean timeSharingBean = mManager.getDataAt(index);
                if (timeSharingBean != null && mOnCrossLineMoveListener != null) {
                    mOnCrossLineMoveListener.onTimeSharingCrossLineMove(timeSharingBean, yesterdayClose);
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // K-line lookups use index plus offset, so the same screen position can map to a
                // different candle after the chart is panned.
                Map data = mManager.getPointDetail(index + offset);

                if (data != null) {
                    if (mOnCrossLineMoveListener != null) {
                        mOnCrossLineMoveListener.onCrossLineMoveData(data);
                    }

                    if(mStockBaseBean != null){
                        mMA5.setText("MA5: " + PriceFormatter.formatPrice((String) data.get("ma5"), mStockBaseBean.getStkType()));
                        mMA10.setText("MA10: " + PriceFormatter.formatPrice((String) data.get("ma10"), mStockBaseBean.getStkType()));
                        mMA20.setText("MA20: " + PriceFormatter.formatPrice((String) data.get("ma20"), mStockBaseBean.getStkType()));
                    }
                } else {
                    mMA5.setText(cacheMa5);
                    mMA10.setText(cacheMa10);
                    mMA20.setText(cacheMa20);
                }
                break;
        }
    }

    @Override
    public void onCrossLineDismiss() {
        if (mOnCrossLineMoveListener != null) {
            mOnCrossLineMoveListener.onCrossLineDismiss();
        }
        mMA5.setText(cacheMa5);
        mMA10.setText(cacheMa10);
        mMA20.setText(cacheMa20);
    }

    @Override
    public void showFenShi(List<Candle> candleLineBeens, int type) {
        EventBus.getDefault().post(new FenShiEvent(candleLineBeens, type));
    }

    /**
     * Only one listener is kept, and a later call replaces it. When it is null, cross-line events
     * only change the MA row.
     */
    public void setOnCrossLineMoveListener(CrossLineMoveListener l) {
        mOnCrossLineMoveListener = l;
    }

    /**
     * Receives cross-line data: a time-sharing point with its reference close, a K-line point map,
     * and dismissal.
     */
    public interface CrossLineMoveListener {
        void onTimeSharingCrossLineMove(TimeSharingBean bean, double yesterdayClose);

        void onCrossLineMoveData(Map<String, String> data);

        void onCrossLineDismiss();
    }
}
