/*
 * Looks up the position list, the blank-status widget and the help row in a fragment's inflated
 * view and stores them in that fragment's fields; unbind later sets those fields back to null.
 * Each lookup is required, so a missing view or a view of the wrong type fails right away, and the
 * error names the field.
 */
package com.bs.trade.trade.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.DrawerBlankStatus;

public class TradePositionFragment_ViewBinding implements Unbinder {
  private TradePositionFragment target;

  @UiThread
  public TradePositionFragment_ViewBinding(TradePositionFragment target, View source) {
    this.target = target;

    target.rvPosition = Utils.findRequiredViewAsType(source, R.id.rvPosition, "field 'rvPosition'", RecyclerView.class);
    target.positionBlankStatus = Utils.findRequiredViewAsType(source, R.id.positionBlankStatus, "field 'positionBlankStatus'", DrawerBlankStatus.class);
    target.rl_help = Utils.findRequiredViewAsType(source, R.id.rl_help, "field 'rl_help'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradePositionFragment target = this.target;
    // Unbinding works only once: the target is cleared before the fields are, so a second call
    // throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPosition = null;
    target.positionBlankStatus = null;
    target.rl_help = null;
  }
}
