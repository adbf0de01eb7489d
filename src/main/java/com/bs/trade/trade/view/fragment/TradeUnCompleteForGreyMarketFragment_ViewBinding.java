/*
 * Looks up the unfilled-order list and its blank-status widget in the inflated view and assigns
 * them to the fragment's fields. Both lookups are required, so a missing or mistyped view fails at
 * bind time and the error names the field. unbind sets the fields back to null.
 */
package com.bs.trade.trade.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.DrawerBlankStatus;

public class TradeUnCompleteForGreyMarketFragment_ViewBinding implements Unbinder {
  private TradeUnCompleteForGreyMarketFragment target;

  @UiThread
  public TradeUnCompleteForGreyMarketFragment_ViewBinding(TradeUnCompleteForGreyMarketFragment target,
      View source) {
    this.target = target;

    target.rvUnComplete = Utils.findRequiredViewAsType(source, R.id.rvUncomplete, "field 'rvUnComplete'", RecyclerView.class);
    target.notTradeBlankStatus = Utils.findRequiredViewAsType(source, R.id.nottradeBlankStatus, "field 'notTradeBlankStatus'", DrawerBlankStatus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeUnCompleteForGreyMarketFragment target = this.target;
    // unbind can succeed only once: the target is cleared first, so a second call throws instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUnComplete = null;
    target.notTradeBlankStatus = null;
  }
}
