/*
 * Shows today's capital flow for one asset as a pie chart and four rows (main and retail inflow
 * and outflow), each giving a percent and a short amount. newInstance stores the market, asset id
 * and asset type, and initLayout reads them back. Each time the fragment becomes visible it
 * requests fresh data from QuotationApi and handles the result on the main thread; going invisible
 * calls cancelSubscription. ColorHelper's up/down scheme supplies both a color int for the text
 * and a color resource for the chart slice of each category. When all four amounts are zero, a
 * neutral gray ring is drawn instead.
 */
package com.bs.trade.quotation.view.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.bean.TodayCapitalFlowBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.net.QuotationSubscriber;
import com.bs.trade.quotation.view.widget.PieChart;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @description: 今日资金流向
 */
public class TodayFundFlowFragment extends BaseFragment {

    /**
     * Bundle key for the asset type. The other two arguments use the literal keys "market_type"
     * and "asset_id", and initArgs must read them back with the same strings.
     */
    private static final String ASSET_TYPE = "mAssetType";

    @BindView(R.id.pieChartFundFlow)
    PieChart pieChartFundFlow;
    @BindView(R.id.tvMainInflowDesc)
    TextView tvMainInflowDesc;
    @BindView(R.id.tvMainInflow)
    TextView tvMainInflow;
    @BindView(R.id.tvRetailInflowDesc)
    TextView tvRetailInflowDesc;
    @BindView(R.id.tvRetailInflow)
    TextView tvRetailInflow;
    @BindView(R.id.tvMainOutflowDesc)
    TextView tvMainOutflowDesc;
    @BindView(R.id.tvMainOutflow)
    TextView tvMainOutflow;
    @BindView(R.id.tvRetailOutflowDesc)
    TextView tvRetailOutflowDesc;
    @BindView(R.id.tvRetailOutflow)
    TextView tvRetailOutflow;

    private MarketType mMarketType;
    private String mAssetId;
    private String mAssetType;

    /**
     * Always create the fragment through this factory: initArgs calls getArguments() without a
     * null check.
     */
    public static TodayFundFlowFragment newInstance(MarketType marketType, String assetId, String assetType) {
        Bundle args = new Bundle();
        args.putSerializable("market_type", marketType);
        args.putString("asset_id", assetId);
        args.putString(ASSET_TYPE, assetType);
        TodayFundFlowFragment fragment = new TodayFundFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_today_fund_flow;
    }

    @Override
    public void initLayout(View root) {
        super.initLayout(root);
        ButterKnife.bind(this, root);
        // updateTodayFundFlow reads these fields. If the arguments carry an empty asset id, no
        // request is ever made.
        initArgs();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Every time the fragment becomes visible it starts a new request, so the figures are
        // refreshed each time it is shown.
        updateTodayFundFlow();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Paired with the addSubscription call in updateTodayFundFlow, so a hidden fragment does
        // not keep its request open.
        cancelSubscription();
    }

    private void initArgs() {
        mMarketType = (MarketType) getArguments().getSerializable("market_type");
        mAssetId = getArguments().getString("asset_id");
        mAssetType = getArguments().getString(ASSET_TYPE);
    }

    private void updateTodayFundFlow() {
        // Without an asset id nothing is requested, and the views keep whatever they last showed.
        if (TextUtils.isEmpty(mAssetId)) {
            return;
        }
        addSubscription(QuotationApi.getInstance().getTodayCapitalFlow(mMarketType, mAssetId, mAssetType)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QuotationSubscriber<TodayCapitalFlowBean>() {

                    @Override
                    public void onSuccess(TodayCapitalFlowBean bean) {
                        // A null bound view means the bindings are already gone, so the result is
                        // dropped instead of touching views.
                        if (pieChartFundFlow == null) { // view is null
                            return;
                        }
                        setPieChartData(pieChartFundFlow, bean);
                        setState(IStateView.ViewState.SUCCESS);
                    }
                }));
    }

    private void setPieChartData(PieChart pieChart, TodayCapitalFlowBean capitalFlow) {
        // The four amounts serve twice: as the values shown in the rows and as the slice ratios of
        // the chart.
        float mInflow = ObjectConverter.toFloat(capitalFlow.getMainInflow());
        float mOutflow = ObjectConverter.toFloat(capitalFlow.getMainOutflow());
        float rInflow = ObjectConverter.toFloat(capitalFlow.getRetailInflow());
        float rOutflow = ObjectConverter.toFloat(capitalFlow.getRetailOutflow());

        // Exact zero checks: amounts of 0, 0, 0 and 0.01 still count as data and draw the
        // four-slice chart.
        boolean isNoData = Float.compare(mInflow, 0) == 0
                && Float.compare(mOutflow, 0) == 0
                && Float.compare(rInflow, 0) == 0
                && Float.compare(rOutflow, 0) == 0;

        // Each category keeps two forms of its color: the int is applied to the text and dot now,
        // and the resource id is passed to the pie chart below, which takes resource ids.
        int mainInflowColor = ColorHelper.getUpColor();
        int mainInflowResource = ColorHelper.getUpColorRes();
        // The left compound drawable of each description view is cast to GradientDrawable and
        // recolored, so the layout must give these TextViews a shape drawable on the left.
        tvMainInflowDesc.setTextColor(mainInflowColor);
        ((GradientDrawable) tvMainInflowDesc.getCompoundDrawables()[0]).setColor(mainInflowColor);
        tvMainInflow.setText(formatFlowData(capitalFlow.getMainInflowPercent(), mInflow));
        tvMainInflow.setTextColor(mainInflowColor);

        int mainOutflowColor = ColorHelper.getDownColor();
        int mainOutflowResource = ColorHelper.getDownColorRes();
        tvMainOutflowDesc.setTextColor(mainOutflowColor);
        ((GradientDrawable) tvMainOutflowDesc.getCompoundDrawables()[0]).setColor(mainOutflowColor);
        tvMainOutflow.setText(formatFlowData(capitalFlow.getMainOutflowPercent(), mOutflow));
        tvMainOutflow.setTextColor(mainOutflowColor);

        // The light red and light green resources are resolved through the up/down setting. The
        // retail outflow row below uses the inverted variant of the same pair, so the two retail
        // rows take opposite colors.
        int retailInflowColor = ColorHelper.resolveUpDownColor(R.color.ui_red_light, R.color.ui_green_light);
        int retailInflowResource = ColorHelper.resolveUpDownRes(R.color.ui_red_light, R.color.ui_green_light);
        ((GradientDrawable) tvRetailInflowDesc.getCompoundDrawables()[0]).setColor(retailInflowColor);
        tvRetailInflowDesc.setTextColor(retailInflowColor);
        tvRetailInflow.setText(formatFlowData(capitalFlow.getRetailInflowPercent(), rInflow));
        tvRetailInflow.setTextColor(retailInflowColor);

        int retailOutflowColor = ColorHelper.resolveInvertedUpDownColor(R.color.ui_red_light, R.color.ui_green_light);
        int retailOutflowResource = ColorHelper.resolveInvertedUpDownRes(R.color.ui_red_light, R.color.ui_green_light);
        ((GradientDrawable) tvRetailOutflowDesc.getCompoundDrawables()[0]).setColor(retailOutflowColor);
        tvRetailOutflowDesc.setTextColor(retailOutflowColor);
        tvRetailOutflow.setText(formatFlowData(capitalFlow.getRetailOutflowPercent(), rOutflow));
        tvRetailOutflow.setTextColor(retailOutflowColor);

        // Parallel single-element lists give the chart one title: its text, color resource and
        // size.
        List<String> tvTitles = Collections.singletonList(getString(R.string.today_fund));
        List<Integer> tvTitleColors = Collections.singletonList(R.color.ui_text_2);
        List<Float> tvTitleSizes = Collections.singletonList(14f);

        List<Integer> mColors;
        List<Float> mRatios;
        // With no data, two equal slices (gray_3 and gray_2, ratio 1:1) are drawn so the chart is
        // not blank.
        if (isNoData) {
            mColors = Arrays.asList(R.color.gray_3, R.color.gray_2);
            mRatios = Arrays.asList(1f, 1f);
        } else {
            // 顺序: 主力流入, 散户流入, 主力流出, 散户流出
            mColors = Arrays.asList(mainInflowResource, retailInflowResource, mainOutflowResource, retailOutflowResource);
            // Ratios are the raw amounts, paired index by index with the colors above in the order
            // given by the comment. For example, amounts 300, 100, 200 and 400 map to main in,
            // retail in, main out and retail out.
            mRatios = Arrays.asList(mInflow, rInflow, mOutflow, rOutflow);
        }

        pieChart.setData(mColors, mRatios, tvTitles, tvTitleColors, tvTitleSizes);
    }

    /**
     * Produces "percent / amount". The percent string from the bean is used as is, and the amount
     * is shortened by NumberFormatter.formatShort and then placed into the rmb_suffix string
     * resource.
     */
    private String formatFlowData(String percent, float value) {
        return String.format("%s / %s", percent, getString(R.string.rmb_suffix,
                NumberFormatter.formatShort(value, true)));
    }

    /**
     * The dialog has a message and a single acknowledge button whose action is null.
     */
    private void showTodayFundFlowAlertDialog(Context context, String content) {
        new CustomDialogBuilder(context)
                .setMessageText(content)
                .setPositiveAction(getString(R.string.i_already_konw), null)
                .show();
    }


    /**
     * Tapping the title shows the explanatory text in a dialog. The binding class wires this up
     * with a debounced listener.
     */
    @OnClick(R.id.tvTodayFundFlowTitle)
    public void onClick() {
        showTodayFundFlowAlertDialog(getActivity(), getString(R.string.today_fund_flow_alert));
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    /**
     * Lets outside code request a reload. The request is skipped unless both this fragment and its
     * parent are visible, which matches onInvisible cancelling requests while hidden.
     */
    public void onRefresh() {
        if (isFragmentVisible() && isParentFragmentVisible(this)) {
            updateTodayFundFlow();
        }
    }

    @Override
    public boolean supportChangeSkin() {
        return true;
    }
}
