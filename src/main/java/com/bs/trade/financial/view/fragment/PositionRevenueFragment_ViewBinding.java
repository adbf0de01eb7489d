/*
 * Binds the fragment's list and help row by id and clears them again on unbind; unbind throws
 * IllegalStateException on a second call, because the target reference is dropped after the first.
 */
package com.bs.trade.financial.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class PositionRevenueFragment_ViewBinding implements Unbinder {
  private PositionRevenueFragment target;

  public PositionRevenueFragment_ViewBinding(PositionRevenueFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing or wrongly typed view fails here, naming the field in the
    // message.
    target.rvRevenue = Utils.findRequiredViewAsType(source, R.id.rv_revenue, "field 'rvRevenue'", RecyclerView.class);
    target.rl_help = Utils.findRequiredViewAsType(source, R.id.rl_help, "field 'rl_help'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PositionRevenueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRevenue = null;
    target.rl_help = null;
  }
}
