/*
 * Connects TradeCompleteFragment's three @BindView fields to views inside the given layout, and
 * clears them on unbind.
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

public class TradeCompleteFragment_ViewBinding implements Unbinder {
  private TradeCompleteFragment target;

  @UiThread
  public TradeCompleteFragment_ViewBinding(TradeCompleteFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view has
    // another type.
    target.rvComplete = Utils.findRequiredViewAsType(source, R.id.rvComplete, "field 'rvComplete'", RecyclerView.class);
    target.rlMore = Utils.findRequiredViewAsType(source, R.id.rlMore, "field 'rlMore'", RelativeLayout.class);
    target.finalBlankStatus = Utils.findRequiredViewAsType(source, R.id.finalBlankStatus, "field 'finalBlankStatus'", DrawerBlankStatus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeCompleteFragment target = this.target;
    // Throws on a second call because target was cleared by the first; afterwards the fragment's
    // view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComplete = null;
    target.rlMore = null;
    target.finalBlankStatus = null;
  }
}
