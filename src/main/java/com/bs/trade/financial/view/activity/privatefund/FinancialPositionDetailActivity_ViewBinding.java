/*
 * Binds the position detail screen's views to the activity's fields and sends clicks on four of
 * those views to the activity's single onViewClicked handler. The constructor looks up each view
 * in source by id and casts it to the field's type; a missing id or a wrong type makes the lookup
 * throw, so the layout must contain every one of them. The four clickable views are also kept in
 * fields of this object, so unbind can detach their listeners. unbind clears the activity's fields
 * and the listeners, and it may run only once.
 */
package com.bs.trade.financial.view.activity.privatefund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellabex.common.view.NoScrollViewPager;
import com.bs.trade.R;

public class FinancialPositionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards is how unbind detects that the bindings
   * were already cleared.
   */
  private FinancialPositionDetailActivity target;

  /**
   * Kept here as well as in target.tvMarketValueTitle because unbind nulls the target's fields
   * before it detaches listeners.
   */
  private View marketValueTitleView;

  /**
   * This view and the next two have no field on the activity, so this reference is the only way
   * unbind can reach them.
   */
  private View financialInfoView;

  private View helpView;

  private View accumulatedIncomeView;

  @UiThread
  public FinancialPositionDetailActivity_ViewBinding(final FinancialPositionDetailActivity target,
      View source) {
    this.target = target;

    // One local is reused for all four clickable lookups; each value is copied into its own field
    // before the next lookup overwrites it.
    View view;
    target.ivFinancialIcon = Utils.findRequiredViewAsType(source, R.id.iv_financial_icon, "field 'ivFinancialIcon'", ImageView.class);
    target.tvFinancialName = Utils.findRequiredViewAsType(source, R.id.tv_financial_name, "field 'tvFinancialName'", TextView.class);
    target.tvFinancialDescription = Utils.findRequiredViewAsType(source, R.id.tv_financial_description, "field 'tvFinancialDescription'", TextView.class);
    // A single lookup serves both the field and the click handler, so the error message names both
    // uses if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_market_value_title, "field 'tvMarketValueTitle' and method 'onViewClicked'");
    // castView does the type check on its own, so a view of the wrong class fails here rather than
    // later in the activity.
    target.tvMarketValueTitle = Utils.castView(view, R.id.tv_market_value_title, "field 'tvMarketValueTitle'", TextView.class);
    marketValueTitleView = view;
    // The debouncing listener ignores rapid repeat clicks, so the handler should not fire twice
    // for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four listeners call the same method, so the activity must switch on clickedView's id
        // to tell them apart.
        target.onViewClicked(clickedView);
      }
    });
    target.tvMarketValue = Utils.findRequiredViewAsType(source, R.id.tv_market_value, "field 'tvMarketValue'", TextView.class);
    target.tvLatestRevenue = Utils.findRequiredViewAsType(source, R.id.tv_latest_revenue, "field 'tvLatestRevenue'", TextView.class);
    target.tvTotalRevenue = Utils.findRequiredViewAsType(source, R.id.tv_total_revenue, "field 'tvTotalRevenue'", TextView.class);
    target.vpDetails = Utils.findRequiredViewAsType(source, R.id.vp_details, "field 'vpDetails'", NoScrollViewPager.class);
    target.tvLatestNav = Utils.findRequiredViewAsType(source, R.id.tv_latest_nav, "field 'tvLatestNav'", TextView.class);
    target.tvLatestNavDate = Utils.findRequiredViewAsType(source, R.id.tv_latest_nav_date, "field 'tvLatestNavDate'", TextView.class);
    target.tvPositionShare = Utils.findRequiredViewAsType(source, R.id.tv_position_share, "field 'tvPositionShare'", TextView.class);
    target.tvLockTime = Utils.findRequiredViewAsType(source, R.id.tv_lock_time, "field 'tvLockTime'", TextView.class);
    target.tvLockTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_lock_time_title, "field 'tvLockTimeTitle'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    target.tvRedeem = Utils.findRequiredViewAsType(source, R.id.tv_redeem, "field 'tvRedeem'", TextView.class);
    target.rvHistoryValue = Utils.findRequiredViewAsType(source, R.id.rv_history_value, "field 'rvHistoryValue'", RecyclerView.class);
    target.tvLatestNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_latest_nav_title, "field 'tvLatestNavTitle'", TextView.class);
    // Bound only for clicks; the activity never gets a field for this container.
    view = Utils.findRequiredView(source, R.id.cl_financial_info, "method 'onViewClicked'");
    financialInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'onViewClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accumulated_income, "method 'onViewClicked'");
    accumulatedIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a second
    // call finds null and throws.
    FinancialPositionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not read these fields; each one is null until the
    // activity is bound again.
    target.ivFinancialIcon = null;
    target.tvFinancialName = null;
    target.tvFinancialDescription = null;
    target.tvMarketValueTitle = null;
    target.tvMarketValue = null;
    target.tvLatestRevenue = null;
    target.tvTotalRevenue = null;
    target.vpDetails = null;
    target.tvLatestNav = null;
    target.tvLatestNavDate = null;
    target.tvPositionShare = null;
    target.tvLockTime = null;
    target.tvLockTimeTitle = null;
    target.tvApplyTime = null;
    target.tvApply = null;
    target.tvRedeem = null;
    target.rvHistoryValue = null;
    target.tvLatestNavTitle = null;

    // Removing each listener drops the anonymous class's reference to the old target, so the views
    // no longer hold on to the activity.
    marketValueTitleView.setOnClickListener(null);
    marketValueTitleView = null;
    financialInfoView.setOnClickListener(null);
    financialInfoView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    accumulatedIncomeView.setOnClickListener(null);
    accumulatedIncomeView = null;
  }
}
