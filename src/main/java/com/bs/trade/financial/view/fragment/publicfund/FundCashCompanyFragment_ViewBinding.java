/*
 * Connects FundCashCompanyFragment's text field to its view through ButterKnife. The constructor
 * looks the view up by id in the given root, and unbind clears both the field and the held target.
 */
package com.bs.trade.financial.view.fragment.publicfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class FundCashCompanyFragment_ViewBinding implements Unbinder {
  private FundCashCompanyFragment target;

  @UiThread
  public FundCashCompanyFragment_ViewBinding(FundCashCompanyFragment target, View source) {
    this.target = target;

    target.tvFundCompany = Utils.findRequiredViewAsType(source, R.id.tvFundCompany, "field 'tvFundCompany'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundCashCompanyFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFundCompany = null;
  }
}
