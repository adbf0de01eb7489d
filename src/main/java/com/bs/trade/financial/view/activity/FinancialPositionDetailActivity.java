/*
 * Shows one fund position held by the user and refreshes it from the presenter. initLayout binds
 * the views, reads the fund and balance ids from the launching Intent, builds a two-page pager
 * (revenue and order records), wires pull-to-refresh and the apply button, then triggers the first
 * load. The presenter answers through onPositionDetailSuccess or onPositionDetailFailed. Success
 * fills the header and stores the switch, type, URL and help-text fields that the click handlers
 * read later. Several EventBus events also trigger a reload, and a refresh posts an event of its
 * own.
 */
package com.bs.trade.financial.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.utils.DecimalParser;
import com.tellabex.common.utils.image.loader.ImageLoader;
import com.tellabex.common.view.CustomViewPager;
import com.tellabex.common.view.FragmentTitleAdapter;
import com.bs.trade.R;
import com.bs.trade.financial.event.CodeEvent;
import com.bs.trade.financial.presenter.FinancialPositionPresenter;
import com.bs.trade.financial.helper.CurrencyHelper;
import com.bs.trade.financial.helper.event.FinancialAssetChangeEvent;
import com.bs.trade.financial.helper.event.FinancialPositionEvent;
import com.bs.trade.financial.helper.event.ScrollToTopEvent;
import com.bs.trade.financial.model.bean.FinancialPositionDetail;
import com.bs.trade.financial.view.FinancialPositionDetailView;
import com.bs.trade.financial.view.fragment.FinancialOrderListFragment;
import com.bs.trade.financial.view.fragment.PositionRevenueFragment;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.helper.AmountFormatter;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.widget.ConfirmDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jakewharton.rxbinding.view.RxView;
import com.qiniu.format.PriceFormatter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * @desction：理财持仓详情
 */
public class FinancialPositionDetailActivity extends BaseActivity<FinancialPositionPresenter> implements FinancialPositionDetailView {

    @BindView(R.id.iv_financial_icon)
    ImageView ivFinancialIcon;
    @BindView(R.id.tv_financial_name)
    TextView tvFinancialName;
    @BindView(R.id.tv_financial_description)
    TextView tvFinancialDescription;
    @BindView(R.id.tv_market_value_title)
    TextView tvMarketValueTitle;
    @BindView(R.id.tv_market_value)
    TextView tvMarketValue;
    @BindView(R.id.tv_latest_date)
    TextView tvLatestRevenueDate;
    @BindView(R.id.tv_latest_revenue)
    TextView tvLatestRevenue;
    @BindView(R.id.tv_total_revenue)
    TextView tvTotalRevenue;
    @BindView(R.id.tl_details)
    SlidingTabLayout tlDetails;
    @BindView(R.id.vp_details)
    CustomViewPager vpDetails;
    @BindView(R.id.tv_latest_nav)
    TextView tvLatestNav;
    @BindView(R.id.tv_latest_nav_date)
    TextView tvLatestNavDate;
    @BindView(R.id.tv_position_share)
    TextView tvPositionShare;
    @BindView(R.id.tv_redeem_date)
    TextView tvRedeemDate;
    @BindView(R.id.tv_redeem_date_title)
    TextView tvRedeemDateTitle;
    @BindView(R.id.v_divider_5)
    View vDivider5;
    @BindView(R.id.rl_raise_interest_rates)
    RelativeLayout rlRaiseInterestRates;
    @BindView(R.id.tv_raise_rates_days)
    TextView tvRaiseRatesDays;
    @BindView(R.id.tv_acc_raise_rates)
    TextView tvAccRaiseRates;
    @BindView(R.id.tv_enable_unit)
    TextView tvEnableUnit;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.tv_apply_tip)
    TextView tvApplyTip;
    @BindView(R.id.rl_apply)
    RelativeLayout rlApply;
    @BindView(R.id.tv_redeem)
    TextView tvRedeem;
    @BindView(R.id.tv_redeem_tip)
    TextView tvRedeemTip;
    @BindView(R.id.rl_redeem)
    RelativeLayout rlRedeem;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout recyclerRefreshLayout;


    /**
     * Pager adapter holding the revenue and order fragments in that order; its tab indices 0 and 1
     * are the positions checked in the tab listener.
     */
    FragmentTitleAdapter mAdapter;
    private String mFundId, mBalanceId; // 持仓的fundId 和balanceId
    private Unbinder unbinder;
    /**
     * Only the exact string "1" counts as on; null (before the first successful load) or any other
     * value leaves the matching click handler doing nothing.
     */
    private String mApplySwitch, mRedeemSwitch; // 申购和赎回按钮开关
    /**
     * Read only by the product-info click; a value that is neither COMPOSITE nor SINGLE makes that
     * click do nothing.
     */
    private String mFundType; // 组合：COMPOSITE 单品：SINGLE
    private String mGoPageUrl; // 跳转链接
    /**
     * Starts empty so the help icon shows no dialog until a load with the interest-rate flag set
     * stores text here.
     */
    private String mAddInterestCopyWriting = ""; // 提息文案
    private String mFinancialName; // 产品名称
    PositionRevenueFragment mRevenueFragment;
    FinancialOrderListFragment mEntrustFragment; // 委托记录


    /**
     * Callers must pass both ids; initLayout reads them back under the same "fund_id" and
     * "balance_id" keys and hands them to the fragments and the presenter.
     */
    public static void startActivity(Context context, String fundId, String balanceId) {
        context.startActivity(
                new Intent(context, FinancialPositionDetailActivity.class)
                        .putExtra("fund_id", fundId)
                        .putExtra("balance_id", balanceId)
        );
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_financial_position_detail;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings created in initLayout; the binder throws if unbind
        // runs a second time.
        unbinder.unbind();
    }

    @Override
    public void initLayout(View bindView) {
        super.initLayout(bindView);
        // Binding has to come first, because every following step uses the injected views.
        unbinder = ButterKnife.bind(this, bindView);
        mFundId = getIntent().getStringExtra("fund_id");
        mBalanceId = getIntent().getStringExtra("balance_id");
        List<Fragment> fragments = new ArrayList<>();
        // Both fragments get the same fund and balance ids, so the two tabs describe the same
        // position as the header.
        mRevenueFragment = PositionRevenueFragment.newInstance(mFundId, mBalanceId);
        mEntrustFragment = FinancialOrderListFragment.newInstance(false, mFundId, mBalanceId, null, false);
        fragments.add(mRevenueFragment);
        fragments.add(mEntrustFragment);
        mAdapter = new FragmentTitleAdapter(getSupportFragmentManager(), fragments);
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.revenue_details));
        titles.add(getString(R.string.entrust_details));
        mAdapter.setTitles(titles);
        vpDetails.setAdapter(mAdapter);
        // With only two pages, a limit of 1 keeps whichever page is not showing alive, so
        // switching tabs does not rebuild either fragment.
        vpDetails.setOffscreenPageLimit(1);
        tlDetails.setViewPager(vpDetails);
        recyclerRefreshLayout.setRefreshHeader(getRefreshHeader());
        recyclerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads the header through the presenter, and the posted CodeEvent with
                // code 1201 goes out to any other subscribers on the bus; the spinner is stopped
                // in the success or failure callback.
                FinancialPositionDetailActivity.this.onLoadData();
                EventBus.getDefault().post(new CodeEvent(1201));

            }
        });
        // The apply row is not in the @OnClick list, so its clicks come only through this RxView
        // stream, which passes through e and b with the arguments shown before reaching call; the
        // subscription is registered with addSubscription.
        addSubscription(RxView.clicks(rlApply)//申购按钮
                .e(1L, TimeUnit.SECONDS)
                .b(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Applying opens the web page only when the apply switch is "1" and the
                        // server sent a jump URL; otherwise the tap is ignored even though the row
                        // stays clickable.
                        if (TextUtils.equals("1", mApplySwitch) && !TextUtils.isEmpty(mGoPageUrl)) {
                            AdvancedWebActivity.startActivity(FinancialPositionDetailActivity.this, null, mGoPageUrl);
                        }
                    }
                }));
        tlDetails.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // getTop is zero or negative while the app bar scrolls away, so its absolute value
                // below the total scroll range means the bar is not fully collapsed; only then is
                // a ScrollToTopEvent posted, with 3 for tab 0 and 1 for tab 1.
                if (Math.abs(appBarLayout.getTop()) < appBarLayout.getTotalScrollRange()) {
                    if (position == 0) {
                        EventBus.getDefault().post(new ScrollToTopEvent(3));
                    } else if (position == 1) {
                        EventBus.getDefault().post(new ScrollToTopEvent(1));
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The first request is sent only after the ids are read and the views are bound, since
        // onLoadData uses both.
        onLoadData();
    }

    @Override
    public void onLoadData() {
        // Nothing is requested while the presenter is null, so no callback arrives and a running
        // refresh is not finished.
        if (null != presenter) {
            presenter.requestPositionDetail(this, mFundId, mBalanceId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinancialAssetChangeEvent event) {
        // Only types 1 and 2 trigger a reload; other asset-change types are ignored here.
        if (event.type == 2 || event.type == 1) {
            onLoadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinancialPositionEvent event) {
        // Only type 1 of this event reloads the position.
        if (event.type == 1) {
            onLoadData();
        }
    }


    @Override
    public void onPositionDetailSuccess(FinancialPositionDetail positionDetail) {

        // The refresh spinner is stopped before anything else, so even a null detail ends the
        // pull-to-refresh while leaving the views unchanged.
        recyclerRefreshLayout.finishRefresh();
        if (null != positionDetail) {
            mFinancialName = positionDetail.getFundChShortName();
            mApplySwitch = positionDetail.getSubSwitch(); // 申购开关
            mRedeemSwitch = positionDetail.getRedSwitch(); // 赎回开关
            mFundType = positionDetail.getFundGroupType(); // 组合类型
            mGoPageUrl = positionDetail.getGoPageUrl(); // 跳转链接
            // The tip is made visible here because the failure path may have hidden it.
            tvApplyTip.setVisibility(View.VISIBLE);
            // Each success calls setButtonStyle twice, once for apply and once for redeem, so both
            // rows always match the latest switches.
            if (TextUtils.equals("1", mApplySwitch)) { // 申购处理
                setButtonStyle(true, true);
                // An empty original rate becomes an empty string, while the current rate is always
                // formatted, so the tip may end with nothing to strike through.
                String orgRate = TextUtils.isEmpty(positionDetail.getOrgSubFeeRate()) ? "" : AmountFormatter.formatRate((Object) positionDetail.getOrgSubFeeRate());
                String currRate = AmountFormatter.formatRate((Object) positionDetail.getCurrSubFeeRate());
                String buyTip = String.format(getString(R.string.buy_with_rate), currRate, orgRate);
                Spannable spannable = new SpannableString(buyTip);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                // The strikethrough starts one character after the current rate inside the
                // formatted tip, so it covers only the original rate that follows. For a tip such
                // as "Rate 0.10% 1.00%", the current rate "0.10%" is found at index 5, so the span
                // starts at 5 + 5 + 1 = 11 and strikes "1.00%".
                int spanStart = buyTip.indexOf(currRate) + currRate.length() + 1;
                // When the original rate is empty and the current rate ends the tip, the start
                // lands one past the end; clamping to the length gives an empty span instead of an
                // out-of-range index.
                spanStart = spanStart > buyTip.length() ? buyTip.length() : spanStart;
                spannable.setSpan(strikethroughSpan, spanStart, buyTip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvApplyTip.setText(spannable);
            } else {
                setButtonStyle(true, false);
                tvApplyTip.setText(positionDetail.getSubCloseReason());
            }
            // The redeem tip is shown only while redeeming is closed, and then it carries the
            // close reason.
            if (TextUtils.equals("1", mRedeemSwitch)) { // 赎回开关
                setButtonStyle(false, true);
                tvRedeemTip.setVisibility(View.GONE);
            } else {
                setButtonStyle(false, false);
                tvRedeemTip.setVisibility(View.VISIBLE);
                tvRedeemTip.setText(positionDetail.getRedCloseReason());
            }
            tvFinancialName.setText(positionDetail.getFundChShortName()); // 产品名称
            tvFinancialDescription.setText(positionDetail.getCompanyEnShortName()); // 产品描述
            ImageLoader.load(positionDetail.getFundIconUrl(), R.drawable.ic_placeholder, ivFinancialIcon); // 基金公司icon
            // The title embeds the currency label for the position's currency; the failure path
            // puts "--" in the same slot.
            tvMarketValueTitle.setText(String.format(getString(R.string.position_market_value), CurrencyHelper.getCurrencyLabel(positionDetail.getCurrency()))); // 持仓市值
            tvLatestRevenueDate.setText(positionDetail.getLastedProfitDate()); // 最新收益日期
            tvMarketValue.setText(AmountFormatter.formatAmount(positionDetail.getMktVal()));
            // The same formatted string feeds the sign prefix, the text colour and the displayed
            // amount, so sign and colour are taken from one value; the total revenue below is
            // built the same way.
            String latestRevenue = AmountFormatter.formatValue(PriceFormatter.format(DecimalParser.parse(positionDetail.getLastedProfit()), 2, true));
            String v = AmountFormatter.getSignPrefix(latestRevenue); // 前缀
            tvLatestRevenue.setTextColor(ColorHelper.getValueColor(latestRevenue, ColorHelper.getColor(R.color.light_text_1)));
            tvLatestRevenue.setText(v + AmountFormatter.formatAmount(latestRevenue));

            String accRevenue = AmountFormatter.formatValue(PriceFormatter.format(DecimalParser.parse(positionDetail.getAccumulateProfit()), 2, true));
            String prefix = AmountFormatter.getSignPrefix(accRevenue); // 前缀
            tvTotalRevenue.setTextColor(ColorHelper.getValueColor(accRevenue, ColorHelper.getColor(R.color.light_text_1)));
            tvTotalRevenue.setText(prefix + AmountFormatter.formatAmount(accRevenue));
            // A missing net value shows "--" rather than a formatted empty value.
            tvLatestNav.setText(TextUtils.isEmpty(positionDetail.getUnitNav()) ? "--" : AmountFormatter.formatPrice(positionDetail.getUnitNav()));
            tvLatestNavDate.setText(positionDetail.getNavDate());
            tvPositionShare.setText(AmountFormatter.formatAmount(positionDetail.getHoldUnits()));
            // The redeem date and its title are hidden or shown together, so the title never
            // appears without a date.
            if (TextUtils.isEmpty(positionDetail.getEarliestRedDate())) {
                tvRedeemDate.setVisibility(View.GONE);
                tvRedeemDateTitle.setVisibility(View.GONE);
            } else {
                tvRedeemDate.setVisibility(View.VISIBLE);
                tvRedeemDateTitle.setVisibility(View.VISIBLE);
                tvRedeemDate.setText(positionDetail.getEarliestRedDate());
            }
            tvEnableUnit.setText(AmountFormatter.formatAmount(positionDetail.getAvailableUnits())); // 可用份额
            // Only flag "1" shows the rate-boost block and its divider. When the block is hidden,
            // mAddInterestCopyWriting is not reassigned and keeps any value stored earlier.
            if (TextUtils.equals(positionDetail.getAddInterestRateFlag(), "1")) { // 是否展示加息区域
                vDivider5.setVisibility(View.VISIBLE);
                rlRaiseInterestRates.setVisibility(View.VISIBLE);
                tvRaiseRatesDays.setText(
                        TextUtils.isEmpty(positionDetail.getAddInterestRateDays())
                                ? "--" : String.format(getString(R.string.raise_day), positionDetail.getAddInterestRateDays())
                ); // 加息截至期限
                tvAccRaiseRates.setText(AmountFormatter.formatAmount(positionDetail.getAddInterestRateProfit())); // 累计加息收益
                mAddInterestCopyWriting = positionDetail.getAddInterestRateCopywriting(); // 加息弹窗文案
            } else {
                vDivider5.setVisibility(View.GONE);
                rlRaiseInterestRates.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据标记设置按钮风格
     * Set button style according to the flag
     */
    private void setButtonStyle(boolean isApply, boolean isActive) {
        // isApply picks the row (apply or redeem) and isActive picks the look; the active and
        // inactive styles only change colours and backgrounds, not clickability.
        if (isApply) {
            if (isActive) {
                rlApply.setBackgroundResource(R.drawable.sl_trade_drawer_orange_button);
                tvApply.setTextColor(ColorHelper.getColor(R.color.ui_text_in_button));
                tvApplyTip.setTextColor(ColorHelper.getColor(R.color.ui_text_in_button));
            } else {
                rlApply.setBackgroundResource(R.color.ui_assist_alpha);
                tvApply.setTextColor(ColorHelper.getColor(R.color.ui_dot_not_choose));
                tvApplyTip.setTextColor(ColorHelper.getColor(R.color.ui_dot_not_choose));
            }
        } else {
            if (isActive) {
                rlRedeem.setBackgroundResource(R.drawable.sl_ui_primary);
                tvRedeem.setTextColor(ColorHelper.getColor(R.color.ui_text_in_button));
                tvRedeemTip.setTextColor(ColorHelper.getColor(R.color.ui_text_in_button));
            } else {
                rlRedeem.setBackgroundResource(R.color.ui_primary_alpha);
                tvRedeem.setTextColor(ColorHelper.getColor(R.color.ui_dot_not_choose));
                tvRedeemTip.setTextColor(ColorHelper.getColor(R.color.ui_dot_not_choose));
            }
        }
    }

    @Override
    public void onPositionDetailFailed() {

        // Stops the spinner in the same way as the success path.
        recyclerRefreshLayout.finishRefresh();
        // Placeholders are written only while the market value is still empty, so a failure after
        // an earlier load has filled it leaves the old figures on screen.
        if (TextUtils.isEmpty(tvMarketValue.getText().toString())) {
            tvMarketValueTitle.setText(String.format(getString(R.string.position_market_value), "--")); // 持仓市值
            tvMarketValue.setText("--");
            tvLatestRevenue.setText("--");
            tvLatestRevenue.setTextColor(ColorHelper.getColor(R.color.light_text_1));
            tvTotalRevenue.setText("--");
            tvTotalRevenue.setTextColor(ColorHelper.getColor(R.color.light_text_1));
            tvLatestNav.setText("--");
            tvPositionShare.setText("--");
            tvEnableUnit.setText("--");
            tvRedeemDate.setText("--");
            tvLatestRevenueDate.setText("--");
            tvLatestNavDate.setText("--");
            // Resets the apply label and hides both tips, so no stale fee or close reason is shown
            // next to the placeholders.
            tvApply.setText(getString(R.string.normal_buy));
            tvApplyTip.setVisibility(View.GONE);
            tvRedeemTip.setVisibility(View.GONE);
        }
    }


    /**
     * The redeem row, available-units text, product-info area and help icon all route here; the
     * apply row is handled by the Rx subscription in initLayout.
     */
    @OnClick({R.id.rl_redeem, R.id.tv_enable_unit, R.id.cl_financial_info, R.id.iv_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_financial_info: // 跳转到理财产品详情
                // Composite products need a jump URL and open as a web page; single products open
                // the native detail screen with only the fund id.
                if (TextUtils.equals("COMPOSITE", mFundType) && !TextUtils.isEmpty(mGoPageUrl)) {
                    AdvancedWebActivity.startActivity(this, null, mGoPageUrl);
                } else if (TextUtils.equals("SINGLE", mFundType)) {
                    FinancialDetailActivity.startActivity(this, mFundId);
                }
                break;
            case R.id.iv_help: // 帮助按钮
                // Returning here skips the dialog when no boost text has been loaded.
                if (TextUtils.isEmpty(mAddInterestCopyWriting)) {
                    return;
                }
                new ConfirmDialog(this).setMessage(mAddInterestCopyWriting).setPositiveButton(R.string.ok, null).show();
                break;

            case R.id.rl_redeem: // 赎回按钮
                // Redeeming starts only when the redeem switch is "1"; the row stays tappable when
                // closed, but the tap does nothing.
                if (TextUtils.equals("1", mRedeemSwitch)) {
                    FinancialRedeemActivity.startActivity(this, mFundId, mBalanceId);
                }
                break;
            case R.id.tv_enable_unit: // 可用份额
                // The available-units tip is a fixed string resource, independent of the loaded
                // data.
                new ConfirmDialog(this).setMessage(getString(R.string.enable_unit_tip)).setPositiveButton(R.string.ok, null).show();
                break;
        }
    }

}
