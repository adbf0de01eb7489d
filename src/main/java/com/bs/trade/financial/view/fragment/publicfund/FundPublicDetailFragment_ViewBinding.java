/*
 * Binds the seven detail views of FundPublicDetailFragment by id from the root view and sets them
 * back to null in unbind. The issue price view is bound as a FontTextView, so the layout must use
 * that type at that id or the cast in the lookup fails.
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

public class FundPublicDetailFragment_ViewBinding implements Unbinder {
  private FundPublicDetailFragment target;

  @UiThread
  public FundPublicDetailFragment_ViewBinding(FundPublicDetailFragment target, View source) {
    this.target = target;

    target.tvFundEnName = Utils.findRequiredViewAsType(source, R.id.tvFundEnName, "field 'tvFundEnName'", TextView.class);
    target.tvFundGeography = Utils.findRequiredViewAsType(source, R.id.tvFundGeography, "field 'tvFundGeography'", TextView.class);
    target.tvFundCompany = Utils.findRequiredViewAsType(source, R.id.tvFundCompany, "field 'tvFundCompany'", TextView.class);
    // Unlike the other six views, this one is checked against FontTextView, which matches the
    // fragment's field type.
    target.tvFundIssuePrice = Utils.findRequiredViewAsType(source, R.id.tvFundIssuePrice, "field 'tvFundIssuePrice'", FontTextView.class);
    target.tvFundLaunchedDate = Utils.findRequiredViewAsType(source, R.id.tvFundLaunchedDate, "field 'tvFundLaunchedDate'", TextView.class);
    target.tvFundTarget = Utils.findRequiredViewAsType(source, R.id.tvFundTarget, "field 'tvFundTarget'", TextView.class);
    target.tvFundRiskDisclosureStatement = Utils.findRequiredViewAsType(source, R.id.tvFundRiskDisclosureStatement, "field 'tvFundRiskDisclosureStatement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundPublicDetailFragment target = this.target;
    // The first unbind clears target, so any later call throws IllegalStateException instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFundEnName = null;
    target.tvFundGeography = null;
    target.tvFundCompany = null;
    target.tvFundIssuePrice = null;
    target.tvFundLaunchedDate = null;
    target.tvFundTarget = null;
    target.tvFundRiskDisclosureStatement = null;
  }
}
