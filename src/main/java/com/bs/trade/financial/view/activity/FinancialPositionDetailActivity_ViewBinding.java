/*
 * Connects the activity's annotated fields and its click method to views in the inflated layout,
 * and undoes that on unbind. The constructor looks up each view by id and stores it on the target;
 * four views also get debouncing click listeners that all forward to the single onViewClicked
 * handler. unbind must follow the constructor exactly once: it nulls every field, removes the four
 * listeners and throws if the bindings were already cleared.
 */
package com.bs.trade.financial.view.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellabex.common.view.CustomViewPager;
import com.bs.trade.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FinancialPositionDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind; a null value here marks the bindings as released.
     */
    private FinancialPositionDetailActivity target;

    /**
     * The four clickable views are kept in their own fields so unbind can remove their listeners,
     * including the two that have no field on the activity.
     */
    private View viewEnableUnit;
    private View viewHelp;
    private View viewRedeem;
    private View viewFinancialInfo;

    public FinancialPositionDetailActivity_ViewBinding(final FinancialPositionDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the quoted field if the layout lacks the
        // id or the view has the wrong type.
        target.ivFinancialIcon = Utils.findRequiredViewAsType(source, R.id.iv_financial_icon, "field 'ivFinancialIcon'", ImageView.class);
        target.tvFinancialName = Utils.findRequiredViewAsType(source, R.id.tv_financial_name, "field 'tvFinancialName'", TextView.class);
        target.tvFinancialDescription = Utils.findRequiredViewAsType(source, R.id.tv_financial_description, "field 'tvFinancialDescription'", TextView.class);
        target.tvMarketValueTitle = Utils.findRequiredViewAsType(source, R.id.tv_market_value_title, "field 'tvMarketValueTitle'", TextView.class);
        target.tvMarketValue = Utils.findRequiredViewAsType(source, R.id.tv_market_value, "field 'tvMarketValue'", TextView.class);
        target.tvLatestRevenueDate = Utils.findRequiredViewAsType(source, R.id.tv_latest_date, "field 'tvLatestRevenueDate'", TextView.class);
        target.tvLatestRevenue = Utils.findRequiredViewAsType(source, R.id.tv_latest_revenue, "field 'tvLatestRevenue'", TextView.class);
        target.tvTotalRevenue = Utils.findRequiredViewAsType(source, R.id.tv_total_revenue, "field 'tvTotalRevenue'", TextView.class);
        target.tlDetails = Utils.findRequiredViewAsType(source, R.id.tl_details, "field 'tlDetails'", SlidingTabLayout.class);
        target.vpDetails = Utils.findRequiredViewAsType(source, R.id.vp_details, "field 'vpDetails'", CustomViewPager.class);
        target.tvLatestNav = Utils.findRequiredViewAsType(source, R.id.tv_latest_nav, "field 'tvLatestNav'", TextView.class);
        target.tvLatestNavDate = Utils.findRequiredViewAsType(source, R.id.tv_latest_nav_date, "field 'tvLatestNavDate'", TextView.class);
        target.tvPositionShare = Utils.findRequiredViewAsType(source, R.id.tv_position_share, "field 'tvPositionShare'", TextView.class);
        target.tvRedeemDate = Utils.findRequiredViewAsType(source, R.id.tv_redeem_date, "field 'tvRedeemDate'", TextView.class);
        target.tvRedeemDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_redeem_date_title, "field 'tvRedeemDateTitle'", TextView.class);
        // The divider field is declared as a plain View, so it is looked up without a type cast.
        target.vDivider5 = Utils.findRequiredView(source, R.id.v_divider_5, "field 'vDivider5'");
        target.rlRaiseInterestRates = Utils.findRequiredViewAsType(source, R.id.rl_raise_interest_rates, "field 'rlRaiseInterestRates'", RelativeLayout.class);
        target.tvRaiseRatesDays = Utils.findRequiredViewAsType(source, R.id.tv_raise_rates_days, "field 'tvRaiseRatesDays'", TextView.class);
        target.tvAccRaiseRates = Utils.findRequiredViewAsType(source, R.id.tv_acc_raise_rates, "field 'tvAccRaiseRates'", TextView.class);
        // The available-units view is both a field and a click source, so it is found once, cast
        // for the field and then reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_enable_unit, "field 'tvEnableUnit' and method 'onViewClicked'");
        target.tvEnableUnit = Utils.castView(view, R.id.tv_enable_unit, "field 'tvEnableUnit'", TextView.class);
        viewEnableUnit = view;
        // ButterKnife's debouncing listener passes the clicked view on, and onViewClicked switches
        // on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
        target.tvApplyTip = Utils.findRequiredViewAsType(source, R.id.tv_apply_tip, "field 'tvApplyTip'", TextView.class);
        target.rlApply = Utils.findRequiredViewAsType(source, R.id.rl_apply, "field 'rlApply'", RelativeLayout.class);
        target.tvRedeem = Utils.findRequiredViewAsType(source, R.id.tv_redeem, "field 'tvRedeem'", TextView.class);
        target.tvRedeemTip = Utils.findRequiredViewAsType(source, R.id.tv_redeem_tip, "field 'tvRedeemTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_redeem, "field 'rlRedeem' and method 'onViewClicked'");
        target.rlRedeem = Utils.castView(view, R.id.rl_redeem, "field 'rlRedeem'", RelativeLayout.class);
        viewRedeem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.recyclerRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'recyclerRefreshLayout'", SmartRefreshLayout.class);
        // The product-info area and the help icon have no field on the activity; they are only
        // looked up to attach click listeners.
        view = Utils.findRequiredView(source, R.id.cl_financial_info, "method 'onViewClicked'");
        viewFinancialInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'onViewClicked'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FinancialPositionDetailActivity target = this.target;
        // A second unbind finds the target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so the bindings count as released
        // even while the rest of this method runs.
        this.target = null;

        target.ivFinancialIcon = null;
        target.tvFinancialName = null;
        target.tvFinancialDescription = null;
        target.tvMarketValueTitle = null;
        target.tvMarketValue = null;
        target.tvLatestRevenueDate = null;
        target.tvLatestRevenue = null;
        target.tvTotalRevenue = null;
        target.tlDetails = null;
        target.vpDetails = null;
        target.tvLatestNav = null;
        target.tvLatestNavDate = null;
        target.tvPositionShare = null;
        target.tvRedeemDate = null;
        target.tvRedeemDateTitle = null;
        target.vDivider5 = null;
        target.rlRaiseInterestRates = null;
        target.tvRaiseRatesDays = null;
        target.tvAccRaiseRates = null;
        target.tvEnableUnit = null;
        target.tvApply = null;
        target.tvApplyTip = null;
        target.rlApply = null;
        target.tvRedeem = null;
        target.tvRedeemTip = null;
        target.rlRedeem = null;
        target.appBarLayout = null;
        target.recyclerRefreshLayout = null;

        // Removing the listeners stops the views from holding a reference to the activity through
        // the anonymous listener classes.
        viewEnableUnit.setOnClickListener(null);
        viewEnableUnit = null;
        viewRedeem.setOnClickListener(null);
        viewRedeem = null;
        viewFinancialInfo.setOnClickListener(null);
        viewFinancialInfo = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;
    }
}
