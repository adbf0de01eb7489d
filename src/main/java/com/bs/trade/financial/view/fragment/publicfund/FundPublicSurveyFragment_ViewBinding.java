/*
 * Wires FundPublicSurveyFragment's seven text views to their layout ids and later releases them.
 * The constructor uses ButterKnife's required, type-checked lookup on the source view, which fails
 * with the quoted field description if a view is missing or has the wrong type. unbind drops every
 * view reference and may be called only once.
 */
package com.bs.trade.financial.view.fragment.publicfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.FontTextView;

public class FundPublicSurveyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind; null marks the bindings as already cleared.
   */
  private FundPublicSurveyFragment target;

  @UiThread
  public FundPublicSurveyFragment_ViewBinding(FundPublicSurveyFragment target, View source) {
    this.target = target;

    // The quoted text names the field, so a failed lookup says which binding broke.
    target.tvFundWholeName = Utils.findRequiredViewAsType(source, R.id.tvFundWholeName, "field 'tvFundWholeName'", TextView.class);
    target.tvFundManagerFee = Utils.findRequiredViewAsType(source, R.id.tvFundManagerFee, "field 'tvFundManagerFee'", FontTextView.class);
    target.tvFundScale = Utils.findRequiredViewAsType(source, R.id.tvFundScale, "field 'tvFundScale'", FontTextView.class);
    target.tvFundRiskGrade = Utils.findRequiredViewAsType(source, R.id.tvFundRiskGrade, "field 'tvFundRiskGrade'", FontTextView.class);
    target.tvAssetsType = Utils.findRequiredViewAsType(source, R.id.tvAssetsType, "field 'tvAssetsType'", TextView.class);
    target.tvDividendFrequency = Utils.findRequiredViewAsType(source, R.id.tvDividendFrequency, "field 'tvDividendFrequency'", TextView.class);
    target.tvDividendDate = Utils.findRequiredViewAsType(source, R.id.tvDividendDate, "field 'tvDividendDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundPublicSurveyFragment target = this.target;
    // A second unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself no longer refers to the fragment.
    this.target = null;

    // Nulling the fields lets the fragment stop holding views after they are released.
    target.tvFundWholeName = null;
    target.tvFundManagerFee = null;
    target.tvFundScale = null;
    target.tvFundRiskGrade = null;
    target.tvAssetsType = null;
    target.tvDividendFrequency = null;
    target.tvDividendDate = null;
  }
}
