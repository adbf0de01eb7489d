/*
 * Runs the detail screen for one public fund, identified by the id passed in the launching intent.
 * The presenter loads the fund details, the self-selected groups, the risk info and a yield
 * series, then calls back into the view methods here. Those callbacks fill the text fields, the
 * cumulative-return list, a line chart and one of three tab fragments. The chart period lives in
 * mDateType, and the open tab is known only by which divider view is visible, so both carry over
 * when the details reload. Follow state comes from the server when logged in, or from a locally
 * stored list otherwise. Trading goes through login, a trade-restriction check and a product risk
 * check before the apply screen opens.
 */
package com.bs.trade.financial.view.activity.publicfund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.ui.UIBaseDialogFragment;
import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ToastUtils;
import com.bs.trade.R;
import com.bs.trade.financial.helper.FundRiskHelper;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.model.bean.FundPublicDetailResult;
import com.bs.trade.financial.model.bean.FundPublicWorthBean;
import com.bs.trade.financial.model.bean.FundPublicWorthResultBean;
import com.bs.trade.financial.presenter.FinancialPresenter;
import com.bs.trade.financial.view.FundPublicDetailView;
import com.bs.trade.financial.view.adapter.FundAccumulativeAdapter;
import com.bs.trade.financial.view.fragment.publicfund.FundPublicDetailFragment;
import com.bs.trade.financial.view.fragment.publicfund.FundPublicFileFragment;
import com.bs.trade.financial.view.fragment.publicfund.FundPublicSurveyFragment;
import com.bs.trade.financial.view.widget.FundWorthCombinedChart;
import com.bs.trade.financial.view.widget.TradeRuleStateWidget;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.callback.RefreshCallback;
import com.bs.trade.main.bean.AttentionStatusBean;
import com.bs.trade.main.bean.SelfGroupListNoTitle;
import com.bs.trade.main.chart.formatter.PercentFormatter;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.DialogHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.mine.view.adapter.GroupSelectAdapter;
import com.bs.trade.main.view.widget.DialogFundAddFocusInfo;
import com.bs.trade.mine.model.bean.SelfStockBean;
import com.bs.trade.mine.view.widget.SettingItem;
import com.bs.trade.quotation.event.QuoteState;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class FundPublicDetailActivity extends BaseActivity<FinancialPresenter> implements FundPublicDetailView {
  @BindView(R.id.tvFundName) TextView tvFundName;
  @BindView(R.id.tvLatestNavValue) TextView tvLatestNavValue;
  @BindView(R.id.rvAccumulativeTotal) RecyclerView rvAccumulativeTotal;
  @BindView(R.id.surveyDivider) View surveyDivider;
  @BindView(R.id.detail_divider) View detailDivider;
  @BindView(R.id.fileDivider) View fileDivider;
  @BindView(R.id.cbFundWorth) FundWorthCombinedChart mCbFundWorth;
  @BindView(R.id.tvOneYear) TextView tvOneYear;
  @BindView(R.id.tvTodayProfitValue) TextView tvTodayProfitValue;
  @BindView(R.id.tvUnitBuy) TextView tvUnitBuy;
  @BindView(R.id.tvUnitRedeem) TextView tvUnitRedeem;
  @BindView(R.id.siQuestion) SettingItem siQuestion;
  @BindView(R.id.siFundTransactionRules) SettingItem siFundTransactionRules;
  @BindView(R.id.tvTrade) TextView tvTrade;
  @BindView(R.id.tvFocus) TextView tvFocus;
  @BindView(R.id.ivFocus) ImageView ivFocus;
  @BindView(R.id.rlFocus) RelativeLayout rlFocus;
  @BindView(R.id.tvminRedeemValue) TextView tvminRedeemValue;
  @BindView(R.id.tvMinBuyValue) TextView tvMinBuyValue;
  @BindView(R.id.tvMonth) TextView tvMonth;
  @BindView(R.id.tvThreeMonth) TextView tvThreeMonth;
  @BindView(R.id.tvSixMonth) TextView tvSixMonth;
  @BindView(R.id.tvThreeYear) TextView tvThreeYear;
  @BindView(R.id.tvFiveYear) TextView tvFiveYear;
  @BindView(R.id.tradeRuleStateWidget) TradeRuleStateWidget tradeRuleStateWidget;

  /**
   * Tab keys passed to selectTab. The current tab is not stored anywhere; the code reads it back
   * from whichever divider view is VISIBLE.
   */
  private static final int DIVIDER_SURVEY = 1;
  private static final int DIVIDER_DETAIL = 2;
  private static final int DIVIDER_FILE = 3;

  private String mFundId;
  /**
   * Holds the latest detail result. It stays null until onDetailInfo runs, so tab fragments
   * created before then get null, and goToApplyActivity returns early.
   */
  private FundPublicDetailResult mFundDetailInfo;
  private FundAccumulativeAdapter mAdapter;
  private XAxis mXAxisFundWorth;
  private YAxis mAxisRightFundWorth;
  private YAxis mAxisLeftFundWorth;
  /**
   * Period key sent to loadFundWorth and matched in setDateTypeState. onViewClicked also sets
   * THREE_YEAR. A value not matched in setDateTypeState leaves the button highlights unchanged.
   */
  private String mDateType = "MONTH";    //日期类型： 月：MONTH , 三个月：THREE_MONTH , 半年： HALF_YEAR , 一年：YEAR , 五年：FIVE_YEAR
  /**
   * Nav dates indexed like the chart's x values. setFundWorthLine rebuilds this list together with
   * the entries, and the x-axis formatter reads it, so the two must stay in step.
   */
  private List<String> xLabel = new ArrayList<>();
  /**
   * Decides whether a tap on the follow area cancels the follow or adds one.
   */
  private boolean myAttentionStatus = false;
  /**
   * Created once in initLayout and reused for each add-follow tap; its click listener is replaced
   * on every such tap.
   */
  private DialogFundAddFocusInfo mDialog;//弹出选择分组框

  /**
   * Stores the id under the "fund_id" extra, which initLayout reads back, so the two keys must
   * match.
   */
  public static void startActivity(Context context, String fundId) {
    Intent intent = new Intent(context, FundPublicDetailActivity.class);
    intent.putExtra("fund_id", fundId);
    context.startActivity(intent);
  }

  @Override public boolean useNewArchitecture() {
    return true;
  }

  @Override public int getLayoutResource() {
    return R.layout.activity_fund_public_detail;
  }

  @Override public boolean isRefreshEnable() {
    return true;
  }

  /**
   * Binding must come first, because every later step touches bound views. setDateTypeState then
   * highlights the default MONTH period, before the first chart request goes out from onLoadData.
   */
  @Override public void initLayout(View view) {
    super.initLayout(view);
    ButterKnife.bind(this, view);
    mFundId = getIntent().getStringExtra("fund_id");
    setDateTypeState();
    initSettingItem();
    initAccumulativeTotal();
    initLineChart();
    // The screen stays in the loading state until onDetailInfo sets SUCCESS or onDetailInfoError
    // sets ERROR.
    setState(IStateView.ViewState.LOADING);
    mDialog = new DialogFundAddFocusInfo();
    if (AccountHelper.isLoggedIn()) {
      presenter.loadAttentionStatus(this, mFundId);
    } else {
      // When not logged in, follows are read from a JSON list kept in prefs. A null or empty list
      // gives no ids, so the fund is shown as not followed.
      List<SelfStockBean> selfStockBeen = (List<SelfStockBean>) JsonUtils.fromJson(UserPrefs.getCommonString("NOT_LOGIN_FOLLOW_KEY"), ArrayList.class, SelfStockBean.class);
      List<String> codeBeanList = new ArrayList<>();
      if (!CollectionUtils.isNullOrEmpty(selfStockBeen)) {
        for (SelfStockBean item : selfStockBeen) {
          codeBeanList.add(item.getAssetId());
        }
      }
      // Either branch also posts a sticky QuoteState event, through setAddAttentionStatus.
      if (codeBeanList.contains(mFundId)) {
        setAddAttentionStatus(true);
      } else {
        setAddAttentionStatus(false);
      }
    }
    //交易按钮
    addSubscription(com.jakewharton.rxbinding.view.RxView.clicks(tvTrade).throttleFirst(1L, TimeUnit.SECONDS)
        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) //在ui线程接收结果
        .subscribe(new rx.functions.Action1<Void>() {
          // throttleFirst over one second means that after an accepted tap, further taps in the
          // next second are dropped, so repeated taps cannot start several trade flows.
          @Override public void call(Void aVoid) {
            onTradeClick(aVoid);
          }

          // Nests three steps. The login helper's onLoad callback starts the presenter's
          // trade-restriction check, and that check's onPullRefresh callback calls
          // goToApplyActivity.
          private void onTradeClick(Void aVoid) {
            TradeLoginHelper loginHelper = new TradeLoginHelper(FundPublicDetailActivity.this);
            loginHelper.requireLogin(new LoadCallback() {
              @Override public void onLoad() {
                presenter.checkTradeRestriction(FundPublicDetailActivity.this, new RefreshCallback() {
                  @Override public void onPullRefresh() {
                    goToApplyActivity();
                  }
                });
              }
            });
          }
        }));
  }

  /**
   * Sets up a horizontal list with an empty adapter; onDetailInfo later fills it through
   * setNewData with the fund's cumulative-return entries.
   */
  private void initAccumulativeTotal() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    rvAccumulativeTotal.setLayoutManager(linearLayoutManager);
    mAdapter = new FundAccumulativeAdapter();
    rvAccumulativeTotal.setAdapter(mAdapter);
  }

  /**
   * Replaces whatever sits in the fundDetail container, so only one tab fragment is attached at a
   * time. commitAllowingStateLoss lets the commit go through even after the activity state has
   * been saved, for example when a detail reload arrives late. The cost is that such a change can
   * be lost on restore.
   */
  public void replaceFragment(BaseFragment targetFragment) {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.replace(R.id.fundDetail, targetFragment);
    ft.commitAllowingStateLoss();
  }

  private void initSettingItem() {
    siQuestion.resetTitleTypeface();
    siFundTransactionRules.resetTitleTypeface();
  }

  @Override public boolean useEventBus() {
    return true;
  }

  /**
   * Dragging is on but scaling is off on both axes, so the user can pan the series and cannot
   * pinch-zoom. The right axis draws nothing, and the left axis shows percent labels.
   */
  private void initLineChart() {
    mCbFundWorth.setDescription(null);
    mCbFundWorth.setDragEnabled(true);
    mCbFundWorth.setScaleYEnabled(false);
    mCbFundWorth.setScaleXEnabled(false);
    mCbFundWorth.getPaint(Chart.PAINT_INFO).setColor(ResUtils.getColor2(R.color.ui_text_4));
    mCbFundWorth.setNoDataText(getResources().getString(R.string.loading_data));
    //去掉表头颜色标识
    mCbFundWorth.getLegend().setEnabled(false);
    //点击图表弹出marker
    mCbFundWorth.setDrawMarkers(true);

    mXAxisFundWorth = mCbFundWorth.getXAxis();
    mXAxisFundWorth.setDrawLabels(true);//设置 x 轴 label
    mXAxisFundWorth.setDrawGridLines(false);//设置网格线
    mXAxisFundWorth.setDrawAxisLine(false);
    mXAxisFundWorth.setTextColor(getResources().getColor(R.color.ui_text_3));
    //设置x轴label的位置
    mXAxisFundWorth.setPosition(XAxis.XAxisPosition.BOTTOM);
    //设置x轴grid color
    mXAxisFundWorth.setGridColor(getResources().getColor(R.color.common_divide_line));
    //设置x轴 axis 颜色
    mXAxisFundWorth.setAxisLineColor(getResources().getColor(R.color.common_divide_line));
    mXAxisFundWorth.setAvoidFirstLastClipping(true);
    // Maps an x value to its nav date. A negative value is clamped to index 0, and a fractional
    // one is truncated, so 2.7 gives xLabel.get(2). With 10 labels, a value of 10 or more yields
    // an empty label.
    mXAxisFundWorth.setValueFormatter(new ValueFormatter() {
      @Override public String getFormattedValue(float value) {
        if (value < 0) {
          value = 0.0f;
        }
        // When xLabel is empty, size is 0 and this test fails for every value, including a clamped
        // 0. That path returns "" and never reaches the modulo by zero.
        if (value < xLabel.size()) {
          return xLabel.get((int) value % xLabel.size());
        }
        return "";
      }
    });

    mAxisRightFundWorth = mCbFundWorth.getAxisRight();
    mAxisRightFundWorth.setDrawGridLines(false);
    mAxisRightFundWorth.setDrawAxisLine(false);
    mAxisRightFundWorth.setDrawLabels(false);

    mAxisLeftFundWorth = mCbFundWorth.getAxisLeft();
    mAxisLeftFundWorth.setDrawLabels(true);
    mAxisLeftFundWorth.setDrawGridLines(true);//设置网格线
    mAxisLeftFundWorth.setDrawAxisLine(false);
    mAxisLeftFundWorth.setTextColor(getResources().getColor(R.color.ui_text_3));
    mAxisLeftFundWorth.setGridColor(getResources().getColor(R.color.common_divide_line));
    mAxisLeftFundWorth.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
    //保证绘制5条线
    mAxisLeftFundWorth.setLabelCount(5);
    //show %
    mAxisLeftFundWorth.setValueFormatter(new PercentFormatter());
  }

  /**
   * Sends independent requests, and each answer arrives through its own callback, so parts of the
   * screen can fill in any order. Nothing is requested while presenter is null.
   */
  @Override public void onLoadData() {
    super.onLoadData();
    if (presenter == null) {
      return;
    }
    presenter.loadFundDetail(this, mFundId);
    presenter.loadSelfGroups(this);
    if (AccountHelper.isLoggedIn()) {
      // refreshRiskInfo(false) runs only for logged-in users.
      FundRiskHelper.INSTANCE.refreshRiskInfo(false);
    }
    getFundWorth();
  }

  //获取基金走势曲线图
  private void getFundWorth() {
    // Resets the chart before asking for a new period. It puts back the loading text, drops the
    // old data and undoes any panning with fitScreen. The answer arrives in onFundWorth or
    // onFundWorthError.
    mCbFundWorth.setNoDataText(getResources().getString(R.string.loading_data));
    mCbFundWorth.clear();
    mCbFundWorth.fitScreen();
    presenter.loadFundWorth(FundPublicDetailActivity.this, mFundId, mDateType);
  }

  /**
   * The whole body runs inside one try block, and the state is already SUCCESS when filling
   * starts. If a step throws, for example Double.valueOf on a non-numeric profit string, the error
   * is only logged and every field after that point keeps its old text.
   */
  @Override public void onDetailInfo(FundPublicDetailResult fundDetailInfo) {
    mFundDetailInfo = fundDetailInfo;
    try {
      setState(IStateView.ViewState.SUCCESS);
      String currency = TradeFormatUtils.getCurrencyNameByCode(fundDetailInfo.getCurrency());
      //基金名字
      tvFundName.setText(fundDetailInfo.getProductName());
      //近期日涨幅
      String latestProfitLoss = fundDetailInfo.getLatestProfitLoss();
      // An empty daily change is treated as 0.00, both for the percent text and for the price
      // color.
      if (TextUtils.isEmpty(latestProfitLoss)) {
        tvTodayProfitValue.setText(NumberFormatter.formatPercent2(Double.valueOf(0.00)));
        PriceColorHelper.applyPriceColor(tvTodayProfitValue, 0.00, true);
      } else {
        tvTodayProfitValue.setText(NumberFormatter.formatPercent2(latestProfitLoss));
        PriceColorHelper.applyPriceColor(tvTodayProfitValue, Double.valueOf(latestProfitLoss), true);
      }
      //最新净值
      tvLatestNavValue.setText(NumberFormatter.formatGroupedFourDp(fundDetailInfo.getLatestNav()));
      //累计收益率
      List<FundPublicDetailResult.CumulativeBean> cumulativeList = fundDetailInfo.getCumulativeList();
      if (mAdapter != null) {
        mAdapter.setNewData(cumulativeList);
      }
      // The tab whose divider is visible is rebuilt with the new detail object, so its fragment
      // shows fresh data. If no divider is visible, no fragment is attached here.
      if (surveyDivider.getVisibility() == View.VISIBLE) {
        selectTab(DIVIDER_SURVEY);
      }
      //基金详情
      if (detailDivider.getVisibility() == View.VISIBLE) {
        selectTab(DIVIDER_DETAIL);
      }
      //基金档案
      if (fileDivider.getVisibility() == View.VISIBLE) {
        selectTab(DIVIDER_FILE);
      }
      // The list holds three dates in a fixed order: current, confirm, profit. When
      // subscriptionLife is null, an empty list is passed to the widget.
      List<String> dateList = new ArrayList<>();
      FundPublicDetailResult.SubscriptionLife subscriptionLife = mFundDetailInfo.getSubscriptionLife();
      if (subscriptionLife != null) {
        dateList.add(subscriptionLife.getCurrentDate());
        dateList.add(subscriptionLife.getConfirmDate());
        dateList.add(subscriptionLife.getProfitDate());
      }
      tradeRuleStateWidget.setView(dateList);
      //单笔购买下限
      tvMinBuyValue.setText(NumberFormatter.formatWholeValue(fundDetailInfo.getMinimumInitialInvestAmount(), false));
      tvUnitBuy.setText(currency);
      //最少赎回
      if (TextUtils.equals("AMOUNT", fundDetailInfo.getMinimumRedemptionType())) {
        tvUnitRedeem.setText(currency);
      } else if (TextUtils.equals("UNIT", fundDetailInfo.getMinimumRedemptionType())) {
        tvUnitRedeem.setText(ResUtils.getString2(R.string.redeem_order_unit));//单位
      }
      // An empty minimum redemption number leaves the value text unchanged.
      if (!TextUtils.isEmpty(fundDetailInfo.getMinimumRedemptionNumber())) {
        tvminRedeemValue.setText(NumberFormatter.formatWholeValue(fundDetailInfo.getMinimumRedemptionNumber(), false));
      }
    } catch (Exception e) {
      LogUtils.log("onDetailInfo = " + e.getMessage());
    }
  }

  /**
   * Only the detail request flips the whole screen to ERROR; chart and follow failures are handled
   * separately.
   */
  @Override public void onDetailInfoError(Throwable e) {
    setState(IStateView.ViewState.ERROR);
  }

  /**
   * A null or empty result shows the empty-NAV text, and invalidate makes the chart redraw it. The
   * catch shows the same text for any exception, such as a null worthResult or a yield that cannot
   * be parsed.
   */
  @Override public void onFundWorth(FundPublicWorthResultBean worthResult) {
    try {
      if (worthResult.result != null && worthResult.result.size() > 0) {
        setFundWorthLine(worthResult.result);//设置收益率曲线
      } else {
        mCbFundWorth.setNoDataText(getResources().getString(R.string.empty_fund_nav));
        mCbFundWorth.invalidate();
      }
    } catch (Exception e) {
      mCbFundWorth.setNoDataText(getResources().getString(R.string.empty_fund_nav));
      mCbFundWorth.invalidate();
      LogUtils.log("onFundWorth" + e);
    }
  }

  /**
   * 设置基金收益率折线图
   *
   * @param value ArrayList
   */
  private void setFundWorthLine(List<FundPublicWorthBean> value) {
    // Each point gets its list index as x and its parsed yield as y. The bean is attached to the
    // entry as data, which is available to the marker. The matching date is appended to xLabel at
    // the same index.
    ArrayList<Entry> yLineFundWorthList = new ArrayList<>();
    xLabel.clear();
    for (int i = 0; i < value.size(); i++) {
      FundPublicWorthBean bean = value.get(i);
      Entry entry = new Entry(i, Float.valueOf(bean.getYield()), bean);
      yLineFundWorthList.add(entry);
      xLabel.add(bean.getNavDate());
    }
    //x轴最多显示4个标签
    int labelCount = yLineFundWorthList.size() <= 4 ? yLineFundWorthList.size() : 4;
    mXAxisFundWorth.setLabelCount(labelCount, true);
    ArrayList<ILineDataSet> fundWorthLineDataSetList = new ArrayList<>();
    fundWorthLineDataSetList.add(setLineDataSet(yLineFundWorthList, false));
    CombinedData fundWorthDataChart = new CombinedData();
    LineData lineData = new LineData(fundWorthLineDataSetList);
    fundWorthDataChart.setData(lineData);
    // notifyDataSetChanged lets the chart recompute its ranges for the new data, and invalidate
    // then redraws it.
    mCbFundWorth.setData(fundWorthDataChart);
    mCbFundWorth.notifyDataSetChanged();
    mCbFundWorth.invalidate();
  }

  /**
   * 设置折线图上X 轴最远点的位置
   *
   * @param chart                  chart
   * @param fundWorthNum           需要显示的数量
   */
  private void setViewPortHandler(CombinedChart chart, int fundWorthNum) {
    // Sets the largest allowed x scale from the point count, stretches the touch matrix 20 times
    // horizontally, and then moves the view so the last point, at index fundWorthNum - 1, is in
    // sight.
    ViewPortHandler viewPortHandler = chart.getViewPortHandler();
    //设置searchScaleX 控制x轴最远点位置
    viewPortHandler.setMaximumScaleX(culcMaxscale(fundWorthNum));
    Matrix matrix = viewPortHandler.getMatrixTouch();
    matrix.postScale(20f, 1f);
    chart.moveViewToX(fundWorthNum - 1);//平移到最后一个位置
  }

  /**
   * 折线图数据加载
   *
   * @param mLineDataSet   数据集合
   * @param isHang         是否为恒生指数
   * @return LineDataSet
   */
  private ILineDataSet setLineDataSet(ArrayList<Entry> mLineDataSet, boolean isHang) {
    // isHang picks the dataset label and line color. The only call in this class passes false,
    // giving the currentFundLine look. Both choices share the settings below: no highlight, no
    // values, no fill, width 1, no circles, left axis.
    LineDataSet lineDataSet;
    if (isHang) {
      lineDataSet = new LineDataSet(mLineDataSet, "HsiLine");
      lineDataSet.setColor(getResources().getColor(R.color.price_line));
    } else {
      lineDataSet = new LineDataSet(mLineDataSet, "currentFundLine");
      lineDataSet.setColor(getResources().getColor(R.color.average_line));
    }
    //不显示十字线
    lineDataSet.setHighlightEnabled(false);
    //点上不显示数字
    lineDataSet.setDrawValues(false);
    lineDataSet.setDrawFilled(false);
    //曲线宽度
    lineDataSet.setLineWidth(1);
    //不显示点的形状
    lineDataSet.setDrawCircles(false);
    lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
    return lineDataSet;
  }

  /**
   * 基金净值走势数量和X轴位置的计算
   *
   * @param fundWorthNum           折线图上点数量
   * @return 显示从X轴位置
   */
  private float culcMaxscale(float fundWorthNum) {
    // Scales linearly so that 127 points map to 5. For example, 254 points give 10.0, and 30
    // points give about 1.18.
    return fundWorthNum / 127f * 5;
  }

  /**
   * A toast is shown when the chart still holds line data. Otherwise the error text becomes the
   * chart's no-data message. Any exception raised here is only logged.
   */
  @Override public void onFundWorthError(Throwable e) {
    try {
      //若原来数据显示的是正常的，那么网络连接错误时候要用Toast提示，
      //否则用界面提示
      if (mCbFundWorth.getLineData() != null) {
        ToastUtils.showToast(this, getResources().getString(R.string.request_error_title));
      } else {
        mCbFundWorth.setNoDataText(getResources().getString(R.string.request_error_title));
        mCbFundWorth.invalidate();
      }
    } catch (Exception e1) {
      LogUtils.log("onFundWorthError" + e1);
    }
  }

  /**
   * Period buttons return early when already selected, so the current period is never requested
   * twice. Tab labels likewise return early when their divider is already visible.
   */
  @OnClick({
    R.id.tvMonth, R.id.tvThreeMonth, R.id.tvSixMonth, R.id.tvFiveYear, R.id.tvOneYear, R.id.tvThreeYear, 2131755538, R.id.tv_tav_detail,
    //基金档案点击
    2131755542, 2131755526,
    R.id.fund_tip,//投资顾问服务点击
    R.id.tvTrade, R.id.siFundTransactionRules, R.id.siQuestion, R.id.rlFocus
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tvMonth:
        //默认为月
        if (tvMonth.isSelected()) {
          return;
        }
        // Each period case follows the same order: set the key, update the highlights, then
        // request the chart. setDateTypeState must run before getFundWorth so the highlight
        // matches the period being loaded.
        mDateType = "MONTH";
        setDateTypeState();
        getFundWorth();
        break;
      case R.id.tvThreeMonth:
        if (tvThreeMonth.isSelected()) {
          return;
        }
        mDateType = "THREE_MONTH";
        setDateTypeState();
        getFundWorth();
        break;
      case R.id.tvSixMonth:
        if (tvSixMonth.isSelected()) {
          return;
        }
        mDateType = "HALF_YEAR";
        setDateTypeState();
        getFundWorth();
        break;
      case R.id.tvFiveYear:
        if (tvFiveYear.isSelected()) {
          return;
        }
        mDateType = "FIVE_YEAR";
        setDateTypeState();
        getFundWorth();
        break;
      case R.id.tvOneYear:
        if (tvOneYear.isSelected()) {
          return;
        }
        mDateType = "YEAR";
        setDateTypeState();
        getFundWorth();
        break;
      case R.id.tvThreeYear:
        if (tvThreeYear.isSelected()) {
          return;
        }
        mDateType = "THREE_YEAR";
        setDateTypeState();
        getFundWorth();
        break;
      // This case only switches to the survey tab, guarded by the survey divider's visibility.
      case 2131755538:
        //概况 tab
        if (surveyDivider.getVisibility() == View.VISIBLE) {
          return;
        }
        selectTab(DIVIDER_SURVEY);
        break;
      case R.id.tv_tav_detail:
        if (detailDivider.getVisibility() == View.VISIBLE) {
          return;
        }
        selectTab(DIVIDER_DETAIL);
        break;
      case 2131755542:
        //档案 tab
        if (fileDivider.getVisibility() == View.VISIBLE) {
          return;
        }
        selectTab(DIVIDER_FILE);
        break;
      case 2131755526:
        // Opens FundPublicWorthActivity for the same fund id.
        FundPublicWorthActivity.startActivity(this, mFundId);
        break;
      case R.id.fund_tip:
        DialogHelper.showFinancialConsultDialog((Context) this);
        break;
      // Nothing happens here; trade taps are acted on by the throttled subscription set up in
      // initLayout.
      case R.id.tvTrade:
        break;
      case R.id.siFundTransactionRules:
        //基金交易规则
        AccountPageLauncher.openFundTradeRules(this, mFundId);
        break;
      case R.id.siQuestion:
        AccountPageLauncher.openFundQuestion(this);
        break;
      case R.id.rlFocus:
        // To cancel, the code reads the stored group_all_id, which defaults to -1 and then goes
        // out as "-1", and sends the fund id in a one-item list. On success the presenter calls
        // onCancelAttantion.
        if (myAttentionStatus) {
          //已关注--取消
          int optionalGroup = UserPrefs.getUserInt("group_all_id", -1);
          ArrayList<String> cancelQuoteCode1 = new ArrayList<>();
          cancelQuoteCode1.add(mFundId);
          presenter.cancelAttention(this, String.valueOf(optionalGroup), cancelQuoteCode1);
        } else {
          //加关注,弹对话框
          ArrayList<String> codeBeans = new ArrayList<>();
          codeBeans.add(mFundId);
          // Logged-in users pick groups in the dialog, and the add logic lives in its onCancel
          // callback. Logged-out users get addAssets directly, with no group choice.
          if (AccountHelper.isLoggedIn()) {
            // 公募关注分组
            mDialog.setOnCLickListener(new UIBaseDialogFragment.DialogClickListener() {
              @Override public void onConfirm() {
              }

              // Reads the dialog's footer. If the footer checkbox is ticked, a group is created
              // from the typed name, and onAddGroupSuccessNew then adds the fund to it. Otherwise,
              // no selected groups calls addAssets and one or more calls addAssetsToGroups.
              @Override public void onCancel() {
                GroupSelectAdapter adapter = mDialog.getAdapter();
                LinearLayout footer = adapter.getFooterLayout();
                EditText editText = (EditText) footer.findViewById(R.id.et_group_name);
                CheckBox mCbFooter = (CheckBox) footer.findViewById(R.id.footer_cb);
                if (mCbFooter.isChecked()) {
                  //选择创建分组
                  creatGroupAndAddTo(editText.getText().toString());
                } else {
                  //非创建分组
                  List<String> mSelectedList = adapter.getSelectedIdList();
                  if (mSelectedList.size() == 0 && !mCbFooter.isChecked()) {
                    //添加到自选列表
                    presenter.addAssets(FundPublicDetailActivity.this, codeBeans);
                  } else if (mSelectedList.size() > 0) {
                    presenter.addAssetsToGroups(FundPublicDetailActivity.this, mSelectedList, codeBeans);
                  }
                }
              }
            });
            mDialog.show(getSupportFragmentManager(), "DialogFundAddFocusInfo");
          } else {
            presenter.addAssets(FundPublicDetailActivity.this, codeBeans);
          }
        }
        break;
    }
  }

  @Override public void onGetSelfGroupList(SelfGroupListNoTitle result) {
  }

  /**
   * The new group's id comes back through onAddGroupSuccessNew, which completes the add.
   */
  private void creatGroupAndAddTo(String groupName) {
    presenter.createGroup(this, groupName);
  }

  //tab切换
  private void selectTab(int index) {
    switch (index) {
      case DIVIDER_SURVEY:
        surveyDivider.setVisibility(View.VISIBLE);
        detailDivider.setVisibility(View.GONE);
        fileDivider.setVisibility(View.GONE);
        FundPublicSurveyFragment surveyFragment = FundPublicSurveyFragment.newInstance();
        surveyFragment.setData(mFundDetailInfo);
        replaceFragment(surveyFragment);
        break;
      case DIVIDER_DETAIL:
        surveyDivider.setVisibility(View.GONE);
        detailDivider.setVisibility(View.VISIBLE);
        fileDivider.setVisibility(View.GONE);
        FundPublicDetailFragment detailFragment = FundPublicDetailFragment.newInstance();
        detailFragment.setData(mFundDetailInfo);
        replaceFragment(detailFragment);
        break;
      case DIVIDER_FILE:
        surveyDivider.setVisibility(View.GONE);
        detailDivider.setVisibility(View.GONE);
        fileDivider.setVisibility(View.VISIBLE);
        FundPublicFileFragment fileFragment = FundPublicFileFragment.newInstance();
        fileFragment.setData(mFundDetailInfo);
        replaceFragment(fileFragment);
        break;
      default:
        break;
    }
  }

  /**
   * Leaves exactly one of the six period buttons selected. An unmatched mDateType leaves the
   * previous selection in place. The selected state is also the guard that onViewClicked checks.
   */
  private void setDateTypeState() {
    switch (mDateType) {
      case "MONTH": //月
        tvMonth.setSelected(true);
        tvThreeMonth.setSelected(false);
        tvSixMonth.setSelected(false);
        tvOneYear.setSelected(false);
        tvThreeYear.setSelected(false);
        tvFiveYear.setSelected(false);
        break;
      case "THREE_MONTH"://三个月
        tvMonth.setSelected(false);
        tvThreeMonth.setSelected(true);
        tvSixMonth.setSelected(false);
        tvOneYear.setSelected(false);
        tvThreeYear.setSelected(false);
        tvFiveYear.setSelected(false);
        break;
      case "HALF_YEAR"://六个月
        tvMonth.setSelected(false);
        tvThreeMonth.setSelected(false);
        tvSixMonth.setSelected(true);
        tvOneYear.setSelected(false);
        tvThreeYear.setSelected(false);
        tvFiveYear.setSelected(false);
        break;
      case "YEAR"://一年
        tvMonth.setSelected(false);
        tvThreeMonth.setSelected(false);
        tvSixMonth.setSelected(false);
        tvOneYear.setSelected(true);
        tvThreeYear.setSelected(false);
        tvFiveYear.setSelected(false);
        break;
      case "THREE_YEAR"://三年
        tvMonth.setSelected(false);
        tvThreeMonth.setSelected(false);
        tvSixMonth.setSelected(false);
        tvOneYear.setSelected(false);
        tvThreeYear.setSelected(true);
        tvFiveYear.setSelected(false);
        break;
      case "FIVE_YEAR"://五年
        tvMonth.setSelected(false);
        tvThreeMonth.setSelected(false);
        tvSixMonth.setSelected(false);
        tvOneYear.setSelected(false);
        tvThreeYear.setSelected(false);
        tvFiveYear.setSelected(true);
        break;
    }
  }

  private void goToApplyActivity() {
    // Does nothing until the details have loaded.
    if (mFundDetailInfo == null) {
      return;
    }
    String productRiskId = mFundDetailInfo.getRiskRating();
    // The risk rating must be an integer string, because Integer.parseInt throws on null or
    // non-numeric text. The apply screen opens with the product id from the details, not with
    // mFundId, and only when checkProductRisk returns true.
    if (FundRiskHelper.INSTANCE.checkProductRisk(this, Integer.parseInt(productRiskId), false)) {
      FundPublicApplyActivity.startActivity(this, mFundDetailInfo.getProductId());
    }

  }

  /**
   * Runs on the main thread. Only an event whose second value is 0 triggers a reload of the
   * details; every other value is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(IntPair intPair) {
    if (intPair.second == 0 && presenter != null) {
      presenter.loadFundDetail(this, mFundId);
    }
  }

  /**
   * 添加关注成功
   */
  @Override public void onAddStockSuccess() {
    // Called after an add succeeds. It flips the button to followed and posts the sticky
    // QuoteState event.
    setAddAttentionStatus(true);
  }

  /**
   * 添加新的分组并添加关注
   */
  @Override public void onAddGroupSuccessNew(String groupid) {
    // Wraps the new group id and this fund id in one-item lists, the shape addAssetsToGroups
    // takes.
    ArrayList<String> mSelectList = new ArrayList<>();
    ArrayList<String> mContent = new ArrayList<>();
    mSelectList.add(groupid);
    mContent.add(mFundId);
    presenter.addAssetsToGroups(this, mSelectList, mContent);
  }

  /**
   * 查询自选状态
   */
  @Override public void onAttentionStatus(AttentionStatusBean baseDatabean) {
    // Only status 1 counts as followed. Any other value clears the flag without touching the
    // button and without posting an event.
    if (baseDatabean.getOptionalStatus() == 1) {
      //加自选
      setAddAttentionStatus(true);
    } else {
      myAttentionStatus = false;
    }
  }

  @Override public void onCancelAttantion() {
    setAddAttentionStatus(false);
  }

  /**
   * 设置关注按钮状态
   *
   * @param status true 关注  false未关注
   */
  private void setAddAttentionStatus(boolean status) {
    // Sets the icon, the text and the flag together, so the button and myAttentionStatus always
    // agree. postSticky keeps the latest QuoteState, so subscribers that register later still
    // receive it.
    if (status) {
      ivFocus.setSelected(true);
      tvFocus.setSelected(true);
      tvFocus.setText(R.string.cancel_focus);
      myAttentionStatus = true;
      //事件通知qutation
      EventBus.getDefault().postSticky(new QuoteState(mFundId, true, 2));
    } else {
      ivFocus.setSelected(false);
      tvFocus.setSelected(false);
      tvFocus.setText(R.string.focus);
      myAttentionStatus = false;
      //事件通知qutation
      EventBus.getDefault().postSticky(new QuoteState(mFundId, false, 2));
    }
  }

  @Override public int getRootViewBackgroundColorResId() {
    return R.color.ui_bg_window;
  }

}
