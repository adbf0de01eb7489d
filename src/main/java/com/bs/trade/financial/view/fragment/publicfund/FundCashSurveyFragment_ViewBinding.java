/*
 * Binds the eight summary text views of FundCashSurveyFragment by id from the given root view and
 * clears them again in unbind. The constructor is marked @UiThread. Each lookup fails with an
 * error naming the field if the layout lacks that id or the view there is not a TextView.
 */
package com.bs.trade.financial.view.fragment.publicfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class FundCashSurveyFragment_ViewBinding implements Unbinder {
  private FundCashSurveyFragment target;

  @UiThread
  public FundCashSurveyFragment_ViewBinding(FundCashSurveyFragment target, View source) {
    this.target = target;

    // Every @BindView field in the fragment needs a matching lookup here and a matching null
    // assignment in unbind.
    target.tvFundWholeName = Utils.findRequiredViewAsType(source, R.id.tvFundWholeName, "field 'tvFundWholeName'", TextView.class);
    target.tvFundManagerFee = Utils.findRequiredViewAsType(source, R.id.tvFundManagerFee, "field 'tvFundManagerFee'", TextView.class);
    target.tvMoneyType_ = Utils.findRequiredViewAsType(source, R.id.tv_money_type_, "field 'tvMoneyType_'", TextView.class);
    target.tvAssetsType_ = Utils.findRequiredViewAsType(source, R.id.tv_assets_type_, "field 'tvAssetsType_'", TextView.class);
    target.tvTradingFrequency_ = Utils.findRequiredViewAsType(source, R.id.tv_trading_frequency_, "field 'tvTradingFrequency_'", TextView.class);
    target.tvIssueDate_ = Utils.findRequiredViewAsType(source, R.id.tv_issue_date_, "field 'tvIssueDate_'", TextView.class);
    target.tvDividendPolicy_ = Utils.findRequiredViewAsType(source, R.id.tv_dividend_policy_, "field 'tvDividendPolicy_'", TextView.class);
    target.tvFundRiskRange = Utils.findRequiredViewAsType(source, R.id.tvFundRiskRange, "field 'tvFundRiskRange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundCashSurveyFragment target = this.target;
    // This guards against a second unbind: target is set to null right after, so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFundWholeName = null;
    target.tvFundManagerFee = null;
    target.tvMoneyType_ = null;
    target.tvAssetsType_ = null;
    target.tvTradingFrequency_ = null;
    target.tvIssueDate_ = null;
    target.tvDividendPolicy_ = null;
    target.tvFundRiskRange = null;
  }
}
