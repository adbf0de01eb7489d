/*
 * Shows one private-fund holding: its name, icon, market value, latest and total profit, net
 * value, share count, lock period and subscribe time, plus a list of historical values. initLayout
 * binds the views, reads the fund id and position id from the launching intent, sets up the
 * history list and a pager holding one revenue fragment, wires throttled apply and redeem clicks,
 * and then asks the presenter for the detail and the first page of history. The presenter answers
 * through onPositionDetailSuccess or onPositionDetailFailed and requestHistoryValueSuccess. The
 * loaded detail is kept and later handed to the redeem screen, and any IntPair event on the event
 * bus repeats the load.
 */
package com.bs.trade.financial.view.activity.privatefund;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.utils.imageloader.ImageLoaderManager;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.view.NoScrollViewPager;
import com.tellabex.common.view.FragmentListPagerAdapter;
import com.bs.trade.R;
import com.bs.trade.financial.presenter.PositionDetailPresenter;
import com.bs.trade.financial.helper.PeriodUtils;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.model.bean.FinancialPositionDetail;
import com.bs.trade.financial.view.adapter.PositionRevenueAdapter;
import com.bs.trade.financial.view.FinancialPositionView;
import com.bs.trade.financial.view.fragment.privatefund.PositionRevenueFragment;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.qiniu.format.PriceFormatter;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FinancialPositionDetailActivity extends BaseActivity<PositionDetailPresenter> implements FinancialPositionView {

    @BindView(R.id.tv_latest_nav_title)
    TextView tvLatestNavTitle;
    @BindView(R.id.tv_latest_nav_date)
    TextView tvLatestNavDate;
    @BindView(R.id.tv_position_share)
    TextView tvPositionShare;
    @BindView(R.id.tv_lock_time_title)
    TextView tvLockTimeTitle;
    /**
     * Page number passed to loadHistoryValue; the shown code never changes it from 1.
     */
    protected int pageNo = 1;
    protected int pageSize = 20;
    private Unbinder unbinder;
    private String mFinancialName;
    @BindView(R.id.iv_financial_icon)
    ImageView ivFinancialIcon;
    @BindView(R.id.tv_financial_name)
    TextView tvFinancialName;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.tv_financial_description)
    TextView tvFinancialDescription;
    @BindView(R.id.tv_market_value_title)
    TextView tvMarketValueTitle;
    @BindView(R.id.tv_market_value)
    TextView tvMarketValue;
    @BindView(R.id.tv_latest_revenue)
    TextView tvLatestRevenue;
    @BindView(R.id.tv_latest_nav)
    TextView tvLatestNav;
    @BindView(R.id.tv_total_revenue)
    TextView tvTotalRevenue;
    @BindView(R.id.tv_lock_time)
    TextView tvLockTime;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_redeem)
    TextView tvRedeem;

    @BindView(R.id.vp_details)
    NoScrollViewPager vpDetails;
    private PositionRevenueAdapter mRvAdapter;
    @BindView(R.id.rv_history_value)
    RecyclerView rvHistoryValue;
    private String mFundId;
    /**
     * 内容Fragment的适配器
     */
    FragmentListPagerAdapter mAdapter;
    PositionRevenueFragment mRevenueFragment;
    private String mPositionId;

    /**
     * Null until the first non-null detail arrives; until then the redeem click does nothing.
     */
    private FinancialPositionDetail mFinancialPositionDetail = null;

    /**
     * The extra keys must match the ones initLayout reads; the position id travels under
     * "balance_id".
     */
    public static void startActivity(Context context, String fundId, String positionId) {
        Intent intent = new Intent(context, FinancialPositionDetailActivity.class);
        intent.putExtra("fund_id", fundId);
        intent.putExtra("balance_id", positionId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initLayout having run first, since that is where unbinder is assigned.
        unbinder.unbind();
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // Must come before any bound field is touched below.
        unbinder = ButterKnife.bind(this, rootView);

        // Either extra may be null if the activity is started without this class's startActivity;
        // onApplyClicked checks the fund id for emptiness before using it.
        mFundId = getIntent().getStringExtra("fund_id");
        mPositionId = getIntent().getStringExtra("balance_id");

        mRvAdapter = new PositionRevenueAdapter();
        rvHistoryValue.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        rvHistoryValue.setAdapter(mRvAdapter);

        List<Fragment> fragments = new ArrayList<>();
        // The pager's only page gets the same fund and position ids as this screen.
        mRevenueFragment = PositionRevenueFragment.newInstance(mFundId, mPositionId);
		fragments.add(mRevenueFragment);
        mAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        vpDetails.setAdapter(mAdapter);

        // throttleFirst lets the first click in each one-second window through and drops the rest,
        // so taps at 0 ms and 400 ms open the apply screen once.
        addSubscription(RxView.clicks(tvApply)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        onApplyClicked(v);
                    }
                }));

        addSubscription(RxView.clicks(tvRedeem)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        onRedeemClicked(v);
                    }
                }));

        // Runs last so the adapter and views are ready before any presenter callback fills them.
        onLoadData();
    }

    @Override
    public void onLoadData() {

        // Without a presenter nothing loads, and the screen keeps its layout defaults.
        if(presenter != null) {
            presenter.loadPositionDetail(this, mPositionId);
            presenter.loadHistoryValue(this, pageNo, mPositionId);
        }
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Any IntPair event triggers a full reload, whatever values it carries; delivery is on the
     * main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntPair intPair) {
        onLoadData();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_financial_position_detail;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    /**
     * A null detail leaves the screen untouched. Any exception thrown while rendering (for example
     * a non-numeric share string passed to BigDecimal) is reported through CrashReport, and the
     * fields after the failing one keep their earlier text.
     */
    @Override
    public void onPositionDetailSuccess(FinancialPositionDetail financialPositionDetail) {
        if (financialPositionDetail != null) {
            try {
                // Stored before any rendering, so redeem can still open even if a later step
                // throws.
                mFinancialPositionDetail = financialPositionDetail;

                mFinancialName = financialPositionDetail.fundChName;
                tvFinancialName.setText(mFinancialName);
                tvFinancialDescription.setText(financialPositionDetail.fundEnName);

                ImageLoaderManager.INSTANCE.loadPlaceholder(financialPositionDetail.fundIconUrl,
                        R.drawable.ic_placeholder,
                        ivFinancialIcon);
                tvMarketValueTitle.setText(String.format(getString(R.string.position_market_value), TradeFormatUtils.getCurrencyNameByCode(financialPositionDetail.currency)));
                tvMarketValue.setText(NumberFormatter.formatShortString(financialPositionDetail.mktVal));

                // Profit is formatted to two decimals, and its sign prefix and text colour are
                // both derived from that formatted string, so the colour matches the sign shown.
                String latestRevenue = NumberFormatter.toPlainString2(PriceFormatter.format(ObjectConverter.toStringSafe(financialPositionDetail.lastedProfit), 2, true));
                CharSequence latestRevenuePrefix = NumberFormatter.signPrefix(latestRevenue);

                tvLatestRevenue.setTextColor(PriceColorHelper.getColorForText(latestRevenue));
                tvLatestRevenue.setText(latestRevenuePrefix + NumberFormatter.formatShortString(latestRevenue));
                String totalRevenue = NumberFormatter.toPlainString2(PriceFormatter.format(ObjectConverter.toStringSafe(financialPositionDetail.accumulateProfit), 2, true));
                CharSequence totalRevenuPprefix = NumberFormatter.signPrefix(totalRevenue);

                tvTotalRevenue.setTextColor(PriceColorHelper.getColorForText(totalRevenue));
                tvTotalRevenue.setText(totalRevenuPprefix + NumberFormatter.formatShortString(totalRevenue));

                // An empty net value shows "--" rather than a formatted number.
                tvLatestNav.setText(TextUtils.isEmpty(financialPositionDetail.unitNav) ? "--":NumberFormatter.formatShortString(financialPositionDetail.unitNav));
                String navDate = DateUtils.formatDate(financialPositionDetail.navDate, "yy-MM-dd", "MM-dd");
                tvLatestNavDate.setText(navDate);
                tvLatestNavTitle.setText("\u51c0\u503c" + "(" + navDate + ")");
                getResources().getString(R.string.place_holder);

                // Empty share strings count as zero, so available "1.50" with an empty frozen
                // share gives a total of 1.50.
                BigDecimal availableShareDecimal = new BigDecimal("0");
                BigDecimal frozenShareDecimal = new BigDecimal("0");
                if (!TextUtils.isEmpty(financialPositionDetail.availableShare)) {
                    availableShareDecimal = new BigDecimal(financialPositionDetail.availableShare);
                }
                if (!TextUtils.isEmpty(financialPositionDetail.frozenShare)) {
                    frozenShareDecimal = new BigDecimal(financialPositionDetail.frozenShare);
                }
                BigDecimal positionShareDecima = availableShareDecimal.add(frozenShareDecimal);
                // BigDecimal.add keeps the larger scale of the two operands, and toPlainString
                // avoids exponent notation: "1.5" plus "0.25" gives "1.75", and "0.00" plus "0.00"
                // gives "0.00".
                String positionShare = positionShareDecima.toPlainString();

                tvPositionShare.setText(NumberFormatter.formatShortString(positionShare));

                // With no lock period, both the value and its title are hidden; otherwise the
                // period is shown with its unit appended.
                if (TextUtils.isEmpty(financialPositionDetail.lockPeriod)){
                    tvLockTime.setVisibility(View.GONE);
                    tvLockTimeTitle.setVisibility(View.GONE);
                }else {
                    tvLockTime.setVisibility(View.VISIBLE);
                    tvLockTimeTitle.setVisibility(View.VISIBLE);
                    tvLockTime.setText(financialPositionDetail.lockPeriod +
                            PeriodUtils.getPeriodUnit(financialPositionDetail.lockUnit));
                }

                String subscribeTime = financialPositionDetail.subscribeTime;
                tvApplyTime.setText(DateUtils.formatDate(subscribeTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                // Status "4" or a missing status disables both apply and redeem
                String fundStatus = financialPositionDetail.fundStatus;
                boolean showByFundState = !TextUtils.isEmpty(fundStatus) && !"4".equals(fundStatus);
                // Redeem additionally requires that the position is not locked.
                tvRedeem.setEnabled(!financialPositionDetail.lockStatus && showByFundState);
                // This textual check runs after the line above and can only disable redeem; it
                // matches the plain string exactly, so "0.00" plus "0.00" disables redeem.
                if (positionShare.equals("0.00")){
                    tvRedeem.setEnabled(false);
                }
                // Apply depends only on the fund status, not on the lock or the share count.
                tvApply.setEnabled(showByFundState);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }
    }

    @Override
    public void onPositionDetailFailed() {
        // Placeholders are written only while the market value is still empty, so a failure after
        // an earlier success keeps the previously shown data.
        if (TextUtils.isEmpty(tvMarketValue.getText().toString())) {
            tvMarketValueTitle.setText(String.format(getString(R.string.position_market_value), "--"));
            tvMarketValue.setText("--");
            tvLatestRevenue.setText("--");
            tvLatestRevenue.setTextColor(ColorHelper.getSkinColor(R.color.light_text_1));
            tvTotalRevenue.setText("--");
            tvTotalRevenue.setTextColor(ColorHelper.getSkinColor(R.color.light_text_1));
            tvLatestNav.setText("--");
            tvPositionShare.setText("--");
            tvApplyTime.setText("--");
            tvLockTime.setText("--");
            tvLatestNavDate.setText("--");
        }
    }

    @Override
    public void requestHistoryValueSuccess(List data) {
            // Replaces the list contents with the returned page instead of appending to them.
            mRvAdapter.setNewData(data);
    }

    @Override
    public void requestHistoryValueError(Throwable e) {

    }

    /**
     * The fund info area opens the fund detail screen; the market value title, accumulated income
     * and help row all open the same help page.
     */
    @OnClick({R.id.cl_financial_info, R.id.tv_market_value_title
            , R.id.tv_accumulated_income, R.id.rl_help})
    public void onViewClicked(View view) {
        String helpUrl = getString(R.string.private_fund_url);
        switch (view.getId()){
            case R.id.cl_financial_info:
                FinancialDetailActivity.startActivity(this, mFundId);
                break;
            case R.id.tv_market_value_title:
            case R.id.tv_accumulated_income:
            case R.id.rl_help:
                // Passes an empty title together with the help URL.
                AdvancedWebActivity.startActivity(this, "", helpUrl);
                break;

        }
    }

    public void onRedeemClicked(Void v) {
        // Does nothing until a detail has loaded.
        if(mFinancialPositionDetail != null) {
            FinancialRedeemActivity.startActivity(this, mFinancialPositionDetail);
        }
    }

    public void onApplyClicked(Void v) {
        // Skipped when the intent carried no fund id; the last two arguments are passed as empty
        // strings.
        if (!TextUtils.isEmpty(mFundId)) {
            FinancialApplyActivity.startActivity(this, "3", mFundId,"", "");
        }
    }
}
