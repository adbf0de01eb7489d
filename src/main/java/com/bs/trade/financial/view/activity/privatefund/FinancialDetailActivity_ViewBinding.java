/*
 * Connects FinancialDetailActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id in the source view, failing if a view is absent or of the
 * wrong type, and stores it in the activity's field. It gives every clickable view a debouncing
 * listener that forwards to onViewClicked. unbind reverses this: it clears each activity field,
 * detaches every listener and drops the held views, and it may run only once.
 */
package com.bs.trade.financial.view.activity.privatefund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.github.mikephil.charting.charts.CombinedChart;

public class FinancialDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private FinancialDetailActivity target;

  /**
   * Each clickable view is held in one of these fields, including the four bound only to the
   * method, so that unbind can detach its listener.
   */
  private View viewTrade;

  private View viewCapitalSafe;

  private View viewConsult;

  private View viewAccountSafe;

  private View viewInvestmentSafe;

  private View viewFundFile;

  private View viewService;

  private View viewShare;

  @UiThread
  public FinancialDetailActivity_ViewBinding(final FinancialDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the found view's class, so changing the layout to another
    // widget type fails here rather than at first use.
    target.ivFundLogo = Utils.findRequiredViewAsType(source, R.id.iv_fund_logo, "field 'ivFundLogo'", ImageView.class);
    target.tvFundName = Utils.findRequiredViewAsType(source, R.id.tv_fund_name, "field 'tvFundName'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvYieldLabel = Utils.findRequiredViewAsType(source, R.id.tv_yield_label, "field 'tvYieldLabel'", TextView.class);
    target.tvTermLabel = Utils.findRequiredViewAsType(source, R.id.tv_term_label, "field 'tvTermLabel'", TextView.class);
    target.tvMinBuyLabel = Utils.findRequiredViewAsType(source, R.id.tv_min_buy_label, "field 'tvMinBuyLabel'", TextView.class);
    target.tvYieldValue = Utils.findRequiredViewAsType(source, R.id.tv_yield_value, "field 'tvYieldValue'", TextView.class);
    target.tvTermValue = Utils.findRequiredViewAsType(source, R.id.tv_term_value, "field 'tvTermValue'", TextView.class);
    target.tvMinBuyValue = Utils.findRequiredViewAsType(source, R.id.tv_min_buy_value, "field 'tvMinBuyValue'", TextView.class);
    target.tvDetailFundName = Utils.findRequiredViewAsType(source, R.id.tv_detail_fund_name, "field 'tvDetailFundName'", TextView.class);
    target.tvDetailFundCode = Utils.findRequiredViewAsType(source, R.id.tv_detail_fund_code, "field 'tvDetailFundCode'", TextView.class);
    target.tvDetailFundManager = Utils.findRequiredViewAsType(source, R.id.tv_detail_fund_manager, "field 'tvDetailFundManager'", TextView.class);
    target.tvDetailFundTrusteeAgency = Utils.findRequiredViewAsType(source, R.id.tv_detail_fund_trusteeAgency, "field 'tvDetailFundTrusteeAgency'", TextView.class);
    // A clickable view is found as a plain View first, so the same reference can be cast to the
    // field type, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_trade, "field 'tvTrade' and method 'onViewClicked'");
    target.tvTrade = Utils.castView(view, R.id.tv_trade, "field 'tvTrade'", TextView.class);
    viewTrade = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick; each listener
    // passes the clicked view on so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHistoricalNetWorth = Utils.findRequiredViewAsType(source, R.id.tv_historical_net_worth, "field 'tvHistoricalNetWorth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_capital_safe, "field 'tvCapitalSafe' and method 'onViewClicked'");
    target.tvCapitalSafe = Utils.castView(view, R.id.tv_capital_safe, "field 'tvCapitalSafe'", TextView.class);
    viewCapitalSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_safe, "field 'tvAccountSafe' and method 'onViewClicked'");
    target.tvAccountSafe = Utils.castView(view, R.id.tv_account_safe, "field 'tvAccountSafe'", TextView.class);
    viewAccountSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_investment_safe, "field 'tvInvestmentSafe' and method 'onViewClicked'");
    target.tvInvestmentSafe = Utils.castView(view, R.id.tv_investment_safe, "field 'tvInvestmentSafe'", TextView.class);
    viewInvestmentSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFundDetail = Utils.findRequiredViewAsType(source, R.id.tv_fund_detail, "field 'tvFundDetail'", TextView.class);
    // The chart and the risk-grade view have no click handler, so they are looked up directly as
    // their declared types.
    target.mCbFundWorth = Utils.findRequiredViewAsType(source, R.id.cb_fund_worth, "field 'mCbFundWorth'", CombinedChart.class);
    target.mTvFundRiskGrade = Utils.findRequiredViewAsType(source, R.id.tv_fund_risk_grade, "field 'mTvFundRiskGrade'", TextView.class);
    // This id and the next three have no field in the activity; they are looked up only to attach
    // the click handler.
    view = Utils.findRequiredView(source, R.id.si_fund_file, "method 'onViewClicked'");
    viewFundFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_service, "method 'onViewClicked'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlShare, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlConsult, "method 'onViewClicked'");
    viewConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialDetailActivity target = this.target;
    // A second call finds target null and throws, so the bindings are released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are cleared so the activity no longer points at the layout's views.
    target.ivFundLogo = null;
    target.tvFundName = null;
    target.tvCompanyName = null;
    target.tvYieldLabel = null;
    target.tvTermLabel = null;
    target.tvMinBuyLabel = null;
    target.tvYieldValue = null;
    target.tvTermValue = null;
    target.tvMinBuyValue = null;
    target.tvDetailFundName = null;
    target.tvDetailFundCode = null;
    target.tvDetailFundManager = null;
    target.tvDetailFundTrusteeAgency = null;
    target.tvTrade = null;
    target.tvHistoricalNetWorth = null;
    target.tvCapitalSafe = null;
    target.tvAccountSafe = null;
    target.tvInvestmentSafe = null;
    target.tvFundDetail = null;
    target.mCbFundWorth = null;
    target.mTvFundRiskGrade = null;

    // Listeners are removed before the held views are dropped, which breaks each view's link back
    // to the activity through its listener.
    viewTrade.setOnClickListener(null);
    viewTrade = null;
    viewCapitalSafe.setOnClickListener(null);
    viewCapitalSafe = null;
    viewAccountSafe.setOnClickListener(null);
    viewAccountSafe = null;
    viewInvestmentSafe.setOnClickListener(null);
    viewInvestmentSafe = null;
    viewFundFile.setOnClickListener(null);
    viewFundFile = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewConsult.setOnClickListener(null);
    viewConsult = null;
  }
}
