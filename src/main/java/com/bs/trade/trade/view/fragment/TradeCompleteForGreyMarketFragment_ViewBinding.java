/*
 * Connects TradeCompleteForGreyMarketFragment's three @BindView fields to views inside the given
 * layout, and clears them again on unbind.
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

public class TradeCompleteForGreyMarketFragment_ViewBinding implements Unbinder {
  private TradeCompleteForGreyMarketFragment target;

  @UiThread
  public TradeCompleteForGreyMarketFragment_ViewBinding(TradeCompleteForGreyMarketFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is missing from source or has a different
    // type, so the layout must define all three ids.
    target.rvComplete = Utils.findRequiredViewAsType(source, R.id.rvComplete, "field 'rvComplete'", RecyclerView.class);
    target.rlMore = Utils.findRequiredViewAsType(source, R.id.rlMore, "field 'rlMore'", RelativeLayout.class);
    target.finalBlankStatus = Utils.findRequiredViewAsType(source, R.id.finalBlankStatus, "field 'finalBlankStatus'", DrawerBlankStatus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeCompleteForGreyMarketFragment target = this.target;
    // A second unbind throws because target was cleared on the first call. Nulling the fragment
    // fields lets the views be released along with the layout.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComplete = null;
    target.rlMore = null;
    target.finalBlankStatus = null;
  }
}
