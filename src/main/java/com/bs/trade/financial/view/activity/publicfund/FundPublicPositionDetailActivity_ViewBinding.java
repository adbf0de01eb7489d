/*
 * Connects the detail activity to its layout. The constructor finds each required view by id,
 * stores it into the matching field of the activity, and attaches debounced click listeners to
 * four views that all forward to onViewClicked. unbind reverses this by nulling the activity's
 * view fields and detaching those listeners, and it may run only once per binding.
 */
package com.bs.trade.financial.view.activity.publicfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellabex.common.view.CustomViewPager;
import com.bs.trade.R;
import com.bs.trade.main.helper.appbar.AppBarLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FundPublicPositionDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private FundPublicPositionDetailActivity target;

  /**
   * The four click-target views are kept so that unbind can remove their listeners.
   */
  private View viewMarketValueHelp;
  private View viewTotalRevenueHelp;
  private View viewFrozenShareHelp;
  private View viewFinancialInfo;

  @UiThread
  public FundPublicPositionDetailActivity_ViewBinding(final FundPublicPositionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted text names the field in that error message.
    target.tvFinancialName = Utils.findRequiredViewAsType(source, R.id.tv_financial_name, "field 'tvFinancialName'", TextView.class);
    target.tvMarketValueTitle = Utils.findRequiredViewAsType(source, R.id.tv_market_value_title, "field 'tvMarketValueTitle'", TextView.class);
    target.tvMarketValue = Utils.findRequiredViewAsType(source, R.id.tv_market_value, "field 'tvMarketValue'", TextView.class);
    target.tvLatestRevenue = Utils.findRequiredViewAsType(source, R.id.tv_latest_revenue, "field 'tvLatestRevenue'", TextView.class);
    target.tvTotalRevenue = Utils.findRequiredViewAsType(source, R.id.tv_total_revenue, "field 'tvTotalRevenue'", TextView.class);
    target.vpDetails = Utils.findRequiredViewAsType(source, R.id.vp_details, "field 'vpDetails'", CustomViewPager.class);
    target.tvLatestNav = Utils.findRequiredViewAsType(source, R.id.tv_latest_nav, "field 'tvLatestNav'", TextView.class);
    target.tvLatestNavDate = Utils.findRequiredViewAsType(source, R.id.tv_latest_nav_date, "field 'tvLatestNavDate'", TextView.class);
    target.tvPositionShare = Utils.findRequiredViewAsType(source, R.id.tv_position_share, "field 'tvPositionShare'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    target.tvRedeem = Utils.findRequiredViewAsType(source, R.id.tv_redeem, "field 'tvRedeem'", TextView.class);
    target.tvFrozenShare = Utils.findRequiredViewAsType(source, R.id.tv_frozenShare, "field 'tvFrozenShare'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerRefreshLayout = Utils.findRequiredViewAsType(source, R.id.skin_smartrefreshlayout, "field 'recyclerRefreshLayout'", SmartRefreshLayout.class);
    target.tlDetails = Utils.findRequiredViewAsType(source, R.id.tl_details, "field 'tlDetails'", SlidingTabLayout.class);
    // The same local variable is reused for each click target, and each one is copied into its own
    // field before the next lookup.
    view = Utils.findRequiredView(source, R.id.cl_financial_info, "method 'onViewClicked'");
    viewFinancialInfo = view;
    // DebouncingOnClickListener drops a click that arrives too soon after a previous one, then
    // hands the view to the activity's switch on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_market_value_help, "method 'onViewClicked'");
    viewMarketValueHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_total_revenue_help, "method 'onViewClicked'");
    viewTotalRevenueHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_frozenShare_help, "method 'onViewClicked'");
    viewFrozenShareHelp = view;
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
    FundPublicPositionDetailActivity target = this.target;
    // A second call throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its view references once it is destroyed.
    target.tvFinancialName = null;
    target.tvMarketValueTitle = null;
    target.tvMarketValue = null;
    target.tvLatestRevenue = null;
    target.tvTotalRevenue = null;
    target.vpDetails = null;
    target.tvLatestNav = null;
    target.tvLatestNavDate = null;
    target.tvPositionShare = null;
    target.tvApply = null;
    target.tvRedeem = null;
    target.tvFrozenShare = null;
    target.appBarLayout = null;
    target.recyclerRefreshLayout = null;
    target.tlDetails = null;

    // Removes each listener so the views stop holding the anonymous classes that refer back to the
    // activity.
    viewFinancialInfo.setOnClickListener(null);
    viewFinancialInfo = null;
    viewMarketValueHelp.setOnClickListener(null);
    viewMarketValueHelp = null;
    viewTotalRevenueHelp.setOnClickListener(null);
    viewTotalRevenueHelp = null;
    viewFrozenShareHelp.setOnClickListener(null);
    viewFrozenShareHelp = null;
  }
}
