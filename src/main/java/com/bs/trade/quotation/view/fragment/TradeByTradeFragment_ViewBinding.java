/*
 * Connects the fragment's rvTradeByTrade field to the RecyclerView with that id in the given root
 * view, and nulls it again on unbind. unbind also drops the target, so calling it twice throws
 * IllegalStateException.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class TradeByTradeFragment_ViewBinding implements Unbinder {
  private TradeByTradeFragment target;

  @UiThread
  public TradeByTradeFragment_ViewBinding(TradeByTradeFragment target, View source) {
    this.target = target;

    target.rvTradeByTrade = Utils.findRequiredViewAsType(source, R.id.rvTradeByTrade, "field 'rvTradeByTrade'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeByTradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTradeByTrade = null;
  }
}
