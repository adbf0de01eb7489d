/*
 * Binds the fragment's list and blank-status fields to their views by id, and clears them again on
 * unbind.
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

public class TradeUnCompleteFragment_ViewBinding implements Unbinder {
  private TradeUnCompleteFragment fragment;

  @UiThread
  public TradeUnCompleteFragment_ViewBinding(TradeUnCompleteFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup fails with an error naming the field if the view is missing or is of another
    // type.
    fragment.rvUnComplete = Utils.findRequiredViewAsType(source, R.id.rvUncomplete, "field 'rvUnComplete'", RecyclerView.class);
    fragment.notTradeBlankStatus = Utils.findRequiredViewAsType(source, R.id.nottradeBlankStatus, "field 'notTradeBlankStatus'", DrawerBlankStatus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeUnCompleteFragment target = this.fragment;
    // A second unbind throws, because the stored fragment was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.rvUnComplete = null;
    target.notTradeBlankStatus = null;
  }
}
