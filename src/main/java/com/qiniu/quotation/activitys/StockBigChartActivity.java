/*
 * Shows a full-screen quotation chart for one stock and switches it among intraday, five-day and
 * K-line views, with price-adjustment and indicator options. The intent extras read by
 * initReciveArgument feed initObjects, which builds a ChartDataPresenter and a DealPointLoader.
 * Checking a RadioGroup tab runs loadData, which asks the presenter for data. The presenter
 * answers through the update* callbacks, which push series, scales and axis formatters into the
 * SimpleQuotationChartView. Live prices come from EventBus events and from one quotation request,
 * and fill the header. onResume/onPause pair the socket and presenter subscriptions, and the
 * crosshair callbacks swap the tab bar for a title row describing the touched point.
 */
package com.qiniu.quotation.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.view.LongClickButton;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.bean.KQuotationParams;
import com.bs.trade.main.bean.PanelBean;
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
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.view.widget.TradePopupWindow;
import com.bs.trade.quotation.event.IpoInfo;
import com.bs.trade.quotation.event.QuoteRecord;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.net.QuotationSubscriber;
import com.qiniu.SocketUtil;
import com.tellabex.common.utils.JsonUtils;
import com.qiniu.quotation.label.KScaleAdapter;
import com.qiniu.quotation.chartdata.ChartDataPresenter;
import com.qiniu.quotation.common.ChartType;
import com.qiniu.quotation.common.QuotationTypes;
import com.qiniu.quotation.common.SubChartType;
import com.qiniu.quotation.custumview.chartview.viewbeans.BarChartView.BarData;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer.Candle;
import com.qiniu.quotation.custumview.chartview.viewbeans.ChartViewListeners;
import com.qiniu.quotation.custumview.chartview.viewbeans.MacdBarBean.MacdBarItem;
import com.qiniu.quotation.custumview.chartview.views.SimpleQuotationChartView;
import com.qiniu.quotation.fragments.axislabels.ChangeRateAxisFormatter;
import com.qiniu.quotation.fragments.axislabels.DateAxisFormatter;
import com.qiniu.quotation.fragments.axislabels.MarketTimeAxisFormatter;
import com.qiniu.quotation.fragments.axislabels.PriceAxisFormatter;
import com.qiniu.quotation.fragments.axislabels.TradingSessionTimeFormatterAlt;
import com.qiniu.quotation.utils.ChartMath;
import com.qiniu.format.PriceFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the presenter's view, the chart's crosshair and load-more listener, and the deal-point
 * loader's listener, so all chart content reaches the screen through callbacks into this activity.
 */
public class StockBigChartActivity extends BaseActivity implements
        ChartDataPresenter.ChartDataView, ChartViewListeners.CrossLineListener,
        SimpleQuotationChartView.OnLoadMoreKDataListener, DealPointLoader.Listener {

    /**
     * Date patterns for the crosshair title. The month/day/time form is used for intraday K
     * periods, the full date for day-and-longer periods, and the hour:minute form for the header
     * time labels.
     */
    private static final String DATE_FORMAT_02 = "MM/dd HH:mm";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "HH:mm";

    /**
     * Holds the move and zoom buttons. loadData and the period popup show it only for K-line modes
     * and hide it for intraday and five-day views.
     */
    @BindView(R.id.moveAndZoomLayout)
    View moveAndZoomLayout;
    /**
     * A long press repeats moveAndZoom through the listener set in findViews. A single tap goes
     * through onClick, which also shows a toast when the chart can't move.
     */
    @BindView(R.id.ivMoveLeft)
    LongClickButton ivMoveLeft;
    @BindView(R.id.ivMoveRight)
    LongClickButton ivMoveRight;
    /**
     * Bound to the same view id as mKChoose, so both fields refer to the one period-choice radio
     * button.
     */
    @BindView(R.id.stock_big_chart_choose_k)
    RadioButton rbKChoose;
    /**
     * Bound to the same view id as mOneDay. For US stocks its label and click handler are changed
     * in initViews to pick the trading session.
     */
    @BindView(R.id.stock_big_chart_one_day)
    RadioButton rbTimeSharing;

    /**
     * Packs the extras that initReciveArgument reads back under the same keys. currentBtnIndex
     * picks the first tab in initData: 0 intraday, 1 five-day, 2 day K, 3 week K, 4 month K, 5 the
     * chosen intraday K period.
     */
    public static void start(Context context, MarketType marketType,
                             StockBaseBean stockBaseBean, int currentBtnIndex, String steptype, int smarket_type) {
        Intent intent = new Intent(context, StockBigChartActivity.class);
        intent.putExtra("stock", stockBaseBean);
        intent.putExtra("currentBtnIndex", currentBtnIndex);
        intent.putExtra("marketType", marketType);
        intent.putExtra("steptype", steptype);
        intent.putExtra("smarket_type", smarket_type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_big_chart);
        ButterKnife.bind(this);
        findViews();
        initReciveArgument();
        initObjects();
        initViews();
        setListeners();
        // The guard keeps EventBus from rejecting a second registration of the same subscriber.
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mManager != null) {
            mManager.register();
        }
        onSubscribe();
        // RadioGroup reports -1 while no button is checked, which is only true on the first
        // resume. initData then checks the button for the requested index, and the change listener
        // starts the load. Later resumes reload the tab that is already checked.
        if (mRadioGroup.getCheckedRadioButtonId() == -1) {
            initData();
        } else {
            loadData(mRadioGroup.getCheckedRadioButtonId());
        }
        getQuotation();
    }

    @Override
    public void onPause() {
        super.onPause();
        mManager.unsubscribeQuote();
        onUnSubscribe();
        if (mManager != null) {
            mManager.unregister();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetConnectEvent(FlagHolder holder) {
        if (holder.enabled) {
            loadData(mRadioGroup.getCheckedRadioButtonId());
        }
    }

    /**
     * The single chart view that receives every series, scale adapter, Y range and chart type set
     * by this activity.
     */
    private SimpleQuotationChartView mSqc = null;
    private TextView mClose = null;
    private RadioGroup mRadioGroup = null;
    private RadioButton mOneDay = null;
    private RadioButton mFiveDay = null;
    private RadioButton mKDay = null;
    private RadioButton mKWeek = null;
    private RadioButton mKMonth = null;
    private RadioButton mKChoose = null;

    /**
     * Child 0 is the loading/error page and child 1 is the chart. showLoading and showLoadError
     * pick 0, and hideLoad picks 1.
     */
    private ViewSwitcher mSwitch = null;
    private LinearLayout mMALayout = null;
    private TextView mMA5 = null;
    private TextView mMA10 = null;
    private TextView mMA20 = null;

    private LinearLayout mLoadingLayout = null;
    private TextView mLoading = null;
    private ProgressBar mProgressBar = null;
    private ImageView mLoadErrorIcon = null;

    private LinearLayout mTimeSharingTitleLayout = null;
    private TextView mTimeTv = null;
    private TextView mPriceTv = null;
    private TextView mChangePercentTSTv = null;
    private TextView mChangeTSTv = null;
    private TextView mTimeShareVolTv = null;
    private TextView mTimeShareTurnOverTv = null;
    private TextView mAverageTv = null;
    private TextView mAverageTvTitle = null;


    private LinearLayout mKTitleLayout = null;
    private TextView mDateTv = null;
    private TextView mHightTv = null;
    private TextView mLowTv = null;
    private TextView mCloseTv = null;
    private TextView mOpenTv = null;
    private TextView mVolumeKTv = null;
    private TextView mTurnOverKTv = null;
    private TextView mChangeKTv = null;
    private TextView mChangePercentKTv = null;

    private TextView mStockNameTv = null;
    private TextView mStockCodeTv = null;
    private TextView mNowPriceTv = null;
    private TextView mNowChangeTv = null;
    private TextView mNowChangePercentTv = null;
    private TextView mNowTimeTv = null;

    private LinearLayout mKCtrlLayout = null;
    private TextView mNoFqTv = null;
    private TextView mFrontFqTv = null;
    private TextView mBackFqTv = null;

    private TextView mVolTv = null;
    private TextView mKDJTv = null;
    private TextView mMACDTv = null;
    private TextView mRSITv = null;
    private TextView mBOLLTv = null;

    /**
     * Request flags passed to mManager.loadData by the radio tabs. The period popup instead writes
     * raw values 13 to 21 straight into mFlag.
     */
    private static final int ONE_DAY_DATA = 1;//分时
    private static final int FIVE_DAY_DATA = 2;//五日
    private static final int K_DAY_DATA = 3;//k线
    private static final int K_WEEK_DATA = 4;//周K
    private static final int K_MONTH_DATA = 5;//月K
    /**
     * These intraday and long-period values reach updateKChart as the period type for the
     * time-axis formatter. They are not the request flags.
     */
    private static final int K_ONE_MINUTE_DATA = 12;
    private static final int K_FIVE_MINUTE_DATA = 13;
    private static final int K_FIFTEEN_MINUTE_DATA = 14;
    private static final int K_THITY_MINUTE_DATA = 15;
    private static final int K_ONE_HOUR_DATA = 16;
    private static final int K_TWO_HOUR_DATA = 17;
    private static final int K_FOUR_HOUR_DATA = 18;
    private static final int K_QUARTER_DATA = 19;
    private static final int K_YEAR_DATA = 20;
    /**
     * Period types that the day, week and month K callbacks pass to updateKChart for the time
     * axis.
     */
    private static final int K_DAY_USER_DATA = 21;
    private static final int K_WEEK_USER_DATA = 22;
    private static final int K_MONTH_USER_DATA = 23;

    //KDJ线
    private static final int KDJ_TYPE = 8;
    //成交量
    private static final int VOL_TYPE = 9;
    //MACD
    private static final int MACD_TYPE = 10;
    //RSI
    private static final int RSI_TYPE = 11;
    //BOLL
    private static final int BOLL_TYPE = 12;

    /**
     * Taken from the intent and dereferenced without a null check in initObjects, loadData and the
     * update callbacks, so the activity needs it to be present.
     */
    private StockBaseBean mStockBaseBean = null;
    /**
     * Written by updateBaseStockPriceData and not read anywhere else in this class.
     */
    private double mYesterdayPrice = 0;
    /**
     * Mirrors the checked tab: 0 intraday, 1 five-day, 2 to 4 day/week/month K, 5 popup period.
     * The crosshair callbacks use it to decide whether to show the time-sharing title or the K
     * title.
     */
    private int mRadioBtnIndex = 0;
    /**
     * Issues every data request and calls back the update* methods. It also answers crosshair
     * lookups such as getDataAt and getPointInfo.
     */
    private ChartDataPresenter mManager = null;
    /**
     * Loads deal points, pending orders and position for the stock code. Its results come back
     * through the DealPointLoader.Listener methods near the end of the class.
     */
    private DealPointLoader mTradeElementsManager = null;

    /**
     * Each axis formatter is built once in initObjects and then refilled with prices, rates or
     * timestamps on every update before being handed to the chart.
     */
    private ChangeRateAxisFormatter mOneDayScaleAdapter = null;
    private PriceAxisFormatter mFiveDayScaleAdapter = null;
    private KScaleAdapter mKScaleAdapter = null;
    private TradingSessionTimeFormatterAlt mSubOneDayScaleAdapter = null;
    private DateAxisFormatter mSubFiveDayScaleAdapter = null;
    private MarketTimeAxisFormatter mSubKScaleAdapter = null;
    /**
     * Set by showLoading and cleared by onSuccess/onFaild. While it is true, the update callbacks
     * leave the loading page in place instead of calling hideLoad.
     */
    private boolean isRequestting = false;
    /**
     * Adjustment code sent as "adjust" on K requests: "F", "N" or "B", toggled by the three
     * adjustment labels. changeFQColor highlights the matching label.
     */
    private String currentFqStatus = "F";
    /**
     * Sub-chart indicator: one of "vol", "kdj", "macd", "rsi" or "boll". It is sent as "skill" on
     * K requests and picks the constant used by loadSkillData.
     */
    private String currentSkillLines = "vol";
    /**
     * Latest MA header texts saved by updateKChart. The crosshair handlers write per-point values
     * into the MA views and restore these strings when the crosshair goes away.
     */
    private String cacheMa5 = "";
    private String cacheMa10 = "";
    private String cacheMa20 = "";

    private MarketType mMarketType;
    /**
     * Current request flag. The tabs set 1 to 5 and the popup sets 13 to 21. onCrossLineMove reads
     * it to choose the date pattern.
     */
    private int mFlag;
    /**
     * Last volume seen in an 801/802/803/810 event. The chart's latest price is redrawn only when
     * a new event carries a different volume.
     */
    private float mVolume;
    /**
     * Previous pushed price. Each new price is compared against it (greater or equal) before it is
     * overwritten, and the result is passed to updateLatestPrice.
     */
    private String mPrice = "0";
    /**
     * Passed unchanged to mManager.buildScales for the intraday and five-day price scales.
     */
    private String mStepType;
    /**
     * Read from the "smarket_type" extra, with -1 when it is absent. getFuncId maps it to the
     * socket channel id.
     */
    private int mSecType = -1;
    /**
     * Set from each intraday response. setOneDayGlobalChartType switches to the dark chart type
     * when it is "1".
     */
    private String mDarkTs = "";//是否为休舍日



    /**
     * Looks up the plain views by id. It must run after ButterKnife.bind, because it attaches
     * repeat listeners to the bound move buttons.
     */
    public void findViews() {
        mSqc = (SimpleQuotationChartView) autoCastFindViewById(R.id.stock_big_charview);
        mClose = (TextView) autoCastFindViewById(R.id.stock_big_chart_close);
        mRadioGroup = (RadioGroup) autoCastFindViewById(R.id.stock_big_chart_radiogroup);
        mOneDay = (RadioButton) autoCastFindViewById(R.id.stock_big_chart_one_day);
        mFiveDay = (RadioButton) autoCastFindViewById(R.id.stock_big_chart_five_day);
        mKDay = (RadioButton) autoCastFindViewById(R.id.stock_big_chart_day_k);
        mKWeek = (RadioButton) autoCastFindViewById(R.id.stock_big_chart_week_k);
        mKMonth = (RadioButton) autoCastFindViewById(R.id.stock_big_chart_month_k);
        mKChoose = (RadioButton) autoCastFindViewById(R.id.stock_big_chart_choose_k);
        mSwitch = (ViewSwitcher) autoCastFindViewById(R.id.stock_big_chartview_switcher);
        mMALayout = (LinearLayout) autoCastFindViewById(R.id.stock_big_chart_malayout);
        mMA5 = (TextView) autoCastFindViewById(R.id.stock_big_chart_ma5);
        mMA10 = (TextView) autoCastFindViewById(R.id.stock_big_chart_ma10);
        mMA20 = (TextView) autoCastFindViewById(R.id.stock_big_chart_ma20);
        mLoadingLayout = (LinearLayout) autoCastFindViewById(R.id.stock_big_chartview_loadinglayout);
        mLoading = (TextView) autoCastFindViewById(R.id.stock_big_chartview_loading);
        mProgressBar = (ProgressBar) autoCastFindViewById(R.id.stock_big_chartview_progressbar);
        mLoadErrorIcon = (ImageView) autoCastFindViewById(R.id.stock_big_chartview_erroricon);

        mStockNameTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_stockname);
        mStockCodeTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_stockcode);
        mNowPriceTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_nowprice);
        mNowChangeTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_change);
        mNowChangePercentTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_changepercent);
        mNowTimeTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_timevalue);

        mKCtrlLayout = (LinearLayout) autoCastFindViewById(R.id.stock_big_chart_ctrl_layout);
        mNoFqTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_no_fq);
        mFrontFqTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_front_fq);
        mBackFqTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_back_fq);

        mVolTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_vol);
        mKDJTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_kdj);
        mMACDTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_macd);
        mRSITv = (TextView) autoCastFindViewById(R.id.stock_big_chart_rsi);
        mBOLLTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_boll);

        mTimeSharingTitleLayout = (LinearLayout) autoCastFindViewById(R.id.stock_big_chart_title_timesharing);
        mTimeTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_timesharing_time);
        mPriceTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_timesharing_price);
        mChangePercentTSTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_timesharing_changepercent);
        mChangeTSTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_timesharing_change);
        mTimeShareVolTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_timesharing_vol);
        mAverageTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_timesharing_average);
        mAverageTvTitle = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_timesharing_average_title);

        mTimeShareTurnOverTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_timesharing_turn_over);

        mKTitleLayout = (LinearLayout) autoCastFindViewById(R.id.stock_big_chart_title_k);
        mDateTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_k_date);
        mHightTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_k_hight);
        mLowTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_k_low);
        mCloseTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_k_close);
        mOpenTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_k_open);
        mChangePercentKTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_k_changepercent);
        mChangeKTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_k_change);
        mVolumeKTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_k_volume);
        mTurnOverKTv = (TextView) autoCastFindViewById(R.id.stock_big_chart_title_k_turn_over);


        // Each repeat moves the chart one step left (-1) with a zoom factor of 1. Unlike a single
        // tap, a failed move here shows no toast.
        ivMoveLeft.setLongClickRepeatListener(new LongClickButton.RepeatListener() {
            @Override
            public void onRepeat() {
                mSqc.moveAndZoom(-1, 1);
            }
        });
        ivMoveRight.setLongClickRepeatListener(new LongClickButton.RepeatListener() {
            @Override
            public void onRepeat() {
                mSqc.moveAndZoom(1, 1);
            }
        });
    }

    /**
     * The cast is unchecked, so a wrong target type only fails with a ClassCastException at the
     * caller's assignment.
     */
    protected <T extends View> T autoCastFindViewById(int id) {
        T result = (T) super.findViewById(id);
        return result;
    }

    /**
     * Marks a request as in flight and switches to the loading page with the spinner visible and
     * the error icon hidden.
     */
    private void showLoading() {
        isRequestting = true;
        mLoading.setText(getResources().getString(R.string.quotation_loading));
        mProgressBar.setVisibility(View.VISIBLE);
        mLoadErrorIcon.setVisibility(View.GONE);
        mSwitch.setDisplayedChild(0);
    }

    /**
     * Turns the loading page into a retry prompt. Tapping the message reloads the checked tab, and
     * each failure replaces the previous click listener.
     */
    private void showLoadError() {
        mLoading.setText(getResources().getString(R.string.quotation_loading_error));
        mProgressBar.setVisibility(View.GONE);
        mLoadErrorIcon.setVisibility(View.VISIBLE);
        mSwitch.setDisplayedChild(0);
        mLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData(mRadioGroup.getCheckedRadioButtonId());
            }
        });
    }

    /**
     * Shows the chart child of the switcher. The update callbacks call it only once no request is
     * in flight.
     */
    private void hideLoad() {
        mSwitch.setDisplayedChild(1);
    }

    /**
     * Reads the extras written by start. A missing button index defaults to 0 (intraday) and a
     * missing security type to -1, which getFuncId maps to 0.
     */
    public void initReciveArgument() {
        mStockBaseBean = (StockBaseBean) getIntent().getSerializableExtra("stock");
        mRadioBtnIndex = getIntent().getIntExtra("currentBtnIndex", 0);
        mMarketType = (MarketType) getIntent().getSerializableExtra("marketType");
        mStepType = getIntent().getStringExtra("steptype");
        mSecType = getIntent().getIntExtra("smarket_type", -1);


    }

    /**
     * Built lazily on the first qualifying tap of the US time-sharing tab and then reused.
     */
    private TradePopupWindow mTimeShareWindow = null;
    /**
     * Selected US session: -1 pre-market, 1 regular, -2 after-hours. Non-US stocks keep the
     * default 1.
     */
    private int timeSharePeriod = 1;
    private ArrayList<String> mTimeShareList;
    private ArrayList<String> mKChooseList;

    /**
     * Depends on mMarketType and mStockBaseBean being set. The K price formatter gets the
     * presenter so it can read K data from it.
     */
    public void initObjects() {
        mManager = new ChartDataPresenter(this, mMarketType, mStockBaseBean);
        mManager.setCallback(this);
        // The deal-point loader is keyed by the code built from the market and asset id, not by
        // the raw asset id.
        String stockCode = TradeFormatUtils.getStockCode(mMarketType, mStockBaseBean.getAssetId());
        mTradeElementsManager = new DealPointLoader(stockCode);
        mTradeElementsManager.setListener(this);
        mOneDayScaleAdapter = new ChangeRateAxisFormatter(mStockBaseBean.getStkType());
        mFiveDayScaleAdapter = new PriceAxisFormatter(mStockBaseBean.getStkType());
        mKScaleAdapter = new KScaleAdapter(mStockBaseBean.getStkType(), mManager);
        mSubOneDayScaleAdapter = new TradingSessionTimeFormatterAlt(mStockBaseBean.getStkType());
        mSubFiveDayScaleAdapter = new DateAxisFormatter(mStockBaseBean.getStkType());
        mSubKScaleAdapter = new MarketTimeAxisFormatter(mStockBaseBean.getStkType());

    }

    /**
     * Configures the chart (5 main and 2 sub latitude lines, touch and move-zoom enabled,
     * crosshair and load-more listeners), requests deal points, and builds the period and session
     * popups.
     */
    public void initViews() {
        mSqc.setMainLatitudeNum(5);
        mSqc.setSubLatitudeNum(2);
        mSqc.setToucheAble(true);
        mSqc.setMoveZoomAble(true);
        mSqc.setOnCrossLineMoveListener(this);
        mSqc.setOnLoadMoreKDataListener(this);

        String start;
        String end;

        // This formatter uses the device's default time zone, unlike loadData and updateTradeInfo,
        // which pick an exchange zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String today = sdf.format(new Date(System.currentTimeMillis()));

        start = sdf.format(new Date(1420041600));
        end = today;

        mTradeElementsManager.loadDealPoints(start, end, true);

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        // For stock types 58 and 59 the three adjustment labels are hidden. INVISIBLE keeps their
        // space in the layout.
        switch (mStockBaseBean.getStkType()) {
            case 58:
            case 59:
                mNoFqTv.setVisibility(View.INVISIBLE);
                mFrontFqTv.setVisibility(View.INVISIBLE);
                mBackFqTv.setVisibility(View.INVISIBLE);
                break;
        }
        // The order here must match the position cases in the popup listener below, because
        // position 0 is handled as the first label, and so on.
        mKChooseList = new ArrayList<String>() {{
            add("1分");
            add("5分");
            add("15分");
            add("30分");
            add("1小时");
            add("2小时");
            add("4小时");
            add("季K");
            add("年k");
        }};
        // The count is reset to 0 when another tab loads and is raised once by loadData and once
        // here when this tab gets checked, which makes 2. So the popup opens only on a later tap
        // while this tab stays selected, when the count reaches 3.
        rbKChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum02++;
                if (clickNum02 > 2) {
                    if (mKChooseWindow == null) {
                        mKChooseWindow = new TradePopupWindow.Builder(StockBigChartActivity.this)
                                .setItems(mKChooseList)
                                .setArrowOffset(16)
                                .setAnchorView(rbKChoose)
                                .setOffset(-60, 0)
                                .setItemSelectedListener(new TradePopupWindow.ItemSelectListener() {
                                    @Override
                                    public void onItemSelected(int position) {
                                        // request flags of the minute/hour/quarter/year K lines
                                        switch (position) {
                                            // For example, position 0 sets flag 13 and the label
                                            // "1分". Each entry moves the flag up by one, so the
                                            // last entry (position 8) sets 21.
                                            case 0:
                                                mFlag = 13;
                                                rbKChoose.setText("1分");
                                                break;
                                            case 1:
                                                mFlag = 14;
                                                rbKChoose.setText("5分");
                                                break;
                                            case 2:
                                                mFlag = 15;
                                                rbKChoose.setText("15分");
                                                break;
                                            case 3:
                                                mFlag = 16;
                                                rbKChoose.setText("30分");
                                                break;
                                            case 4:
                                                mFlag = 17;
                                                rbKChoose.setText("1小时");
                                                break;
                                            case 5:
                                                mFlag = 18;
                                                rbKChoose.setText("2小时");
                                                break;
                                            case 6:
                                                mFlag = 19;
                                                rbKChoose.setText("4小时");
                                                break;
                                            case 7:
                                                mFlag = 20;
                                                rbKChoose.setText("季K");
                                                break;
                                            case 8:
                                                mFlag = 21;
                                                rbKChoose.setText("年K");
                                                break;
                                        }
                                        // Saves the choice so that re-checking this tab later
                                        // through loadData requests the same period.
                                        mChooseFlag= mFlag;
                                        // Repeats the steps of loadData's choose branch directly.
                                        // The tab is already checked, so the radio group raises no
                                        // change event that would do it.
                                        showLoading();
                                        if (!mSqc.isMoveZoomEnabled()) {
                                            mSqc.setMoveZoomAble(true);
                                        }
                                        changeFQColor(currentFqStatus);
                                        mKCtrlLayout.setVisibility(View.VISIBLE);
                                        mMALayout.setVisibility(View.VISIBLE);
                                        moveAndZoomLayout.setVisibility(View.VISIBLE);
                                        JSONObject data = new JSONObject();
                                        JsonUtils.put(data, "adjust", currentFqStatus);
                                        JsonUtils.put(data, "skill", currentSkillLines);
                                        // timeMills was reset to 0 by the last loadData, so this
                                        // request starts from the newest data.
                                        mManager.loadData(mFlag, data, timeMills);
                                        mSqc.setGlobalChartType(ChartType.K_LESS_ONE_DAY);
                                        // Index 5 makes the crosshair handlers use the K title row
                                        // for this period.
                                        mRadioBtnIndex = 5;
                                        changeSkillColor(currentSkillLines);
                                    }
                                })
                                .setDismissListener(new TradePopupWindow.PopupDismissCallback() {
                                    @Override
                                    public void onDismissed() {
                                        showMongoliaLayer(false);
                                    }
                                })
                                .build();
                    }
                    // Dims the window while the popup is open. The dismiss listener restores full
                    // opacity.
                    mKChooseWindow.showAtAnchor();
                    showMongoliaLayer(true);
                }
            }
        });

        // Only US stocks get the session menu. Other markets keep the plain intraday tab and
        // session 1.
        if (mMarketType == MarketType.US) {
            rbTimeSharing.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_zjf, 0);
            rbTimeSharing.setText("盘中");
            mTimeShareList = new ArrayList<String>() {{
                add("盘前分时");
                add("盘中分时");
                add("盘后分时");
            }};

            // Works like the period chooser: switching here from another tab brings the count to 2
            // (loadData plus this click), so only a further tap on the already selected tab opens
            // the session popup.
            rbTimeSharing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickNum++;
                    if (clickNum > 2) {
                        if (mTimeShareWindow == null) {
                            mTimeShareWindow = new TradePopupWindow.Builder(StockBigChartActivity.this)
                                    .setItems(mTimeShareList)
                                    .setArrowOffset(16)
                                    .setAnchorView(rbTimeSharing)
                                    .setOffset(-60, 0)
                                    .setItemSelectedListener(new TradePopupWindow.ItemSelectListener() {
                                        @Override
                                        public void onItemSelected(int position) {
                                            // Maps the menu position to the session value used by
                                            // setSession and by the chart-type choice in loadData.
                                            switch (position) {
                                                case 0:
                                                    rbTimeSharing.setText("盘前");
                                                    timeSharePeriod = -1;
                                                    break;
                                                case 1:
                                                    rbTimeSharing.setText("盘中");
                                                    timeSharePeriod = 1;
                                                    break;
                                                case 2:
                                                    rbTimeSharing.setText("盘后");
                                                    timeSharePeriod = -2;
                                                    break;
                                            }
                                            // Reloads only intraday data for the new session. The
                                            // radio group is untouched, and the chart type is set
                                            // again when the data arrives, through
                                            // setOneDayGlobalChartType.
                                            mManager.setSession(timeSharePeriod);
                                            mManager.loadData(ONE_DAY_DATA, null, timeMills);
                                        }
                                    })
                                    .setDismissListener(new TradePopupWindow.PopupDismissCallback() {
                                        @Override
                                        public void onDismissed() {
                                            showMongoliaLayer(false);
                                        }
                                    })
                                    .build();
                        }
                        mTimeShareWindow.showAtAnchor();
                        showMongoliaLayer(true);
                    }
                }
            });
        }
    }

    private TradePopupWindow mKChooseWindow = null;

    /**
     * Sets the window alpha to 0.5 while a popup is shown and back to 1.0 on dismiss.
     */
    private void showMongoliaLayer(Boolean isShow) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = isShow ? 0.5f : 1.0f;
        getWindow().setAttributes(params);
    }

    public void setListeners() {
        // Fires on every check change, including the setChecked calls made by initData, so that
        // the first load also goes through loadData.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                loadData(i);
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each adjustment label ignores a tap on the mode already active. Otherwise it stores the
        // new code and reloads the checked tab, which sends it as "adjust".
        mBackFqTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("B".equals(currentFqStatus)) {
                    return;
                }
                currentFqStatus = "B";
                loadData(mRadioGroup.getCheckedRadioButtonId());
            }
        });
        mNoFqTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("N".equals(currentFqStatus)) {
                    return;
                }
                currentFqStatus = "N";
                loadData(mRadioGroup.getCheckedRadioButtonId());
            }
        });
        mFrontFqTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("F".equals(currentFqStatus)) {
                    return;
                }
                currentFqStatus = "F";
                loadData(mRadioGroup.getCheckedRadioButtonId());
            }
        });

        // Each indicator label ignores a repeat tap on the active indicator. Otherwise it stores
        // the new name and requests only the sub-chart data through loadSkillData.
        mVolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("vol".equals(currentSkillLines)) {
                    return;
                }
                currentSkillLines = "vol";
                loadSkillData();
            }
        });
        mKDJTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("kdj".equals(currentSkillLines)) {
                    return;
                }
                currentSkillLines = "kdj";
                loadSkillData();
            }
        });
        mMACDTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("macd".equals(currentSkillLines)) {
                    return;
                }
                currentSkillLines = "macd";
                loadSkillData();
            }
        });
        mRSITv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("rsi".equals(currentSkillLines)) {
                    return;
                }
                currentSkillLines = "rsi";
                loadSkillData();
            }
        });
        mBOLLTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("boll".equals(currentSkillLines)) {
                    return;
                }
                currentSkillLines = "boll";
                loadSkillData();
            }
        });
    }

    /**
     * Requests indicator data for the current K view, sending just "adjust" and timestamp 0. The
     * chart shows its own loading overlay until the matching update callback hides it. Any
     * indicator name outside the five cases sends no request.
     */
    private void loadSkillData() {
        mSqc.showLoading();
        changeSkillColor(currentSkillLines);
        JSONObject data = new JSONObject();
        JsonUtils.put(data, "adjust", currentFqStatus);
        switch (currentSkillLines) {
            case "kdj":
                mManager.loadData(KDJ_TYPE, data, 0L);
                break;
            case "vol":
                mManager.loadData(VOL_TYPE, data, 0L);
                break;
            case "macd":
                mManager.loadData(MACD_TYPE, data, 0L);
                break;
            case "rsi":
                mManager.loadData(RSI_TYPE, data, 0L);
                break;
            case "boll":
                mManager.loadData(BOLL_TYPE, data, 0L);
                break;
        }

    }

    /**
     * Greys all three adjustment labels and then highlights the one matching status. An
     * unrecognised status leaves all three grey.
     */
    private void changeFQColor(String status) {
        mBackFqTv.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3));
        mNoFqTv.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3));
        mFrontFqTv.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3));

        switch (status) {
            case "B":
                mBackFqTv.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
                break;
            case "N":
                mNoFqTv.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
                break;
            case "F":
                mFrontFqTv.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
                break;
        }
    }

    /**
     * Greys all five indicator labels and then highlights the active one, in the same way as
     * changeFQColor.
     */
    private void changeSkillColor(String skillName) {
        mVolTv.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3));
        mKDJTv.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3));
        mMACDTv.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3));
        mRSITv.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3));
        mBOLLTv.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3));

        switch (skillName) {
            case "vol":
                mVolTv.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
                break;
            case "kdj":
                mKDJTv.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
                break;
            case "macd":
                mMACDTv.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
                break;
            case "rsi":
                mRSITv.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
                break;
            case "boll":
                mBOLLTv.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
                break;
        }

    }

    /**
     * Checks the tab for mRadioBtnIndex, and that check change triggers loadData. An index outside
     * 0 to 5 checks nothing, so no data loads until the user picks a tab. Stock name and code are
     * set every time.
     */
    public void initData() {
        switch (mRadioBtnIndex) {
            case 0:
                if (!mOneDay.isChecked()) {
                    mOneDay.setChecked(true);
                }
                break;
            case 1:
                if (!mFiveDay.isChecked()) {
                    mFiveDay.setChecked(true);
                }
                break;
            case 2:
                if (!mKDay.isChecked()) {
                    mKDay.setChecked(true);
                }
                break;
            case 3:
                if (!mKWeek.isChecked()) {
                    mKWeek.setChecked(true);
                }
                break;
            case 4:
                if (!mKMonth.isChecked()) {
                    mKMonth.setChecked(true);
                }
                break;
            case 5:
                if (!mKChoose.isChecked()) {
                    mKChoose.setChecked(true);
                }
                break;
        }
        mStockNameTv.setText(mStockBaseBean.getStkName());
        mStockCodeTv.setText(mStockBaseBean.getAssetId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Remembers the popup's last request flag. The default 13 is the flag of the popup's first
     * entry.
     */
    private int mChooseFlag= 13;
    private boolean canRefresh = false;
    /**
     * Start time passed with every load request. loadData resets it to 0, which makes each tab
     * switch begin at the newest data.
     */
    private Long timeMills = 0l;
    /**
     * Runs on every tab change, retry, adjustment change and resume. It refreshes deal points,
     * then, depending on the checked id, sets mFlag, shows or hides the K controls, requests data,
     * picks the chart type and records mRadioBtnIndex. An id matching no case only reloads deal
     * points.
     */
    private void loadData(int cheakId) {
        timeMills = 0l;
        canRefresh = true;

        String start;
        String end;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        // Asset ids ending in "HK" format dates in the Asia/Shanghai zone and all others in
        // America/New_York, so "today" follows the exchange's date.
        if (mStockBaseBean.getAssetId().endsWith("HK")) {
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        } else {
            sdf.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        }

        String today = sdf.format(new Date(System.currentTimeMillis()));
        start = sdf.format(new Date(1420041600L));
        end = today;
        mTradeElementsManager.loadDealPoints(start, end, true);
        switch (cheakId) {
            // Intraday view. Move-zoom and the K controls are switched off, because the intraday
            // chart has a fixed span.
            case R.id.stock_big_chart_one_day:
                mFlag = ONE_DAY_DATA;
                // Together with the click handler's own increment, this keeps the session popup
                // from opening on the tap that first selects the tab.
                clickNum++;
                clickNum02=0;
                showLoading();
                // Only the page-level loading view is shown. The chart's inner overlay is for
                // indicator loads, which the intraday view doesn't make.
                mSqc.hideLoading();
                if (mSqc.isMoveZoomEnabled()) {
                    mSqc.setMoveZoomAble(false);
                }
                mKCtrlLayout.setVisibility(View.GONE);
                mMALayout.setVisibility(View.GONE);
                moveAndZoomLayout.setVisibility(View.GONE);
                mManager.loadData(mFlag, null, timeMills);
                updateTradeInfo();
                // HK stocks go through setOneDayGlobalChartType so that a dark day is honoured. US
                // stocks choose the before, regular or after chart type from timeSharePeriod.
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
                    mManager.setSession(timeSharePeriod);
                }
                mRadioBtnIndex = 0;
                break;
            // Five-day view. It is set up like the intraday one but has no session handling, and
            // only the chart type differs by market.
            case R.id.stock_big_chart_five_day:
                mFlag = FIVE_DAY_DATA;
                clickNum=0;
                clickNum02=0;
                showLoading();
                mSqc.hideLoading();
                if (mSqc.isMoveZoomEnabled()) {
                    mSqc.setMoveZoomAble(false);
                }
                mKCtrlLayout.setVisibility(View.GONE);
                mMALayout.setVisibility(View.GONE);
                moveAndZoomLayout.setVisibility(View.GONE);
                mManager.loadData(mFlag, null, timeMills);
                updateTradeInfo();
                if (QuotationTypes.isHkMarket(mStockBaseBean.getStkType())) {
                    mSqc.setGlobalChartType(ChartType.FIVE_DAY);
                } else if (QuotationTypes.isUsMarket(mStockBaseBean.getStkType())) {
                    mSqc.setGlobalChartType(ChartType.US_FIVE_DAY);
                }
                mRadioBtnIndex = 1;
                break;
            // The K views turn move-zoom and the controls on, send the current adjustment and
            // indicator with the request, and refresh the label colours, because either may have
            // changed while another view was shown.
            case R.id.stock_big_chart_day_k:
                mFlag = K_DAY_DATA;
                clickNum=0;
                clickNum02=0;
                showLoading();
                mSqc.showLoading();
                if (!mSqc.isMoveZoomEnabled()) {
                    mSqc.setMoveZoomAble(true);
                }
                changeFQColor(currentFqStatus);
                mKCtrlLayout.setVisibility(View.VISIBLE);
                mMALayout.setVisibility(View.VISIBLE);
                moveAndZoomLayout.setVisibility(View.VISIBLE);
                JSONObject data = new JSONObject();
                JsonUtils.put(data, "adjust", currentFqStatus);
                JsonUtils.put(data, "skill", currentSkillLines);
                mManager.loadData(mFlag, data, timeMills);
                //每次切换时就把时间置0，让他从最新开始
                mSqc.setGlobalChartType(ChartType.K_DAY_BIG_LANDSCAPE);

                mRadioBtnIndex = 2;
                changeSkillColor(currentSkillLines);
                break;
            case R.id.stock_big_chart_week_k:
                mFlag = K_WEEK_DATA;
                clickNum=0;
                clickNum02=0;
                showLoading();
                mSqc.showLoading();
                if (!mSqc.isMoveZoomEnabled()) {
                    mSqc.setMoveZoomAble(true);
                }
                changeFQColor(currentFqStatus);
                mKCtrlLayout.setVisibility(View.VISIBLE);
                mMALayout.setVisibility(View.VISIBLE);
                moveAndZoomLayout.setVisibility(View.VISIBLE);
                JSONObject data2 = new JSONObject();
                JsonUtils.put(data2, "adjust", currentFqStatus);
                JsonUtils.put(data2, "skill", currentSkillLines);
                mManager.loadData(mFlag, data2, timeMills);
                mSqc.setGlobalChartType(ChartType.K_WEEK_BIG);
                mRadioBtnIndex = 3;
                changeSkillColor(currentSkillLines);
                break;
            case R.id.stock_big_chart_month_k:
                mFlag = K_MONTH_DATA;
                clickNum=0;
                clickNum02=0;
                showLoading();
                mSqc.showLoading();
                if (!mSqc.isMoveZoomEnabled()) {
                    mSqc.setMoveZoomAble(true);
                }
                changeFQColor(currentFqStatus);
                mKCtrlLayout.setVisibility(View.VISIBLE);
                mMALayout.setVisibility(View.VISIBLE);
                moveAndZoomLayout.setVisibility(View.VISIBLE);
                JSONObject data3 = new JSONObject();
                JsonUtils.put(data3, "adjust", currentFqStatus);
                JsonUtils.put(data3, "skill", currentSkillLines);
                mManager.loadData(mFlag, data3, timeMills);
                mSqc.setGlobalChartType(ChartType.K_MONTH_BIG);
                mRadioBtnIndex = 4;
                changeSkillColor(currentSkillLines);
                break;
            // Reuses the period last chosen in the popup (mChooseFlag) instead of a fixed flag.
            case R.id.stock_big_chart_choose_k:
                clickNum=0;
                // Raised here and again in the click handler, so that selecting this tab doesn't
                // also open the period popup.
                clickNum02++;
                mFlag=mChooseFlag;
                showLoading();
                mSqc.showLoading();
                if (!mSqc.isMoveZoomEnabled()) {
                    mSqc.setMoveZoomAble(true);
                }
                changeFQColor(currentFqStatus);
                mKCtrlLayout.setVisibility(View.VISIBLE);
                mMALayout.setVisibility(View.VISIBLE);
                moveAndZoomLayout.setVisibility(View.VISIBLE);
                JSONObject data4 = new JSONObject();
                JsonUtils.put(data4, "adjust", currentFqStatus);
                JsonUtils.put(data4, "skill", currentSkillLines);
                mManager.loadData(mFlag, data4, timeMills);
                mSqc.setGlobalChartType(ChartType.K_LESS_ONE_DAY);
                mRadioBtnIndex = 5;
                changeSkillColor(currentSkillLines);
                break;
        }
    }

    /**
     * A dark day wins over every session. Otherwise US stocks get the session-specific chart type
     * and other markets the plain intraday type.
     */
    private void setOneDayGlobalChartType() {
        if ("1".equals(mDarkTs)) {//休市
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
     * For logged-in users with a non-index stock, loads today's deal points, the pending orders
     * and the position, so the intraday chart can mark them.
     */
    private void updateTradeInfo() {
        if (!AccountHelper.isLoggedIn()) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        if (mStockBaseBean.getAssetId().endsWith("HK")) {
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        } else {
            sdf.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        }

        String start = sdf.format(new Date(System.currentTimeMillis() - 259200000L));
        String today = sdf.format(new Date(System.currentTimeMillis()));

        // Index quotes carry no trading marks, so the method stops before any loader call.
        if (mStockBaseBean == null || QuotationTypes.isIndexMarket(mStockBaseBean.getStkType())) {
            return;
        }

        // Start and end are both today, in the exchange zone chosen above.
        mTradeElementsManager.loadDealPoints(today, today, false);

        mTradeElementsManager.loadPendingOrders(false);
        mTradeElementsManager.loadPosition(false);

    }

    /**
     * 推送接口回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuoteRecord event) {
        // Only records with code 405 are forwarded to the presenter as time-sharing pushes. Other
        // codes are ignored.
        if (event.getCode() == 405) {
            mManager.onTimeSharingPush(event.getLabel());
        }
    }

    /**
     * Sticky, so the last posted IpoInfo is delivered as soon as the activity registers. Type 804
     * always updates the header. Types 801, 802, 803 and 810 redraw the chart's latest price only
     * when the volume changes. Every other type, and events for another asset id, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(IpoInfo info) {
        Date date = new Date();
        long cuttent = date.getTime();
        TimeZone timeZone = DateUtils.getExchangeTimeZone();
        // The four bounds are built by DateUtils.getTimeAt from the hour:minute pairs 4:00, 9:30,
        // 16:00 and 20:00 in the exchange time zone, for the current time.
        long PREMARKET_BEGIN = DateUtils.getTimeAt(timeZone, cuttent, 4, 0);
        long PREMARKET_END = DateUtils.getTimeAt(timeZone, cuttent, 9, 30);
        long AFTERHOURS_BEGIN = DateUtils.getTimeAt(timeZone, cuttent, 16, 0);
        long AFTERHOURS_END = DateUtils.getTimeAt(timeZone, cuttent, 20, 0);
        // With the checks below, a time from 16:00 to 20:00 matches no branch and keeps -2
        // (after-hours). 4:00 to 9:30 gives -1, and 9:30 to 16:00 gives 1. Times outside these
        // give 0, which never equals timeSharePeriod, so the chart isn't updated then.
        int periodType = -2;
        // Type 804 updates the price whether or not the volume changed, then returns.
        if (info.getType() == 804) {
            if (mStockBaseBean == null || mStockBaseBean.getAssetId() == null ||
                    !mStockBaseBean.getAssetId().equals(info.getTitle())) {
                return;
            }
            if (mMarketType == MarketType.US) {
                if (cuttent >= PREMARKET_BEGIN && cuttent < PREMARKET_END) {
                    periodType = -1;
                } else if (cuttent >= PREMARKET_END && cuttent < AFTERHOURS_BEGIN) {
                    periodType = 1;
                } else if (cuttent < AFTERHOURS_BEGIN || cuttent > AFTERHOURS_END) {
                    periodType = 0;
                }
                // For US stocks the chart line is updated only when the live session matches the
                // session being shown. The header below updates either way.
                if (timeSharePeriod == periodType){
                    mSqc.updateLatestPrice(info.getIndustry(), BigDecimalUtils.isGreaterOrEqual(info.getIndustry(), mPrice));
                }
            } else {
                mSqc.updateLatestPrice(info.getIndustry(), BigDecimalUtils.isGreaterOrEqual(info.getIndustry(), mPrice));
            }
            // The comparison above needs the old price, so mPrice is overwritten only after
            // updateLatestPrice has run.
            mPrice = info.getIndustry();
            setLatestPrice(info);

            return;
        } else if (info.getType() != 801 && info.getType() != 802 && info.getType() != 803
                && info.getType() != 810) {
            return;
        }
        // Events for another asset id are dropped, because the push stream is not limited to this
        // stock.
        if (mStockBaseBean == null || mStockBaseBean.getAssetId() == null ||
                !mStockBaseBean.getAssetId().equals(info.getTitle())) {
            return;
        }
        // The volume is read from the event's start-time field and converted to a float. For
        // example, "1200" gives 1200.0, which is then compared with the last value seen.
        float volume = ObjectConverter.toFloat(info.getStartTime());
        if (mVolume != volume) {
            if (mMarketType == MarketType.US) {
                if (cuttent >= PREMARKET_BEGIN && cuttent < PREMARKET_END) {
                    periodType = -1;
                } else if (cuttent >= PREMARKET_END && cuttent < AFTERHOURS_BEGIN) {
                    periodType = 1;
                } else if (cuttent < AFTERHOURS_BEGIN || cuttent > AFTERHOURS_END) {
                    periodType = 0;
                }
                if (timeSharePeriod == periodType){
                    mSqc.updateLatestPrice(info.getIndustry(), BigDecimalUtils.isGreaterOrEqual(info.getIndustry(), mPrice));
                }
            } else {
                mSqc.updateLatestPrice(info.getIndustry(), BigDecimalUtils.isGreaterOrEqual(info.getIndustry(), mPrice));
            }
            mVolume = volume;
        }
        // The stored price and the header move forward even when the volume is unchanged. Only the
        // chart redraw depends on a new volume.
        mPrice = info.getIndustry();

        setLatestPrice(info);
    }

    /**
     * Fills the header from a push: the price with the stock type's precision, and the change and
     * percent each with a sign prefix taken from the event's number field. It does nothing when
     * the market type is unknown.
     */
    private void setLatestPrice(IpoInfo info) {
        if (mMarketType == null) {
            return;
        }
        String latestPercentFormatted = NumberFormatter.formatPercent2(info.getNumber());
        String latestPriceFormatted = MarketUtils.formatDisplayValue(mMarketType,info.getStatus(),info.getPrice());
        String prefix = NumberFormatter.signPrefix(info.getNumber());
        mNowPriceTv.setText(PriceFormatter.formatPrice(info.getIndustry(), mStockBaseBean.getStkType()));
        mNowChangeTv.setText(prefix + latestPriceFormatted);
        mNowChangePercentTv.setText(prefix + latestPercentFormatted);
        // The event's stock-code field holds the timestamp here. It is parsed as epoch
        // milliseconds for the time label.
        mNowTimeTv.setText(getFormatTime(Long.parseLong(info.getStockCode())));
    }

    /**
     * Joins the HK or US socket singleton for this asset on the channel from getFuncId.
     * onUnSubscribe leaves the same channel, so both must use the same id.
     */
    private void onSubscribe() {
        ArrayList<String> list = new ArrayList<>();
        list.add(mStockBaseBean.getAssetId());
        if (isHKMarket()) {
            // The channel id is passed as a string. For example, security type 3 subscribes as
            // "205".
            SocketUtil.SINGLETON_HK.subscribe("" + getFuncId(), list);
        } else {
            SocketUtil.SINGLETON_US.subscribe("" + getFuncId(), list);
        }
    }

    private void onUnSubscribe() {
        ArrayList<String> list = new ArrayList<>();
        list.add(mStockBaseBean.getAssetId());
        if (isHKMarket()) {
            SocketUtil.SINGLETON_HK.unsubscribe("" + getFuncId(), list);
        } else {
            SocketUtil.SINGLETON_US.unsubscribe("" + getFuncId(), list);
        }
    }

    /**
     * Any market other than HK, including a null market type, goes to the US socket.
     */
    private boolean isHKMarket() {
        return MarketType.HK == mMarketType;
    }

    /**
     * Maps the security type to the socket channel id: 1 and 4 give 200, 3 gives 205, 5 gives 204,
     * and anything else gives 0. The default label sits in the middle, but Java matches it only
     * when no case does.
     */
    private int getFuncId() {
        switch (mSecType) {
            case 1:
            case 4:
                return 200;
            default:
                return 0;
            case 3:
                return 205;
            case 5:
                return 204;

        }
    }

    /**
     * Starts at 2, so the check that initData makes on the intraday tab already raises it to 3.
     * After that, any tap on the selected intraday tab opens the session popup.
     */
    int clickNum = 2;
    int clickNum02 = 0;
    /**
     * The last non-empty pre-market response, kept so the pre-market chart can be redrawn when a
     * later response has no prices.
     */
    private List<String> oneDayLastPriceList = new ArrayList<>();
    private List<String> oneDayLastAvList = new ArrayList<>();
    private List<BarData> oneDayLastTurnoverList = new ArrayList<>();
    private String oneDayLastMaxPrice = "0";
    private String oneDayLastMinPrice = "0";
    private String oneDayLastMaxTurnover = "0";
    private ArrayList<TimeSharingBean> oneDayLastData=new ArrayList<>();

    /**
     * 更新分时图数据
     *
     * @param prices            分时图分钟数据
     * @param avPrices          均线数据
     * @param turnovers         交易量数据
     * @param maxPrice          最高价
     * @param minPrice          最低价
     * @param maxTurnover       最大交易量
     * @param darkTs            是否为停市
     * @param timeSharingBeans  接口分时数据
     */
    @Override
    public void updateOneDayData(List<String> prices, List<String> avPrices, List<BarData> turnovers,
                                 String maxPrice, String minPrice, String maxTurnover,
                                 String darkTs, List<TimeSharingBean> timeSharingBeans) {
        // Callbacks may arrive after the activity is gone. Touching the views or the presenter
        // then is skipped.
        if (isDestroyed()) {
            return;
        }
        // Live pushes start only after the first intraday data has arrived. onPause stops them
        // again.
        mManager.subscribeQuote();
        // The chart is revealed only after the request has completed. While isRequestting is true,
        // the loading page stays up.
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            hideLoad();
        }
        // A single-day chart has no day breaks. The five-day update supplies them instead.
        mSqc.setLineBreakList(null);
        // Stock types 56 and 58 draw 12 vertical grid lines and 57 and 59 draw 14. Other types
        // keep the chart's current count.
        switch (mStockBaseBean.getStkType()) {
            case 56:
            case 58:
                mSqc.setLongitudeNum(12);
                break;
            case 57:
            case 59:
                mSqc.setLongitudeNum(14);
                break;
            default:
                break;

        }

        Map<String, List<String>> scaleMap = null;

        // Pre-market responses may be empty. New data is drawn and cached, and an empty response
        // redraws the cache, or leaves the chart as it is when the cache is also empty.
        if (timeSharePeriod == -1) {//盘前
            if(prices.size()!=0){
                mSqc.updateLatestPrice(prices.get(prices.size() - 1), BigDecimalUtils.isGreaterOrEqual(prices.get(prices.size() - 1), mPrice));
                mSqc.setTimeShareData(prices, avPrices, turnovers,timeSharingBeans);

                // Builds five price levels between the given low and high, together with their
                // change-rate labels.
                scaleMap = mManager.buildScales(mStepType, mMarketType, 5, maxPrice, minPrice);
                oneDayLastPriceList.clear();
                oneDayLastPriceList.addAll(prices);
                oneDayLastAvList.clear();
                oneDayLastAvList.addAll(avPrices);
                oneDayLastTurnoverList.clear();
                oneDayLastTurnoverList.addAll(turnovers);
                oneDayLastData.clear();
                oneDayLastData.addAll(timeSharingBeans);
                oneDayLastMaxPrice=maxPrice;
                oneDayLastMinPrice=minPrice;
                oneDayLastMaxTurnover=maxTurnover;
            }else{
                // The scales are still rebuilt from the cached bounds. Those stay "0" until a
                // non-empty pre-market response has been seen.
                if(oneDayLastPriceList.size()!=0){
                    mSqc.updateLatestPrice(oneDayLastPriceList.get(oneDayLastPriceList.size() - 1), BigDecimalUtils.isGreaterOrEqual(oneDayLastPriceList.get(oneDayLastPriceList.size() - 1), mPrice));
                    mSqc.setTimeShareData(oneDayLastPriceList, oneDayLastAvList, oneDayLastTurnoverList,oneDayLastData);
                }
                scaleMap = mManager.buildScales(mStepType, mMarketType, 5, oneDayLastMaxPrice, oneDayLastMinPrice);
            }
        } else {
            // Regular and after-hours responses are drawn directly, using their last price as the
            // latest one.
            mSqc.updateLatestPrice(prices.get(prices.size() - 1), BigDecimalUtils.isGreaterOrEqual(prices.get(prices.size() - 1), mPrice));
            mSqc.setTimeShareData(prices, avPrices, turnovers,timeSharingBeans);
            scaleMap = mManager.buildScales(mStepType, mMarketType, 5, maxPrice, minPrice);
        }

        // The scale map holds the price labels under "leftscale" and the change-rate labels under
        // "rightscale". Both go to the same main-axis formatter.
        List<String> priceScale = scaleMap.get("leftscale");
        List<String> rateScale = scaleMap.get("rightscale");
        mOneDayScaleAdapter.setPrices(priceScale);
        mOneDayScaleAdapter.setChangeRates(rateScale);
        mSqc.setMainScaleDataAdapter(mOneDayScaleAdapter);

        // mDarkTs must be stored before setOneDayGlobalChartType runs, because it reads the field.
        mDarkTs = darkTs;
        setOneDayGlobalChartType();
        mSubOneDayScaleAdapter.setSpecialDay(darkTs);
        mSubOneDayScaleAdapter.setSessionType(timeSharePeriod);
        mSqc.setSubScaleDataAdapter(mSubOneDayScaleAdapter);
        // The main Y range runs from the first to the last price label. For example, labels 9.8 to
        // 10.2 give upper "10.2" and lower "9.8" through float-to-string conversion.
        float upper = Float.parseFloat(priceScale.get(priceScale.size() - 1));
        float lower = Float.parseFloat(priceScale.get(0));

        String upperString = upper + "";
        String lowerString = lower + "";

        mSqc.setMainYRange(upperString, lowerString);
        // An empty response uses the cached maximum turnover, so the volume bars keep the scale of
        // the cached data.
        if(prices.size()!=0){
            mSqc.setSubYRange(maxTurnover, "0");
        }else{
            mSqc.setSubYRange(oneDayLastMaxTurnover, "0");
        }

    }

    /**
     * 更新五日图数据
     */
    @Override
    public void updateFiveDayData(List<String> prices, List<String> avPrices, List<BarData> turnovers,
                                  List<Long> timestamps, String maxPrice, String minPrice, String maxTurnover, List<TimeSharingBean> timeSharingBeans) {
        // Five-day data gets day-break lines from the presenter, 6 vertical grid lines and a date
        // formatter for the time axis.
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            hideLoad();
        }
        mSqc.setLineBreakList(mManager.getDayBreakIndexes());
        mSqc.setLongitudeNum(6);
        mSqc.setTimeShareData(prices, avPrices, turnovers,timeSharingBeans);

        Map<String, List<String>> scaleMap = mManager.buildScales(mStepType,mMarketType, 5, maxPrice, minPrice);
        List<String> priceScale = scaleMap.get("leftscale");
        List<String> rateScale = scaleMap.get("rightscale");


        mFiveDayScaleAdapter.setPrices(priceScale);
        mFiveDayScaleAdapter.setChangeRates(rateScale);
        mSubFiveDayScaleAdapter.setTimestamps(timestamps);
        mSqc.setMainScaleDataAdapter(mFiveDayScaleAdapter);
        mSqc.setSubScaleDataAdapter(mSubFiveDayScaleAdapter);
        float upper = Float.parseFloat(priceScale.get(priceScale.size() - 1));
        float lower = Float.parseFloat(priceScale.get(0));
        // Unlike the intraday view, the first and last price labels are passed through ChartMath
        // bounds with arguments 5 and 30 before becoming the Y range.
        String upperString = ChartMath.upperBound(upper, lower, 5, 30) + "";
        String lowerString = ChartMath.lowerBound(upper, lower, 5, 30) + "";
        mSqc.setMainYRange(upperString, lowerString);
        mSqc.setSubYRange(maxTurnover, "0");


    }

    /**
     * K线日线图
     */
    @Override
    public void updateKDayData(KQuotationParams kQuotationParams) {
        // Day, week and month K data use the USER_DATA period types for the time axis. The shorter
        // and longer periods pass their own constants.
        updateKChart(kQuotationParams, K_DAY_USER_DATA);
    }

    /**
     * K线周线图
     */
    @Override
    public void updateKWeekData(KQuotationParams kQuotationParams) {
        updateKChart(kQuotationParams, K_WEEK_USER_DATA);
    }

    /**
     * K线月线图
     */
    @Override
    public void updateKMonthData(KQuotationParams kQuotationParams) {
        updateKChart(kQuotationParams, K_MONTH_USER_DATA);
    }

    /**
     * K线1分线图
     */
    @Override
    public void updateKOneMinuteData(KQuotationParams kQuotationParams) {
        // Each intraday and long-period K callback differs only in the period type it hands to
        // updateKChart.
        updateKChart(kQuotationParams, K_ONE_MINUTE_DATA);
    }

    /**
     * K线5分线图
     */
    @Override
    public void updateKFiveMinuteData(KQuotationParams kQuotationParams) {
        updateKChart(kQuotationParams, K_FIVE_MINUTE_DATA);
    }

    /**
     * K线15分线图
     */
    @Override
    public void updateKFifTeenMinuteData(KQuotationParams kQuotationParams) {
        updateKChart(kQuotationParams, K_FIFTEEN_MINUTE_DATA);
    }

    /**
     * K线30分线图
     */
    @Override
    public void updateKThirtyMinuteData(KQuotationParams kQuotationParams) {
        updateKChart(kQuotationParams, K_THITY_MINUTE_DATA);
    }

    /**
     * K线1小时线图
     */
    @Override
    public void updateKOneHourData(KQuotationParams kQuotationParams) {
        updateKChart(kQuotationParams, K_ONE_HOUR_DATA);
    }

    /**
     * K线2小时线图
     */
    @Override
    public void updateKTwoHourData(KQuotationParams kQuotationParams) {
        updateKChart(kQuotationParams, K_TWO_HOUR_DATA);
    }

    /**
     * K线4小时线图
     */
    @Override
    public void updateKFourHourData(KQuotationParams kQuotationParams) {
        updateKChart(kQuotationParams, K_FOUR_HOUR_DATA);
    }

    /**
     * K线季线图
     */
    @Override
    public void updateKQuarterData(KQuotationParams kQuotationParams) {
        updateKChart(kQuotationParams, K_QUARTER_DATA);
    }

    /**
     * K线年线图
     */
    @Override
    public void updateKYearData(KQuotationParams kQuotationParams) {
        updateKChart(kQuotationParams, K_YEAR_DATA);
    }


    /**
     * 更新k线图数据
     *
     * @param flag 周期类型
     */
    private void updateKChart(KQuotationParams quotationParams, int flag) {
        // Shared K-line rendering. It sets the MA header and its cache, loads candles, averages
        // and turnover into the chart, and then sets the axis formatters and the Y ranges.
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            hideLoad();
        }
        List<String> ma5List = quotationParams.getMa5List();
        List<String> ma10List = quotationParams.getMa10List();
        List<String> ma20List = quotationParams.getMa20List();

        // The last entry of each average list is the newest period. Its values are shown while no
        // crosshair is active.
        String ma5Now = ma5List.get(ma5List.size() - 1);
        String ma10Now = ma10List.get(ma10List.size() - 1);
        String ma20Now = ma20List.get(ma20List.size() - 1);

        mMA5.setText("MA5: " + PriceFormatter.formatPrice(ma5Now, mStockBaseBean.getStkType()));
        mMA10.setText("MA10: " + PriceFormatter.formatPrice(ma10Now, mStockBaseBean.getStkType()));
        mMA20.setText("MA20: " + PriceFormatter.formatPrice(ma20Now, mStockBaseBean.getStkType()));

        // These cached texts are restored by the crosshair handlers after they write per-point MA
        // values.
        cacheMa5 = mMA5.getText() + "";
        cacheMa10 = mMA10.getText() + "";
        cacheMa20 = mMA20.getText() + "";


        // K views draw 4 vertical grid lines, whatever the period.
        mSqc.setLongitudeNum(4);
        mSqc.setKLineData(quotationParams.getCandleLineBeanList(), ma5List, ma10List, ma20List, quotationParams.getTurnoverList(), quotationParams.getMaxPrice(), quotationParams.getMinPrice());
        // buildScaleMap takes only a count and the high/low. Only its "leftscale" list is used
        // here, for the Y range.
        Map<String, List<String>> scaleMap = mManager.buildScaleMap(5, quotationParams.getMaxPrice(), quotationParams.getMinPrice());
        List<String> priceScale = scaleMap.get("leftscale");

        mSubKScaleAdapter.setPeriodType(flag);
        mSubKScaleAdapter.setMarket(mMarketType);
        mSubKScaleAdapter.setTimestamps(quotationParams.getTimeMills());
        mSqc.setMainScaleDataAdapter(mKScaleAdapter);
        mSqc.setSubScaleDataAdapter(mSubKScaleAdapter);
        // The minimum is 0 for the sub-chart range, and its maximum is the largest turnover in the
        // response.
        mSqc.setMainYRange(priceScale.get(0), priceScale.get(priceScale.size() - 1));
        mSqc.setSubYRange(quotationParams.getMaxTurnover(), "0");
    }

    /**
     * 更新MACD数据
     */
    @Override
    public void updateMACDData(List<String> difs, List<String> deas, List<MacdBarItem> macdBars) {
        // Each indicator callback clears the chart's loading overlay, switches the sub-chart type,
        // and then hands over its series.
        mSqc.hideLoading();
        mSqc.setSubChartType(SubChartType.MACD);
        mSqc.setMacdData(difs, deas, macdBars);
    }

    /**
     * 更新BOLL数据
     */
    @Override
    public void updateBOLLData(List<Candle> candles, List<String> upBands, List<String> mbBands, List<String> dnBands) {
        mSqc.hideLoading();
        mSqc.setSubChartType(SubChartType.BOLL);
        mSqc.setBollData(candles, upBands, mbBands, dnBands);
    }

    /**
     * 更新RSI数据
     */
    @Override
    public void updateRSIData(List<String> rsi6, List<String> rsi12, List<String> rsi24) {
        // The three RSI series are merged only to find one shared Y range. Each series is still
        // drawn separately.
        mSqc.hideLoading();
        mSqc.setSubChartType(SubChartType.RSI);
        List<String> list = new ArrayList<>();
        list.addAll(rsi6);
        list.addAll(rsi12);
        list.addAll(rsi24);
        if (list.size() > 0) {
            // Both extremes start at 0, so the range always includes 0. For example, values from
            // 20 to 80 give min 0 and max 80.
            float max = 0;
            float min = 0;
            for (String str : list) {
                try {
                    float current = Float.parseFloat(str);
                    if (min > current) {
                        min = current;
                    }
                    if (max < current) {
                        max = current;
                    }
                } catch (NumberFormatException e) {
                    // A value that is not a number is logged and skipped, so it doesn't affect the
                    // range.
                    LogUtils.logError(e, e.getMessage());
                }
            }
            float upper = ChartMath.upperBound(max, min, 5);
            float lower = ChartMath.lowerBound(max, min, 5);
            mSqc.setSubYRange(upper + "", lower + "");
            mSqc.setRsiData(rsi6, rsi12, rsi24);
        } else {
            // With no values at all, the sub-range and the series are left unchanged.
            Log.e("", "rsi data is empty!!");
        }

    }

    /**
     * 更新股票实时价格数据
     */
    @Override
    public void updateBaseStockPriceData(String price, String change, String changePercent,
                                         String time, String trutnOver, double yesterdayPrice) {
        // Fills the header from a quote. All three texts are coloured by the sign of change
        // against 0, so a change of -0.3 colours the header as a fall.
        mYesterdayPrice = yesterdayPrice;
        mNowPriceTv.setText(PriceFormatter.formatPrice(price, mStockBaseBean.getStkType()));
        mNowChangeTv.setText(PriceFormatter.formatChange(change, mStockBaseBean.getStkType()));
        mNowChangePercentTv.setText(PriceFormatter.formatChangePercent(ObjectConverter.toDouble(changePercent), true));
        mNowTimeTv.setText(getFormatTime(Long.parseLong(time)));
        // The change string must parse as a double, or this throws before the colours are set.
        double dChange = Double.parseDouble(change);
        mNowPriceTv.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(dChange), 0));
        mNowChangeTv.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(dChange), 0));
        mNowChangePercentTv.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(dChange), 0));
    }

    /**
     * US times are formatted in the market's zone and others through DateUtils.formatTime. The two
     * leading spaces separate the time from the label before it.
     */
    private String getFormatTime(long time) {
        if (mMarketType == MarketType.US) {
            return "  " + DateUtils.formatTimeInMarketZone(time, TIME_FORMAT);
        } else {
            return "  " + DateUtils.formatTime(time, TIME_FORMAT);
        }
    }

    /**
     * 更新KDJ数据
     */
    @Override
    public void updateKDJData(List<String> kList, List<String> dList, List<String> jList) {
        // Works like updateRSIData: the K, D and J lines share one range seeded at 0.
        mSqc.hideLoading();
        mSqc.setSubChartType(SubChartType.KDJ);
        List<String> list = new ArrayList<>();
        list.addAll(kList);
        list.addAll(dList);
        list.addAll(jList);
        if (list.size() > 0) {
            float max = 0;
            float min = 0;

            for (String str : list) {
                try {
                    float current = Float.parseFloat(str);
                    if (min > current) {
                        min = current;
                    }
                    if (max < current) {
                        max = current;
                    }
                } catch (NumberFormatException e) {
                    LogUtils.logError(e, e.getMessage());
                }
            }
            float upperBound = ChartMath.upperBound(max, min, 5);
            float lowerBound = ChartMath.lowerBound(max, min, 5);
            mSqc.setSubYRange(upperBound + "", lowerBound + "");
            mSqc.setKdjData(kList, dList, jList);
        } else {
            Log.e("", "kdj data is empty!!");
        }
    }

    /**
     * 更新VOL数据
     *
     * @param barList     成交量柱数据
     * @param maxTurnover 最大成交量
     */
    @Override
    public void updateVOLData(List<BarData> barList, String maxTurnover) {
        // The volume sub-chart uses 0 as its floor and the response's maximum turnover as its
        // ceiling.
        mSqc.setSubChartType(SubChartType.VOL);
        mSqc.setKTurnoverData(barList);
        mSqc.setSubYRange(maxTurnover, "0");
        mSqc.hideLoading();
    }

    /**
     * Nothing is drawn here. The candles and type passed in are ignored.
     */
    @Override
    public void showFenShi(List<Candle> candles, int type) {

    }

    /**
     * 网络请求接口回调成功
     */
    @Override
    public void onSuccess(int code, String message, Object... data) {
        // Only clears the in-flight flag. The data itself arrives through the update callbacks.
        isRequestting = false;
    }

    @Override
    public void onFaild(int code, String message, Object data) {
        // Clears the in-flight flag and shows the retry page, which reloads the checked tab when
        // tapped.
        isRequestting = false;
        showLoadError();
    }

    /**
     * Returns no presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * 十字光标移动
     *
     * @param position 一屏中的实际位置
     */
    @Override
    public void onCrossLineMove(int position, int offset) {
        // The tab bar is hidden and made unclickable while the crosshair is active. The crosshair
        // handlers show it again.
        if (mRadioGroup.getVisibility() == View.VISIBLE) {
            mRadioGroup.setVisibility(View.INVISIBLE);
            mRadioGroup.setClickable(false);
        }
        // Intraday and five-day views look up the point by screen position only. The K views add
        // the scroll offset.
        if (mRadioBtnIndex == 0 || mRadioBtnIndex == 1) {
            // timeSharingPoint may be null when no data point exists at this position.
            TimeSharingBean timeSharingPoint = mManager.getDataAt(position);
            double averagePrice = 0;
            // The intraday view measures change against the primary close and shows the
            // average-price row. The five-day view uses the secondary close and hides that row.
            if (mRadioBtnIndex == 0) {
                averagePrice = mManager.getPrimaryClosePrice();
                mAverageTv.setVisibility(View.VISIBLE);
                if (timeSharingPoint != null) {
                    mAverageTv.setText(PriceFormatter.formatPrice(timeSharingPoint.getAveragePrice(), mStockBaseBean.getStkType()));
                }
                mAverageTvTitle.setVisibility(View.VISIBLE);
            } else {
                averagePrice = mManager.getSecondaryClosePrice();
                mAverageTv.setVisibility(View.GONE);
                mAverageTvTitle.setVisibility(View.GONE);
            }
            if (mTimeSharingTitleLayout.getVisibility() == View.INVISIBLE) {
                mTimeSharingTitleLayout.setVisibility(View.VISIBLE);
            }
            if (timeSharingPoint != null) {
                // The color comes from the change of the current point against the base price.
                double dChange = Float.parseFloat(timeSharingPoint.getNowPrice()) - averagePrice;
                mTimeTv.setText(getFormatTime(timeSharingPoint.getTimeMillis()));
                mPriceTv.setText(PriceFormatter.formatPrice(timeSharingPoint.getNowPrice(), mStockBaseBean.getStkType()));
                mPriceTv.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(dChange), 0));
                // For example, a base of 10.0 and a point at 10.5 give a change of 0.5 and a ratio
                // of 0.05, which formatChangePercent receives with its flag set to true.
                double changePercent = (Float.parseFloat(timeSharingPoint.getNowPrice()) - averagePrice) / averagePrice;
                mChangePercentTSTv.setText(PriceFormatter.formatChangePercent(changePercent, true));
                mChangePercentTSTv.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(dChange), 0));
                mChangeTSTv.setText(PriceFormatter.formatChange(Float.parseFloat(timeSharingPoint.getNowPrice()) - averagePrice, mStockBaseBean.getStkType()));
                mChangeTSTv.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(dChange), 0));
                mTimeShareVolTv.setText(NumberFormatter.formatShort(timeSharingPoint.getTurnover(), false) + getString(R.string.stock_unit_name));
                mTimeShareTurnOverTv.setText(NumberFormatter.formatShort(timeSharingPoint.getVolume(), false));
            }
        } else if (mRadioBtnIndex == 2 || mRadioBtnIndex == 3 || mRadioBtnIndex == 4 || mRadioBtnIndex == 5) {
            if (mKTitleLayout.getVisibility() == View.INVISIBLE) {
                mKTitleLayout.setVisibility(View.VISIBLE);
            }
            // position + offset turns the on-screen index into an index into the whole K series,
            // so scrolled data resolves to the right candle.
            Map map = mManager.getPointInfo(position + offset);
            if (map != null) {
                mDateTv.setText(DateUtils.formatTime(Long
                        .parseLong((String) map.get("date")), DATE_FORMAT));

                // day, week, month, quarter and year K lines show the date only
                if ((mFlag == K_DAY_DATA) || (mFlag == K_WEEK_DATA) || (mFlag == K_MONTH_DATA) || (mFlag == 20) || (mFlag == 21)) {
                    mDateTv.setText(DateUtils.formatTime(Long
                            .parseLong((String) map.get("date")), DATE_FORMAT));
                } else {
                    mDateTv.setText(DateUtils.formatTime(Long
                            .parseLong((String) map.get("date")), DATE_FORMAT_02));
                }

                mHightTv.setText(PriceFormatter.formatPrice((String) map.get("hight"), mStockBaseBean.getStkType()));
                // High, low and open are coloured against the point's "yesterday" value. Close,
                // change and percent are coloured by the sign of change against 0.
                mHightTv.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(map.get("hight")), ObjectConverter.toDouble(map.get("yesterday"))));
                mLowTv.setText(PriceFormatter.formatPrice((String) map.get("low"), mStockBaseBean.getStkType()));
                mLowTv.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(map.get("low")), ObjectConverter.toDouble(map.get("yesterday"))));
                mOpenTv.setText(PriceFormatter.formatPrice((String) map.get("open"), mStockBaseBean.getStkType()));
                mOpenTv.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(map.get("open")), ObjectConverter.toDouble(map.get("yesterday"))));
                double dChange = Double.parseDouble((String) map.get("change"));
                mCloseTv.setText(PriceFormatter.formatPrice((String) map.get("close"), mStockBaseBean.getStkType()));
                mCloseTv.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(dChange), 0));
                // The percent is formatted to 2 decimals and a "%" is appended.
                mChangePercentKTv.setText(PriceFormatter.format((String) map.get("changepercent"), 2, true) + "%");
                mChangePercentKTv.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(dChange), 0));
                mChangeKTv.setText(PriceFormatter.formatPrice((String) map.get("change"), mStockBaseBean.getStkType()));
                mChangeKTv.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(dChange), 0));


                mVolumeKTv.setText(NumberFormatter.formatShort(map.get("volume"), false) + getString(R.string.stock_unit_name));
                mTurnOverKTv.setText(NumberFormatter.formatShort(map.get("turnOver"), false));

                if (mStockBaseBean != null) {
                    mMA5.setText("MA5: " + PriceFormatter.formatPrice((String) map.get("ma5"), mStockBaseBean.getStkType()));
                    mMA10.setText("MA10: " + PriceFormatter.formatPrice((String) map.get("ma10"), mStockBaseBean.getStkType()));
                    mMA20.setText("MA20: " + PriceFormatter.formatPrice((String) map.get("ma20"), mStockBaseBean.getStkType()));
                }
            } else {
                // With no point under the crosshair, the title is hidden, the newest MA texts come
                // back, and the tab bar becomes usable again.
                mKTitleLayout.setVisibility(View.INVISIBLE);


                mMA5.setText(cacheMa5);
                mMA10.setText(cacheMa10);
                mMA20.setText(cacheMa20);
                mRadioGroup.setVisibility(View.VISIBLE);
                mRadioGroup.setClickable(true);

            }
        }

    }

    @Override
    public void onCrossLineDismiss() {
        if (mRadioBtnIndex == 0 || mRadioBtnIndex == 1) {
            mTimeSharingTitleLayout.setVisibility(View.INVISIBLE);
        } else if (mRadioBtnIndex == 2 || mRadioBtnIndex == 3 || mRadioBtnIndex == 4 || mRadioBtnIndex == 5) {
            mKTitleLayout.setVisibility(View.INVISIBLE);
        }
        mMA5.setText(cacheMa5);
        mMA10.setText(cacheMa10);
        mMA20.setText(cacheMa20);
        mRadioGroup.setVisibility(View.VISIBLE);
        mRadioGroup.setClickable(true);

    }

    /**
     * Requests a quote for this one asset and fills the header on the main thread. The
     * subscription is registered through addSubscription.
     */
    private void getQuotation() {
        List<String> list = new ArrayList<>();
        list.add(mStockBaseBean.getAssetId());
        addSubscription(QuotationApi.getInstance().getQuotations(mMarketType, 10, list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<List<PanelBean>>() {
                    @Override
                    public void onNext(List<PanelBean> beans) {
                        // Only the first quote in the list is used. An empty or null result leaves
                        // the header as it is.
                        if (ListUtils.isNotEmpty(beans)) {
                            PanelBean panelBean = beans.get(0);

                            String price = ObjectConverter.toStringSafe(panelBean.getPrice());
                            String yesterDayPrice = ObjectConverter.toStringSafe(panelBean.getPrevClose());
                            String change = ObjectConverter.toStringSafe(panelBean.getChange());
                            // changePct is in percent; the header formatter takes a ratio.
                            String changePercent = String.valueOf(ObjectConverter.toDouble(panelBean.getChangePct()) / 100);
                            String time = ObjectConverter.toStringSafe(panelBean.getTs());

                            // For example, a changePct of 2.5 reaches the header as "0.025". The
                            // turnover argument is left empty.
                            updateBaseStockPriceData(price, change, changePercent, time, "", ObjectConverter.toDouble(yesterDayPrice));
                        }
                    }
                }));
    }

    /**
     * Nothing is fetched when the chart asks for more K data.
     */
    public void onLoadMoreKData() {

    }

    @Override
    public void onDealPointsUpdate(List<DealPoint> dealPoints) {
        mSqc.setTagPointList(dealPoints);
    }

    @Override
    public void onKDayDealPointsUpdate(List<DealPoint> dealPoints) {
        mSqc.setBuySellRecords(dealPoints);
    }

    @Override
    public void onPositionUpdate(String averagePrice, String quantity) {
        String t_numberFormat;
        if (mMarketType == MarketType.HK){
            t_numberFormat = NumberFormatter.formatThreeDecimals(quantity);
        }else {
            t_numberFormat = NumberFormatter.formatUsPrice(quantity);
        }
        mSqc.setOrderInfo(averagePrice, t_numberFormat);
    }

    @Override
    public void onPositionError() {

    }

    @Override
    public void onPendingOrderUpdate(List<PendingOrder> pendingOrders) {
        mSqc.setPendingOrderList(pendingOrders);
    }

    @Override
    public void onNoPosition() {
        mSqc.hideOrderInfo();
    }


    /**
     * Each button asks the chart to act once. A false result means the chart couldn't move or zoom
     * further, and a toast tells the user.
     */
    @OnClick({R.id.ivMoveLeft, R.id.ivZoomIn, R.id.ivZoomOut, R.id.ivMoveRight, R.id.ivMoveToLatest})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivMoveLeft://左移
                if (!mSqc.moveAndZoom(-1, 1)) {
                    ToastUtil.showToastResId(R.string.can_not_move_to_left);
                }
                break;
            case R.id.ivZoomIn:
                if (!mSqc.moveByCount(1)) {
                    ToastUtil.showToastResId(R.string.can_not_zoom_in);
                }
                break;
            case R.id.ivZoomOut:
                if (!mSqc.zoomByCount(1)) {
                    ToastUtil.showToastResId(R.string.can_not_zoom_out);
                }
                break;
            case R.id.ivMoveRight://右移
                if (!mSqc.moveAndZoom(1, 1)) {
                    ToastUtil.showToastResId(R.string.can_not_move_to_right);
                }
                break;
            case R.id.ivMoveToLatest://最右端
                if (!mSqc.resetChartsState()) {
                    ToastUtil.showToastResId(R.string.can_not_move_to_latest);
                }
                break;
        }
    }

}
