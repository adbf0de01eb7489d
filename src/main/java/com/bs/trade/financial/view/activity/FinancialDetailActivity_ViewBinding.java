/*
 * Binds the fund detail layout's views to FinancialDetailActivity's fields and sends taps on seven
 * of them to the activity's onViewClicked. Every lookup is required, so the source layout must
 * contain each id. unbind clears the field references and detaches each listener it attached, and
 * it may run only once.
 */
package com.bs.trade.financial.view.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.financial.view.widget.FundTradeRuleWidget;
import com.bs.trade.mine.view.widget.SettingItem;
import com.youth.banner.Banner;

public class FinancialDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, where a null value marks the bindings as already
   * released.
   */
  private FinancialDetailActivity target;

  /**
   * Each of the seven click targets is kept here so unbind can remove its listener without going
   * through the activity's fields, which it nulls first.
   */
  private View viewQuestion;

  private View viewFee;

  private View viewPlannerAvatar;

  private View viewPlannerName;

  private View viewInvestmentSafe;

  private View viewCapitalSafe;

  private View viewAccountSafe;

  public FinancialDetailActivity_ViewBinding(final FinancialDetailActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields are found and type-checked in one step. A missing id or a wrong view class
    // fails at bind time, and the message quotes the field name.
    target.ivFundLogo = Utils.findRequiredViewAsType(source, R.id.iv_fund_logo, "field 'ivFundLogo'", ImageView.class);
    target.tvFundName = Utils.findRequiredViewAsType(source, R.id.tv_fund_name, "field 'tvFundName'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvYieldLabel = Utils.findRequiredViewAsType(source, R.id.tv_yield_label, "field 'tvYieldLabel'", TextView.class);
    target.tvTermLabel = Utils.findRequiredViewAsType(source, R.id.tv_term_label, "field 'tvTermLabel'", TextView.class);
    target.tvMinBuyLabel = Utils.findRequiredViewAsType(source, R.id.tv_min_buy_label, "field 'tvMinBuyLabel'", TextView.class);
    target.tvYieldValue = Utils.findRequiredViewAsType(source, R.id.tv_yield_value, "field 'tvYieldValue'", TextView.class);
    target.tvTermValue = Utils.findRequiredViewAsType(source, R.id.tv_term_value, "field 'tvTermValue'", TextView.class);
    target.tvMinBuyValue = Utils.findRequiredViewAsType(source, R.id.tv_min_buy_value, "field 'tvMinBuyValue'", TextView.class);
    target.bannerFinancialDetail = Utils.findRequiredViewAsType(source, R.id.banner_financial_detail, "field 'bannerFinancialDetail'", Banner.class);
    // A click target is looked up as a View, cast to its field type, stored, and then given a
    // listener, so one lookup serves all three uses.
    view = Utils.findRequiredView(source, R.id.iv_planner_avatar, "field 'ivPlannerAvatar' and method 'onViewClicked'");
    target.ivPlannerAvatar = Utils.castView(view, R.id.iv_planner_avatar, "field 'ivPlannerAvatar'", ImageView.class);
    viewPlannerAvatar = view;
    // Every debouncing listener forwards to the same onViewClicked, which picks its action by view
    // id. A new click target therefore also needs a matching case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_planner_name, "field 'tvPlannerName' and method 'onViewClicked'");
    target.tvPlannerName = Utils.castView(view, R.id.tv_planner_name, "field 'tvPlannerName'", TextView.class);
    viewPlannerName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPlannerWord = Utils.findRequiredViewAsType(source, R.id.tv_planner_word, "field 'tvPlannerWord'", TextView.class);
    target.widgetTradeRule = Utils.findRequiredViewAsType(source, R.id.widget_trade_rule, "field 'widgetTradeRule'", FundTradeRuleWidget.class);
    view = Utils.findRequiredView(source, R.id.tv_capital_safe, "field 'tvCapitalSafe' and method 'onViewClicked'");
    target.tvCapitalSafe = Utils.castView(view, R.id.tv_capital_safe, "field 'tvCapitalSafe'", TextView.class);
    viewCapitalSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_safe, "field 'tvAccountSafe' and method 'onViewClicked'");
    target.tvAccountSafe = Utils.castView(view, R.id.tv_account_safe, "field 'tvAccountSafe'", TextView.class);
    viewAccountSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_investment_safe, "field 'tvInvestmentSafe' and method 'onViewClicked'");
    target.tvInvestmentSafe = Utils.castView(view, R.id.tv_investment_safe, "field 'tvInvestmentSafe'", TextView.class);
    viewInvestmentSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFundDetail = Utils.findRequiredViewAsType(source, R.id.tv_fund_detail, "field 'tvFundDetail'", TextView.class);
    target.rvFundDetail = Utils.findRequiredViewAsType(source, R.id.rv_fund_detail, "field 'rvFundDetail'", RecyclerView.class);
    // SettingItem rows are bound the same way as text views; the cast checks that the layout
    // really holds a SettingItem at that id.
    view = Utils.findRequiredView(source, R.id.si_fee, "field 'siFee' and method 'onViewClicked'");
    target.siFee = Utils.castView(view, R.id.si_fee, "field 'siFee'", SettingItem.class);
    viewFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_question, "field 'siQuestion' and method 'onViewClicked'");
    target.siQuestion = Utils.castView(view, R.id.si_question, "field 'siQuestion'", SettingItem.class);
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The planner card is bound last. The order of lookups is free because each one only reads the
    // source tree.
    target.clPlannerInfo = Utils.findRequiredViewAsType(source, R.id.cl_planner_info, "field 'clPlannerInfo'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FinancialDetailActivity target = this.target;
    // A second call to unbind throws instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the activity is released here, so any use of these fields after unbind
    // finds null.
    target.ivFundLogo = null;
    target.tvFundName = null;
    target.tvCompanyName = null;
    target.tvYieldLabel = null;
    target.tvTermLabel = null;
    target.tvMinBuyLabel = null;
    target.tvYieldValue = null;
    target.tvTermValue = null;
    target.tvMinBuyValue = null;
    target.bannerFinancialDetail = null;
    target.ivPlannerAvatar = null;
    target.tvPlannerName = null;
    target.tvPlannerWord = null;
    target.widgetTradeRule = null;
    target.tvCapitalSafe = null;
    target.tvAccountSafe = null;
    target.tvInvestmentSafe = null;
    target.tvFundDetail = null;
    target.rvFundDetail = null;
    target.siFee = null;
    target.siQuestion = null;
    target.clPlannerInfo = null;

    // Listeners are detached through the stored views because the activity's fields were already
    // nulled above.
    viewPlannerAvatar.setOnClickListener(null);
    viewPlannerAvatar = null;
    viewPlannerName.setOnClickListener(null);
    viewPlannerName = null;
    viewCapitalSafe.setOnClickListener(null);
    viewCapitalSafe = null;
    viewAccountSafe.setOnClickListener(null);
    viewAccountSafe = null;
    viewInvestmentSafe.setOnClickListener(null);
    viewInvestmentSafe = null;
    viewFee.setOnClickListener(null);
    viewFee = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
  }
}
