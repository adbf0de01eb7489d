/*
 * Binds FinancialMainFragment's six view fields to views found by id under the given root. Each
 * view except the divider is cast to its field's type, and a missing view fails at once through
 * ButterKnife's required-view helpers. unbind nulls the same fields and drops the target.
 */
package com.bs.trade.financial.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.youth.banner.Banner;

public class FinancialMainFragment_ViewBinding implements Unbinder {
  private FinancialMainFragment target;

  public FinancialMainFragment_ViewBinding( FinancialMainFragment target,  View source) {
    this.target = target;

    target.bannerFinancial = Utils.findRequiredViewAsType(source, R.id.banner_financial, "field 'bannerFinancial'", Banner.class);
    target.rvFundDesc = Utils.findRequiredViewAsType(source, R.id.rv_fund_desc, "field 'rvFundDesc'", RecyclerView.class);
    target.rvFinancialList = Utils.findRequiredViewAsType(source, R.id.rv_financial_list, "field 'rvFinancialList'", RecyclerView.class);
    // The divider is looked up as a plain View, so it needs no type check.
    target.vBottomDivider = Utils.findRequiredView(source, R.id.v_bottom_divider, "field 'vBottomDivider'");
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tvUserNum'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    FinancialMainFragment target = this.target;
    // A null target marks a binding that was already released, so a second unbind throws instead
    // of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so even if clearing fails part way, the
    // binding counts as released.
    this.target = null;

    target.bannerFinancial = null;
    target.rvFundDesc = null;
    target.rvFinancialList = null;
    target.vBottomDivider = null;
    target.tvUserNum = null;
    target.tvTotalAmount = null;
  }
}
