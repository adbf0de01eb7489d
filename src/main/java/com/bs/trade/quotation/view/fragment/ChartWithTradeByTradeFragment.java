/*
 * Hosts a stock chart child fragment beside an optional trade-by-trade child fragment, with a
 * radio group and two popups choosing which chart period is shown. initLayout binds views, reads
 * the arguments written by newInstance, sets up the views, then attaches the chart and the
 * trade-by-trade fragment. The current period code lives in mFlag, and every selection path ends
 * in baseStockChartModuleFragment.loadData(mFlag, mAssetId). Cross-line callbacks from the chart
 * hide the radio group and fill either the time-sharing or the K-line title row with the touched
 * point's values, restoring the group on dismiss. EventBus handlers can re-show the trade-by-trade
 * panel and record the depth step type passed to the full-screen chart.
 */
package com.bs.trade.quotation.view.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.bean.StockBaseBean;
import com.bs.trade.main.bean.TimeSharingBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.view.widget.TradePopupWindow;
import com.bs.trade.mine.event.PositionHolder;
import com.bs.trade.quotation.event.DepthEvent;
import com.qiniu.quotation.activitys.StockBigChartActivity;
import com.qiniu.quotation.fragments.BaseStockChartModuleFragment;
import com.qiniu.format.PriceFormatter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行情图表页面，包含分时、K线各周期及逐笔成交
 */
public class ChartWithTradeByTradeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    public static final String TAG = "ChartWithTradeByTradeFragment";

    /**
     * Bundle keys written by newInstance and read back by initArgs; the asset id, market type and
     * market type code use literal keys instead, which must also match in both methods.
     */
    private static final String STOCK_BASE_BEAN = "STOCK_BASE_BEAN";

    private static final String IS_SHOW_TRADE_BY_TRADE = "IS_SHOW_TRADE_BY_TRADE";
    private static final String IS_TRADE_PAGE = "IS_TRADE_PAGE";
    private static final String IS_SHOW_HAND = "IS_SHOW_HAND";

    @BindView(R.id.rgChart)
    RadioGroup rgChart;
    @BindView(R.id.rbTimeSharing)
    RadioButton rbTimeSharing;
    @BindView(R.id.rbKChoose)
    RadioButton rbKChoose;
    @BindView(R.id.flTradeByTrade)
    FrameLayout flTradeByTrade;
    @BindView(R.id.flChartFragment)
    FrameLayout flChartFragment;
    @BindView(R.id.ivToggle)
    ImageView ivToggle;
    @BindView(R.id.view_divider)
    View divider;

    /**
     * Rebuilt on every initTradeByTradeFragment call while trade-by-trade is shown; stays null if
     * it never was, which onRefresh checks.
     */
    private TradeByTradeFragment tradeByTradeFragment;
    private BaseStockChartModuleFragment baseStockChartModuleFragment;

    private StockBaseBean mStockBaseBean;
    private boolean showInHand = true;
    private String mAssetId;
    private MarketType marketType;
    /**
     * Period code passed to loadData and to StockBigChartActivity: 0 time-sharing, 1 five-day, 2
     * day, 3 week, 4 month, and 5 or 7 to 14 from the K popup.
     */
    private int mFlag;
    /**
     * True while the trade-by-trade panel is expanded; toggleTradeByTrade flips it after each
     * animation starts.
     */
    private boolean isOpen = true;
    /**
     * Pixel width of the expanded panel, set only when trade-by-trade is shown; the toggle
     * animates between 0 and this value.
     */
    private int tradeByTradeWidth;

    @BindView(R.id.stock_chart_title_timesharing_time)
    TextView tvTime;
    @BindView(R.id.stock_chart_title_timesharing_price)
    TextView tvPrice;
    @BindView(R.id.stock_chart_title_timesharing_change)
    TextView tvChange;
    @BindView(R.id.stock_chart_title_timesharing_changepercent)
    TextView tvChangePercent;
    @BindView(R.id.stock_chart_title_timesharing_deal)
    TextView tvDeal;
    @BindView(R.id.stock_chart_title_timesharing_turn_over)
    TextView tvTimeSharingTurnOver;
    @BindView(R.id.stock_chart_title_timesharing_average)
    TextView tvAverage;
    /**
     * DATE_FORMAT is used for day-or-longer K bars and DATE_FORMAT_02 for every other period in
     * the cross-line title.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_FORMAT_02 = "MM/dd HH:mm";
    private static final String TIME_FORMAT = "HH:mm";

    @BindView(R.id.stock_chart_title_k_date)
    TextView tvKDate;
    @BindView(R.id.stock_chart_title_k_hight)
    TextView tvKHight;
    @BindView(R.id.stock_chart_title_k_low)
    TextView tvKLow;
    @BindView(R.id.stock_chart_title_k_change)
    TextView tvKChange;
    @BindView(R.id.stock_chart_title_k_close)
    TextView tvKClose;
    @BindView(R.id.stock_chart_title_k_changepercent)
    TextView tvKChangePercent;
    @BindView(R.id.stock_chart_title_k_volume)
    TextView tvKVolume;
    @BindView(R.id.stock_chart_title_k_turnover)
    TextView tvKTurnover;

    @BindView(R.id.stock_chart_title_timesharing)
    FrameLayout stockChartTitleTimeSharing;
    @BindView(R.id.stock_chart_title_k)
    FrameLayout stockChartTitleK;

    private ArrayList<String> mKChooseList;
    private ArrayList<String> mTimeShareList;
    /**
     * Last period picked in the K popup; starting at 5 means checking rbKChoose before any popup
     * choice loads 1-minute bars.
     */
    private int mChooseFlag = 5;
    //深度频率
    private String mStepType;
    /**
     * Stays -1 when the market type code argument is absent; forwarded unchanged to
     * StockBigChartActivity.
     */
    private int mSecType = -1;
    /**
     * Tap counters for the time-sharing and K buttons; a popup opens only once its counter exceeds
     * 2, so a tap that only selects the button does not open it.
     */
    int clickNum = 2;
    int clickNum02 = 0;
    private boolean isTradePage;

    private TradePopupWindow mTimeShareWindow = null;
    private TradePopupWindow mKChooseWindow = null;

    public static ChartWithTradeByTradeFragment newInstance(StockBaseBean stockBaseBean, String assetId, MarketType
            marketType, boolean isShowTradeByTrade, int marketTypeCode, boolean isTradePage) {
        // Same as the full overload with showInHand set to false.
        return newInstance(stockBaseBean, assetId, marketType, isShowTradeByTrade, marketTypeCode, isTradePage, false);
    }

    public static ChartWithTradeByTradeFragment newInstance(StockBaseBean stockBaseBean, String assetId, MarketType
            marketType, boolean isShowTradeByTrade, int marketTypeCode, boolean isTradePage, boolean showInHand) {

        // Everything goes into the argument Bundle rather than fields, so the values are read back
        // by initArgs during initLayout and survive fragment recreation.
        ChartWithTradeByTradeFragment fragment = new ChartWithTradeByTradeFragment();

        Bundle args = new Bundle();
        args.putSerializable(STOCK_BASE_BEAN, stockBaseBean);
        args.putString("asset_id", assetId);
        args.putSerializable("market_type", marketType);
        args.putBoolean(IS_SHOW_TRADE_BY_TRADE, isShowTradeByTrade);
        args.putBoolean(IS_TRADE_PAGE, isTradePage);
        args.putBoolean(IS_SHOW_HAND, showInHand);
        args.putInt("smarket_type", marketTypeCode);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts from the arguments and can later be replaced through setIsShowTradeByTrade.
     */
    private boolean isShowTradeByTrade;

    /**
     * 初始化配置参数，从参数中获取配置
     */
    private void initArgs() {
        Bundle arguments = getArguments();
        // Without arguments every field keeps its initializer (showInHand true, mSecType -1); with
        // arguments, a missing boolean key reads as false.
        if (arguments != null) {
            mStockBaseBean = (StockBaseBean) arguments.getSerializable(STOCK_BASE_BEAN);
            mAssetId = arguments.getString("asset_id");
            marketType = (MarketType) arguments.getSerializable("market_type");
            isShowTradeByTrade = arguments.getBoolean(IS_SHOW_TRADE_BY_TRADE);
            isTradePage = arguments.getBoolean(IS_TRADE_PAGE);
            showInHand = arguments.getBoolean(IS_SHOW_HAND);
            mSecType = arguments.getInt("smarket_type", -1);
        }
    }

    @Override
    public void initLayout(View view) {
        // Order matters: views must be bound and arguments read before initViews, and
        // initChartFragment and initTradeByTradeFragment dereference mStockBaseBean from the
        // arguments.
        super.initLayout(view);
        ButterKnife.bind(this, view);
        initArgs();
        initViews();
        initChartFragment();
        initTradeByTradeFragment();
    }

    private void initTradeByTradeFragment() {
        // Runs at start-up, from setIsShowTradeByTrade, when time-sharing is checked and after a
        // US session pick; each run replaces the child with a new instance carrying the current
        // timeSharePeriod.
        if (isShowTradeByTrade) {
            flTradeByTrade.setVisibility(View.VISIBLE);
            // On the trade page the panel is shown but cannot be folded.
            ivToggle.setVisibility(isTradePage ? View.GONE : View.VISIBLE);

            //逐笔成交宽度
            tradeByTradeWidth = DensityUtils.dpToPx(getActivity(), 110f);

            tradeByTradeFragment = TradeByTradeFragment.newInstance(marketType, mStockBaseBean.getAssetId
                    (), showInHand,timeSharePeriod);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.flTradeByTrade, tradeByTradeFragment);
            // commitAllowingStateLoss does not throw if the host state was already saved, at the
            // cost of the transaction being lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            flTradeByTrade.setVisibility(View.GONE);
            ivToggle.setVisibility(View.GONE);
        }

    }

    private void initChartFragment() {
        // The trade page passes false where the full page passes true for the third flag.
        baseStockChartModuleFragment = BaseStockChartModuleFragment.newInstance(marketType, mStockBaseBean, !isTradePage, true);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.flChartFragment, baseStockChartModuleFragment);
        fragmentTransaction.commitAllowingStateLoss();

        // The listener is set on the instance right after the commit; fragment transactions run
        // asynchronously, so this happens before the child's views exist.
        baseStockChartModuleFragment.setOnCrossLineMoveListener(new BaseStockChartModuleFragment.CrossLineMoveListener() {


            // K-line cross-line: values arrive as strings keyed by name; "date" must be numeric
            // milliseconds or Long.parseLong throws. The radio group becomes INVISIBLE on the full
            // page so its space is kept, and GONE on the trade page where it is never shown.
            @Override
            public void onCrossLineMoveData(Map<String, String> stockBean) {
                rgChart.setClickable(false);
                if (isTradePage) {
                    rgChart.setVisibility(View.GONE);
                } else {
                    rgChart.setVisibility(View.INVISIBLE);
                }

                stockChartTitleTimeSharing.setVisibility(View.GONE);
                //k线数据回调
                if (isTradePage) {
                    stockChartTitleK.setVisibility(View.GONE);
                } else {
                    stockChartTitleK.setVisibility(View.VISIBLE);
                }
                //根据flag选择要显示的时间格式：日、周、月、季、年K只显示日期
                if (mFlag == 2
                        || mFlag == 3
                        || mFlag == 4
                        || mFlag == 13
                        || mFlag == 14) {
                    tvKDate.setText(DateUtils.formatTime(Long.parseLong(stockBean.get("date")), DATE_FORMAT));
                } else {
                    tvKDate.setText(DateUtils.formatTime(Long.parseLong(stockBean.get("date")), DATE_FORMAT_02));
                }
                // High, low and open are each coloured against yesterday's close, while the value
                // written into tvKChange is the open price.
                tvKHight.setText(PriceFormatter.formatPrice(stockBean.get("hight"), mStockBaseBean
                        .getStkType()));
                tvKHight.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(stockBean.get
                                ("hight")),
                        ObjectConverter.toDouble(stockBean.get("yesterday"))));
                tvKLow.setText(PriceFormatter.formatPrice(stockBean.get("low"), mStockBaseBean
                        .getStkType()));
                tvKLow.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(stockBean.get("low")),
                        ObjectConverter.toDouble(stockBean.get("yesterday"))));
                tvKChange.setText(PriceFormatter.formatPrice(stockBean.get("open"), mStockBaseBean
                        .getStkType()));
                tvKChange.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(stockBean.get("open")),
                        ObjectConverter.toDouble(stockBean.get("yesterday"))));

                tvKClose.setText(PriceFormatter.formatPrice(stockBean.get("close"), mStockBaseBean
                        .getStkType()));

                // The bar's change amount. The percent and close colours compare it with 0 rather
                // than with yesterday's close.
                double change = Double.parseDouble(stockBean.get("change"));

                // Percent is formatted to 2 decimals with the sign flag set, then "%" is appended.
                tvKChangePercent.setText(PriceFormatter.format(stockBean.get("changepercent"), 2, true) + "%");

                tvKChangePercent.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(change), 0));
                tvKClose.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(change), 0));
                // Volume gets the "股" unit; turnover is shown without a unit.
                tvKVolume.setText(NumberFormatter.formatShort(stockBean.get("volume"),
                        false) + "股");
                tvKTurnover.setText(NumberFormatter.formatShort(stockBean.get("turnOver"),
                        false));


            }

            // Time-sharing cross-line: the radio group and title row are GONE on the trade page,
            // otherwise the group is INVISIBLE and the time-sharing title is shown.
            @Override
            public void onTimeSharingCrossLineMove(TimeSharingBean timeSharingBean, double yesterdayClose) {
                rgChart.setClickable(false);
                rgChart.setVisibility(View.INVISIBLE);

                if (isTradePage) {
                    rgChart.setVisibility(View.GONE);
                    stockChartTitleTimeSharing.setVisibility(View.GONE);
                } else {
                    rgChart.setVisibility(View.INVISIBLE);
                    stockChartTitleTimeSharing.setVisibility(View.VISIBLE);
                }
                stockChartTitleK.setVisibility(View.GONE);
                //分时数据回调
                tvTime.setText(getFormatTime(timeSharingBean.getTimeMillis()));
                tvPrice.setText(PriceFormatter.formatPrice(timeSharingBean.getNowPrice(), mStockBaseBean.getStkType()));

                // Example: now price 10.5 with yesterday close 10 gives change 0.5 and percentage
                // 0.05, a fraction rather than 5. With yesterdayClose at 0 the double division
                // yields Infinity or NaN instead of throwing.
                double change = Float.parseFloat(timeSharingBean.getNowPrice()) - yesterdayClose;
                double percentage = change / yesterdayClose;

                tvChangePercent.setText(PriceFormatter.formatChangePercent(percentage, true));

                tvChange.setText(PriceFormatter.formatChange(change, mStockBaseBean.getStkType()));

                tvDeal.setText(NumberFormatter.formatShort(timeSharingBean.getVolume(), false) + "股");
                tvTimeSharingTurnOver.setText(NumberFormatter.formatShort(timeSharingBean.getTurnover(), false));

                tvAverage.setText(PriceFormatter.formatPrice(timeSharingBean.getAveragePrice(), mStockBaseBean.getStkType()));

                //颜色按显示出来的涨跌额计算
                double change1 = Double.parseDouble("" + tvChange.getText());

                tvPrice.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(change1), 0));
                tvChange.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(change1), 0));
                tvChangePercent.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(change1), 0));

            }


            @Override
            public void onCrossLineDismiss() {
                // Hides both title rows and gives the radio group back its clickability and
                // visibility, GONE again on the trade page.
                stockChartTitleTimeSharing.setVisibility(View.GONE);
                stockChartTitleK.setVisibility(View.GONE);
                rgChart.setClickable(true);
                if (isTradePage) {
                    rgChart.setVisibility(View.GONE);
                } else {
                    rgChart.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Forwards the refresh to whichever child fragments exist; both are null before initLayout.
     */
    public void onRefresh() {
        if (tradeByTradeFragment != null) {
            tradeByTradeFragment.onRefresh();
        }
        if (baseStockChartModuleFragment != null) {
            baseStockChartModuleFragment.onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PositionHolder holder) {
        // Only position 204 is handled; it re-evaluates visibility from the US level 2 check,
        // which rebuilds or hides the trade-by-trade child.
        if (holder.getPosition() == 204) {
            setIsShowTradeByTrade(AccountHelper.isUsMarketLevel2());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DepthEvent depthEvent) {
        // Events for other stocks are ignored; the code compared is built from marketType and this
        // stock's asset id.
        if (!TextUtils.equals(depthEvent.getStockCode(), TradeFormatUtils.getStockCode(marketType, mStockBaseBean.getAssetId()))) {
            return;
        }

        // Kept only to pass to StockBigChartActivity when ivBig is tapped; null until a matching
        // event arrives.
        mStepType = depthEvent.getStepType();

    }

    public void setIsShowTradeByTrade(boolean isShowTradeByTrade) {
        // Applies immediately through initTradeByTradeFragment, which touches bound views, so it
        // needs initLayout to have run.
        this.isShowTradeByTrade = isShowTradeByTrade;
        initTradeByTradeFragment();
    }

    private void initViews() {
        // The trade page hides the selector, divider and toggle and uses 18dp top margins with a
        // 190dp-high chart; the casts require both containers to sit in a RelativeLayout.
        if (isTradePage) {
            rgChart.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            ivToggle.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flTradeByTrade
                    .getLayoutParams();
            layoutParams.setMargins(0, DensityUtils.dpToPx(getActivity(), 18f), 0, 0);
            flTradeByTrade.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) flChartFragment
                    .getLayoutParams();
            layoutParams1.height = DensityUtils.dpToPx(getActivity(), 190f);
            layoutParams1.setMargins(0, DensityUtils.dpToPx(getActivity(), 18f), 0, 0);
            flChartFragment.setLayoutParams(layoutParams1);

        } else {
            rgChart.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            // Only the full page listens for period changes; changeTextBold(0) bolds the
            // time-sharing button as the initial choice.
            rgChart.setOnCheckedChangeListener(this);
            changeTextBold(0);

            mTimeShareList = new ArrayList<String>() {
                {
                    add("盘前分时");
                    add("盘中分时");
                    add("盘后分时");
                }
            };

            // Labels are matched by index to the switch in onItemSelected, so their order must
            // follow the flags 5, 7, 8 … 14.
            mKChooseList = new ArrayList<String>() {
                {
                    add("1分");
                    add("5分");
                    add("15分");
                    add("30分");
                    add("1小时");
                    add("2小时");
                    add("4小时");
                    add("季K");
                    add("年k");
                }
            };

            // Trace: after another button was checked clickNum02 is 0; tapping this button checks
            // it (onCheckedChanged makes it 1) and then runs this listener (2), so nothing opens;
            // the next tap makes 3 and opens the popup. The popup is built once and reused.
            rbKChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickNum02++;
                    if (clickNum02 > 2) {
                        if (mKChooseWindow == null) {
                            mKChooseWindow = new TradePopupWindow.Builder(getActivity())
                                    .setItems(mKChooseList)
                                    .setArrowOffset(16)   //横向偏移量
                                    .setAnchorView(rbKChoose)
                                    .setOffset(-60, 0)     //偏移量
                                    .setItemSelectedListener(new TradePopupWindow.ItemSelectListener() {
                                        @Override
                                        public void onItemSelected(int position) {
                                            // Position 3, for example, sets flag 9 and labels the
                                            // button "30分"; positions 0 to 8 map to 5, 7, 8, 9,
                                            // 10, 11, 12, 13 and 14.
                                            switch (position) {
                                                case 0:
                                                    mFlag = 5;
                                                    rbKChoose.setText("1分");
                                                    break;
                                                case 1:
                                                    mFlag = 7;
                                                    rbKChoose.setText("5分");
                                                    break;
                                                case 2:
                                                    mFlag = 8;
                                                    rbKChoose.setText("15分");
                                                    break;
                                                case 3:
                                                    mFlag = 9;
                                                    rbKChoose.setText("30分");
                                                    break;
                                                case 4:
                                                    mFlag = 10;
                                                    rbKChoose.setText("1小时");
                                                    break;
                                                case 5:
                                                    mFlag = 11;
                                                    rbKChoose.setText("2小时");
                                                    break;
                                                case 6:
                                                    mFlag = 12;
                                                    rbKChoose.setText("4小时");
                                                    break;
                                                case 7:
                                                    mFlag = 13;
                                                    rbKChoose.setText("季K");
                                                    break;
                                                case 8:
                                                    mFlag = 14;
                                                    rbKChoose.setText("年K");
                                                    break;
                                            }
                                            // Remembered so that re-checking rbKChoose later
                                            // reloads this period instead of the default.
                                            mChooseFlag = mFlag;
                                            if (baseStockChartModuleFragment != null)
                                                baseStockChartModuleFragment.loadData(mFlag, mAssetId);
                                        }
                                    }).setDismissListener(new TradePopupWindow.PopupDismissCallback() {
                                        @Override
                                        public void onDismissed() {
                                            // Undoes the dimming applied when the popup was shown.
                                            showMongoliaLayer(false);
                                        }
                                    })
                                    .build();
                        }

                        mKChooseWindow.showAtAnchor();
                        showMongoliaLayer(true);
                    }
                }
            });


            // Only US stocks get the session popup on the time-sharing button, labelled "盘中" with
            // a down arrow drawable.
            if (marketType == MarketType.US) {
                rbTimeSharing.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_zjf, 0);
                rbTimeSharing.setText("盘中");

                mTimeShareList = new ArrayList<String>() {
                    {
                        add("盘前分时");
                        add("盘中分时");
                        add("盘后分时");
                    }
                };

                // Same counter rule as the K button: clickNum starts at 2, so the first tap on the
                // already-checked button makes 3 and opens the popup; after another button reset
                // it to 0, returning takes one tap to select (1, then 2) and another to open.
                rbTimeSharing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickNum++;
                        if (clickNum > 2) {
                            if (mTimeShareWindow == null) {
                                // Index 1 is "盘中", matching the initial timeSharePeriod of 1.
                                mTimeShareWindow = new TradePopupWindow.Builder(getActivity())
                                        .setSelectedIndex(1)
                                        .setItems(mTimeShareList)
                                        .setArrowOffset(16)   //横向偏移量
                                        .setAnchorView(rbTimeSharing)
                                        .setOffset(-60, 0)     //偏移量
                                        .setItemSelectedListener(new TradePopupWindow.ItemSelectListener() {
                                            @Override
                                            public void onItemSelected(int position) {
                                                // Session codes are -1 for pre-market, 1 for regular
                                                // hours and -2 for after-hours; the trade-by-trade
                                                // list is rebuilt with the new code, then the chart
                                                // receives it and reloads the current mFlag.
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
                                                initTradeByTradeFragment();
                                                baseStockChartModuleFragment.setTimeSharePeriod(timeSharePeriod);
                                                if (baseStockChartModuleFragment != null)
                                                    baseStockChartModuleFragment.loadData(mFlag, mAssetId);
                                            }
                                        }).setDismissListener(new TradePopupWindow.PopupDismissCallback() {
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
    }

    /**
     * Dims the whole activity window to alpha 0.5 while a popup is open and restores 1 afterwards;
     * it needs the fragment to be attached to an activity.
     */
    private void showMongoliaLayer(Boolean openYN) {
       /*设置半透明遮罩层*/
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = openYN ? 0.5f : 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    @OnClick({R.id.ivBig, R.id.ivToggle})
    @Override
    public void onClick(View v) {
        // ButterKnife routes taps on ivBig and ivToggle here; ivBig opens the large chart with the
        // current period, depth step type and market type code.
        switch (v.getId()) {
            case R.id.ivBig:
                StockBigChartActivity.start(getContext(), marketType, mStockBaseBean, mFlag, mStepType, mSecType);
                break;
            case R.id.ivToggle:
                toggleTradeByTrade();
                break;
        }
    }

    private void toggleTradeByTrade() {
        // Example: with a 330px width, folding animates 330 to 0 and shows the unfold icon;
        // unfolding animates 0 back to 330.
        if (isOpen) {
            translateAnimation(tradeByTradeWidth, 0);
            ivToggle.setImageResource(R.drawable.icon_unfold);
            isOpen = false;
        } else {
            translateAnimation(0, tradeByTradeWidth);
            ivToggle.setImageResource(R.drawable.icon_fold);
            isOpen = true;
        }
    }

    private void translateAnimation(int minValue, int maxValue) {
        // Runs for 300ms, and each frame writes the current integer straight into the panel's
        // layout width, which triggers a relayout.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(minValue, maxValue);
        valueAnimator.setDuration(300);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int tradeByTradeWidth = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = flTradeByTrade.getLayoutParams();
                layoutParams.width = tradeByTradeWidth;
                flTradeByTrade.setLayoutParams(layoutParams);
            }
        });

        valueAnimator.start();
    }

    /**
     * Session code for the US time-sharing chart, starting at regular hours (1); read whenever the
     * trade-by-trade child is rebuilt.
     */
    private int timeSharePeriod = 1;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_chart_with_trade_by_trade;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used; the data comes from the child fragments.
        return null;
    }

    @Override
    public boolean useEventBus() {
        // The two @Subscribe handlers only receive events while the fragment is registered with
        // EventBus.
        return true;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button sets mFlag and the bold index; switching away from time-sharing or K resets
        // their popup counters so the next tap on them only selects. Unknown ids fall back to
        // time-sharing.
        switch (checkedId) {
            case R.id.rbTimeSharing:
                mFlag = 0;
                changeTextBold(0);
                clickNum++;
                clickNum02 = 0;
                break;
            case R.id.rbFiveDay:
                clickNum = 0;
                clickNum02 = 0;
                mFlag = 1;
                changeTextBold(1);
                break;
            case R.id.rbKDay:
                clickNum = 0;
                clickNum02 = 0;
                mFlag = 2;
                changeTextBold(2);
                break;
            case R.id.rbKWeek:
                clickNum = 0;
                clickNum02 = 0;
                mFlag = 3;
                changeTextBold(3);
                break;
            case R.id.rbKMonth:
                clickNum = 0;
                clickNum02 = 0;
                mFlag = 4;
                changeTextBold(4);
                break;
            case R.id.rbKChoose:
                clickNum = 0;
                clickNum02++;
                // Restores the last popup choice, or 1-minute bars (5) if none was made.
                mFlag = mChooseFlag;
                changeTextBold(5);
                break;
            default:
                mFlag = 0;
                changeTextBold(0);
                break;
        }
        // Only time-sharing shows trade-by-trade; every other period hides both the panel and its
        // toggle.
        if (checkedId == R.id.rbTimeSharing) {
            initTradeByTradeFragment();
        } else {
            flTradeByTrade.setVisibility(View.GONE);
            ivToggle.setVisibility(View.GONE);
        }
        if (baseStockChartModuleFragment != null)
            baseStockChartModuleFragment.loadData(mFlag, mAssetId);
    }

    private void changeTextBold(int position) {
        // Bolds the child whose index equals position, so indices follow child order (0
        // time-sharing through 5 for rbKChoose); every child must be a RadioButton or the cast
        // throws.
        for (int i = 0; i < rgChart.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rgChart.getChildAt(i);
            TextPaint paint = radioButton.getPaint();
            paint.setFakeBoldText(i == position);
        }
    }

    /**
     * 获取分时的时间格式化
     */
    private String getFormatTime(long timeMillis) {
        // Both branches prefix two spaces; US stocks go through the US-time formatter, others
        // through the plain one.
        if (marketType == MarketType.US) {
            return "  " + DateUtils.formatUsTime(timeMillis, TIME_FORMAT);
        } else {
            return "  " + DateUtils.formatTime(timeMillis, TIME_FORMAT);
        }
    }

    /**
     * 获取时间格式化
     */
    private String getFormatTime02(long timeMillis) {
        // Same output as getFormatTime: hour and minute with a two-space prefix, with the US
        // formatter used for US stocks.
        if (marketType == MarketType.US) {
            return "  " + DateUtils.formatUsTime(timeMillis, TIME_FORMAT);
        } else {
            return "  " + DateUtils.formatTime(timeMillis, TIME_FORMAT);
        }
    }

}
