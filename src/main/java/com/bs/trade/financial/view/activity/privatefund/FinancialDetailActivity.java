/*
 * Shows one private fund's detail page. The fund id from the launching intent drives two presenter
 * requests, one for the detail record and one for the net-worth history, and their results come
 * back through the FundDetailView callbacks. The detail callback fills the text views, sets the
 * trade button from FinancialButtonState, and keeps the document URL and the numeric risk level
 * that the click handler reads later. The worth callback rebuilds the x-axis label list that the
 * axis formatter shares, then plots two percentage lines on the CombinedChart. initLayout must
 * bind the views and configure the chart before any load, and an IntPair event whose second value
 * is 0 requests the detail again.
 */
package com.bs.trade.financial.view.activity.privatefund;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ToastUtils;
import com.tellabex.common.utils.imageloader.ImageLoaderManager;
import com.bs.trade.R;
import com.bs.trade.financial.helper.FinancialButtonState;
import com.bs.trade.financial.helper.FundRiskHelper;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.model.bean.FinancialDetailResultNew;
import com.bs.trade.financial.model.bean.FundWorthInfo;
import com.bs.trade.financial.presenter.FundDetailPresenter;
import com.bs.trade.financial.view.FundDetailView;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.chart.formatter.PercentFormatter;
import com.bs.trade.main.helper.DialogHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.ShareHelper;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinancialDetailActivity extends BaseActivity<FundDetailPresenter> implements FundDetailView {
    @BindView(R.id.iv_fund_logo)
    ImageView ivFundLogo;
    @BindView(R.id.tv_fund_name)
    TextView tvFundName;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_yield_label)
    TextView tvYieldLabel;
    @BindView(R.id.tv_term_label)
    TextView tvTermLabel;
    @BindView(R.id.tv_min_buy_label)
    TextView tvMinBuyLabel;
    @BindView(R.id.tv_yield_value)
    TextView tvYieldValue;
    @BindView(R.id.tv_term_value)
    TextView tvTermValue;
    @BindView(R.id.tv_min_buy_value)
    TextView tvMinBuyValue;
    @BindView(R.id.tv_detail_fund_name)
    TextView tvDetailFundName;
    @BindView(R.id.tv_detail_fund_code)
    TextView tvDetailFundCode;
    @BindView(R.id.tv_detail_fund_manager)
    TextView tvDetailFundManager;
    @BindView(R.id.tv_detail_fund_trusteeAgency)
    TextView tvDetailFundTrusteeAgency;
    @BindView(R.id.tv_trade)
    TextView tvTrade;
    @BindView(R.id.tv_historical_net_worth)
    TextView tvHistoricalNetWorth;
    @BindView(R.id.tv_capital_safe)
    TextView tvCapitalSafe;
    @BindView(R.id.tv_account_safe)
    TextView tvAccountSafe;
    @BindView(R.id.tv_investment_safe)
    TextView tvInvestmentSafe;
    @BindView(R.id.tv_fund_detail)
    TextView tvFundDetail;
    @BindView(R.id.cb_fund_worth)
    CombinedChart mCbFundWorth;
    @BindView(R.id.tv_fund_risk_grade)
    TextView mTvFundRiskGrade;

    /**
     * Axis handle cached by initLineChart so that setFundWorthLine can change the x label count
     * without asking the chart again.
     */
    private XAxis mXAxisFundWorth;
    private YAxis mAxisRightFundWorth;
    private YAxis mAxisLeftFundWorth;
    /**
     * Read from the "fund_id" extra in initLayout and passed to every presenter request and to the
     * apply screen; it is null if the extra was missing.
     */
    private String mFundId;
    /**
     * Last detail record; null until onDetailInfo runs, and read again by
     * goToFinancialApplyActivity.
     */
    private FinancialDetailResultNew mFundDetailInfo;
    /**
     * Turns the detail's status and applyStatus into the trade button's enabled flag and text, and
     * into the order type used when applying.
     */
    private FinancialButtonState mFundStatusHelper = new FinancialButtonState();
    /**
     * Stays empty until a detail response sets it; the fund-file click opens whatever value it
     * holds.
     */
    private String mDocUrl = "";
    /**
     * -1 means no risk level has been parsed yet; trade clicks go through only after onDetailInfo
     * has parsed riskLvl into another value.
     */
    private int mProductRisk = -1;
    /**
     * Dates of the plotted points, indexed like the entries' x values; setFundWorthLine fills it
     * and the x-axis formatter reads it.
     */
    private ArrayList<String> xLabel = new ArrayList<>();

    /**
     * The extra key must match the one read in initLayout.
     */
    public static void startActivity(Context context, String fundId) {
        Intent intent = new Intent(context, FinancialDetailActivity.class);
        intent.putExtra("fund_id", fundId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout(View subView) {
        super.initLayout(subView);
        // Binding must come before the chart setup below, which dereferences the bound
        // mCbFundWorth.
        ButterKnife.bind(this, subView);
        mFundId = getIntent().getStringExtra("fund_id");
        initLineChart();
        // The page stays in the loading state until onDetailInfo switches it to success or
        // onDetailInfoError switches it to error.
        setState(IStateView.ViewState.LOADING);
    }

    private void initLineChart() {
        mCbFundWorth.setNoDataTextColor(getResources().getColor(R.color.light_text_3));
        mCbFundWorth.setDescription(null);
        // Only horizontal drag and zoom are allowed, so the percentage scale stays fixed while the
        // user moves through dates.
        mCbFundWorth.setDragEnabled(true);
        mCbFundWorth.setScaleYEnabled(false);
        mCbFundWorth.setScaleXEnabled(true);
        mCbFundWorth.setNoDataText(getResources().getString(R.string.loading_data));
        mCbFundWorth.getLegend().setEnabled(false);
        mXAxisFundWorth = mCbFundWorth.getXAxis();
        mXAxisFundWorth.setDrawLabels(true);
        mXAxisFundWorth.setDrawGridLines(false);
        mXAxisFundWorth.setDrawAxisLine(false);
        mXAxisFundWorth.setTextColor(getResources().getColor(R.color.light_text_3));
        mXAxisFundWorth.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxisFundWorth.setGridColor(getResources().getColor(R.color.common_divide_line));
        mXAxisFundWorth.setAxisLineColor(getResources().getColor(R.color.common_divide_line));
        mXAxisFundWorth.setAvoidFirstLastClipping(true);
        mXAxisFundWorth.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Negative x values are clamped to 0 and the float is truncated to an index. With
                // 5 labels, 2.7 gives label 2 and 5.0 gives "", and an empty list always gives "".
                // The modulo never changes an index that has already passed the size check.
                float offValue = value >= 0 ? value : 0;
                return offValue < xLabel.size() ? xLabel.get((int) offValue % xLabel.size()) : "";
            }
        });

        // The right axis carries the visible percent labels and grid, with exactly 3 evenly spaced
        // labels forced.
        mAxisRightFundWorth = mCbFundWorth.getAxisRight();
        mAxisRightFundWorth.setDrawGridLines(true);
        mAxisRightFundWorth.setDrawAxisLine(false);
        mAxisRightFundWorth.setDrawLabels(true);
        mAxisRightFundWorth.setTextColor(getResources().getColor(R.color.light_text_3));
        mAxisRightFundWorth.setGridColor(getResources().getColor(R.color.common_divide_line));
        mAxisRightFundWorth.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        mAxisRightFundWorth.setLabelCount(3, true);
        mAxisRightFundWorth.setValueFormatter(new PercentFormatter());

        // The left axis draws nothing, yet setLineDataSet binds both data sets to it.
        mAxisLeftFundWorth = mCbFundWorth.getAxisLeft();
        mAxisLeftFundWorth.setDrawLabels(false);
        mAxisLeftFundWorth.setDrawGridLines(false);
        mAxisLeftFundWorth.setDrawAxisLine(false);
        mAxisLeftFundWorth.setGridColor(getResources().getColor(R.color.common_divide_line));
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Without a presenter nothing is requested and the chart keeps its current content.
        if (presenter == null) return;
        presenter.fetchDetail(this, mFundId);
        // Asks FundRiskHelper to refresh its risk information each time the page loads.
        FundRiskHelper.INSTANCE.refreshRiskInfo(false);

        // Old lines are cleared and the zoom is reset before the worth request. A failed reload
        // then shows loading text instead of stale data, and onFundWorthError takes its no-data
        // branch.
        mCbFundWorth.setNoDataText(getResources().getString(R.string.loading_data));
        mCbFundWorth.clear();
        mCbFundWorth.fitScreen();
        presenter.fetchWorth(this, mFundId);
    }

    public void onAdPics(List<String> pics) {

    }

    @Override
    public void onDetailInfo(final FinancialDetailResultNew financialDetailResult) {
        // Stored before the try, so the record is kept even if filling the views fails.
        mFundDetailInfo = financialDetailResult;
        try {
            // Success is set first, so an exception further down leaves the later views and fields
            // unfilled while the page still shows.
            setState(IStateView.ViewState.SUCCESS);
            ImageLoaderManager.INSTANCE.loadPlaceholder(financialDetailResult.fundIconUrl, R.drawable.ic_placeholder, ivFundLogo);
            tvFundName.setText(financialDetailResult.fundChName);
            tvCompanyName.setText(financialDetailResult.fundEnName);
            tvYieldValue.setText(NumberFormatter.formatPercent2(financialDetailResult.appointmentRatio));
            tvTermValue.setText(financialDetailResult.lockTerm);
            // The label template receives the currency name looked up from the fund's currency
            // code.
            tvMinBuyLabel.setText(String.format(getResources().getString(R.string.min_buy_currency),
                    TradeFormatUtils.getCurrencyNameByCode(financialDetailResult.currency)));
            tvMinBuyValue.setText(NumberFormatter.formatShort(financialDetailResult.minSubscribeAmount, false));
            tvDetailFundName.setText(financialDetailResult.fundChName);
            tvDetailFundCode.setText(financialDetailResult.fundCode);
            tvDetailFundManager.setText(financialDetailResult.fundManager);
            tvDetailFundTrusteeAgency.setText(financialDetailResult.trusteeAgency);
            mTvFundRiskGrade.setText(financialDetailResult.riskLvl);

            // The trade button's state and text come from the status pair;
            // goToFinancialApplyActivity evaluates the same pair again at click time.
            mFundStatusHelper.updateState(mFundDetailInfo.status, mFundDetailInfo.applyStatus);
            tvTrade.setEnabled(mFundStatusHelper.clickable);
            tvTrade.setText(mFundStatusHelper.buttonText);

            // mDocUrl is assigned before the parse. A non-numeric riskLvl therefore still keeps
            // the document URL, but mProductRisk stays at its previous value and the exception is
            // only logged.
            mDocUrl = financialDetailResult.docUrl;
            mProductRisk = Integer.parseInt(financialDetailResult.riskLvl);
        } catch (Exception e) {
            LogUtils.e("onDetailInfo = " + e.getMessage());
        }
    }

    @Override
    public void onDetailInfoError(Throwable throwable) {
        setState(IStateView.ViewState.ERROR);
    }

    @Override
    public void onFundWorth(FundWorthInfo fundEstimateInfo) {
        try {
            String label = fundEstimateInfo.label;
            // The heading keeps its layout text when the response label is empty or null.
            if (!TextUtils.isEmpty(label)) {
                tvHistoricalNetWorth.setText(String.format(getResources().getString(R.string.historical_net_worth_label), label));
            }
            // A null or empty list replaces the loading text with the empty text, and invalidate
            // redraws the chart so that text appears.
            if (fundEstimateInfo.list != null && fundEstimateInfo.list.size() > 0) {
                setFundWorthLine(fundEstimateInfo.list);
            } else {
                mCbFundWorth.setNoDataText(getResources().getString(R.string.empty_default));
                mCbFundWorth.invalidate();
            }
        } catch (Exception e) {
            mCbFundWorth.setNoDataText(getResources().getString(R.string.empty_default));
            mCbFundWorth.invalidate();
            LogUtils.e("onFundWorth" + e);
        }
    }

    /**
     * Rebuilds xLabel and two entry lists from the same beans, so index i is both the x value and
     * the label position. The first list uses oneChg and stores the date, reformatted from
     * yyyy-MM-dd to MM-dd, as entry data; the second uses otherChg. Both strings go through
     * Float.valueOf, so null or non-numeric text throws into onFundWorth's catch.
     */
    private void setFundWorthLine(List<FundWorthInfo.ListBean> listbeans) {
        ArrayList<Entry> currentHistoryFundValues = new ArrayList<>();
        ArrayList<Entry> hsiValues = new ArrayList<>();
        xLabel.clear();
        for (int i = 0; i < listbeans.size(); i++) {
            xLabel.add(listbeans.get(i).date);
            FundWorthInfo.ListBean listBean = listbeans.get(i);

            currentHistoryFundValues.add(new Entry(i, Float.valueOf(listBean.oneChg),
                    DateUtils.convertDate(listBean.date, "yyyy-MM-dd", "MM-dd")));
            hsiValues.add(new Entry(i, Float.valueOf(listBean.otherChg)));
        }

        // At most 4 forced x labels: 10 points give 4 labels and 3 points give 3.
        int requestCount = Math.min(currentHistoryFundValues.size(), 4);

        mXAxisFundWorth.setLabelCount(requestCount, true);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        ILineDataSet currentMinuteDataSet = setLineDataSet(currentHistoryFundValues, false);
        ILineDataSet hsiDataSet = setLineDataSet(hsiValues, true);
        dataSets.add(currentMinuteDataSet);
        dataSets.add(hsiDataSet);

        LineData lineData = new LineData(dataSets);
        CombinedData data = new CombinedData();
        data.setData(lineData);
        mCbFundWorth.setData(data);
        // Runs after setData so that moveViewToX scrolls over the new entries.
        setViewPortHandler(mCbFundWorth, listbeans.size());
        mCbFundWorth.notifyDataSetChanged();
        mCbFundWorth.invalidate();
    }

    /**
     * Caps the X scale limit at 1, multiplies the touch matrix by 20 horizontally, then moves to x
     * = size - 1, the last entry's index, so the newest date is in view.
     */
    private void setViewPortHandler(CombinedChart combinedChart, int size) {
        ViewPortHandler viewPortHandlerChart = combinedChart.getViewPortHandler();
        viewPortHandlerChart.setMaximumScaleX(1f);
        viewPortHandlerChart.getMatrixTouch().postScale(20f, 1f);
        combinedChart.moveViewToX(size - 1);
    }

    /**
     * Both lines share one style and differ only in label and colour. Each is bound to the hidden
     * left axis, with highlight, value text, fill and circles turned off.
     */
    private ILineDataSet setLineDataSet(ArrayList<Entry> values, boolean isHsiLine) {
        LineDataSet lineDataSet;
        if (isHsiLine) {
            lineDataSet = new LineDataSet(values, "HsiLine");
            lineDataSet.setColor(getResources().getColor(R.color.price_line));
        } else {
            lineDataSet = new LineDataSet(values, "currentFundLine");
            lineDataSet.setColor(getResources().getColor(R.color.average_line));

        }
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        return lineDataSet;
    }

    private float culcMaxscale(float scale) {
        float valCount = 127;
        float yearCount = 5;
        float mxaScale = scale / valCount * yearCount;
        return mxaScale;
    }

    /**
     * If the chart already holds line data, the data stays and only a toast reports the failure;
     * otherwise the error text becomes the chart's no-data text.
     */
    @Override
    public void onFundWorthError(Throwable throwable) {
        try {
            if (mCbFundWorth.getLineData() != null) {
                ToastUtils.showToast(this, getResources().getString(R.string.request_error_title));
            } else {
                mCbFundWorth.setNoDataText(getResources().getString(R.string.request_error_title));
                mCbFundWorth.invalidate();
            }
        } catch (Exception e) {
            LogUtils.e("onFundWorthError" + e);
        }
    }

    @OnClick({R.id.tv_trade, R.id.tv_capital_safe, R.id.tv_account_safe, R.id.tv_investment_safe,
            R.id.si_fund_file, R.id.si_service, R.id.rlShare, R.id.rlConsult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_trade:
                // checkProductRisk runs first with mProductRisk as it stands. The apply screen
                // opens only if that returns true and a risk level has been parsed, which also
                // means mFundDetailInfo is set.
                if (FundRiskHelper.INSTANCE.checkProductRisk(this, mProductRisk, true) && mProductRisk != -1) {
                    goToFinancialApplyActivity();
                }
                break;
            case R.id.tv_capital_safe:
            case R.id.tv_account_safe:
            case R.id.tv_investment_safe:
                AccountPageLauncher.openFundSafety(this);
                break;
            // Opens the document URL from the last detail response, or the initial empty string if
            // none has arrived.
            case R.id.si_fund_file:
                AdvancedWebActivity.startActivity(this,
                        ResUtils.getString2(R.string.title_fund_file),
                        mDocUrl);
                break;
            case R.id.si_service:
                AccountPageLauncher.openFundQuestion(FinancialDetailActivity.this);
                break;
            case R.id.rlShare:
                ShareHelper.showShareDialog(this, getResources().getString(R.string.app_name), "", "https://a.app.qq.com/dom/micro/open.jsp?pkgname=com.bs.trade");
                break;
            case R.id.rlConsult:
                DialogHelper.showFinancialConsultDialog((Context) this);
                break;
        }
    }

    /**
     * Works out orderType again from the stored status pair before launching, then passes the fund
     * id with two empty strings.
     */
    private void goToFinancialApplyActivity() {
        mFundStatusHelper.updateState(mFundDetailInfo.status, mFundDetailInfo.applyStatus);
        FinancialApplyActivity.startActivity(this, mFundStatusHelper.orderType, mFundId, "", "");
    }

    /**
     * Delivered on the main thread. Only a pair whose second value is 0 triggers a new detail
     * request, and the chart is left untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntPair refreshEval) {
        if (refreshEval.second == 0 && presenter != null) {
            presenter.fetchDetail(this, mFundId);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_financial_detail;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }
}
