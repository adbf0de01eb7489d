/*
 * Binds the trade guide dialog's two recycler views, cash text and cash row, and routes taps on
 * its three buttons (cancel, go to main trade, go to currency assets) to onViewClicked through
 * debounced listeners. Each clickable view is kept in a field only so unbind can detach its
 * listener. Every lookup is required, so a layout lacking any of these ids makes construction
 * throw. unbind sets the four view fields to null, removes the three listeners and throws if
 * called twice.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class DialogTradeGuidePost_ViewBinding implements Unbinder {
  private DialogTradeGuidePost target;

  private View cancelView;

  private View mainTradeView;

  private View currencyAssetsView;

  @UiThread
  public DialogTradeGuidePost_ViewBinding(final DialogTradeGuidePost target, View source) {
    this.target = target;

    View view;
    target.vpStockType = Utils.findRequiredViewAsType(source, R.id.stock_type, "field 'vpStockType'", RecyclerView.class);
    target.vpFundType = Utils.findRequiredViewAsType(source, R.id.fund_type, "field 'vpFundType'", RecyclerView.class);
    target.tv_cash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tv_cash'", TextView.class);
    target.ll_cash = Utils.findRequiredViewAsType(source, R.id.ll_cash, "field 'll_cash'", RelativeLayout.class);
    // The message names only the method, because these button views are not stored in the dialog;
    // they exist here only to receive clicks.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_to_main_trade, "method 'onViewClicked'");
    mainTradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_to_currency_assets, "method 'onViewClicked'");
    currencyAssetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogTradeGuidePost target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting the target to null first means a repeated call hits the guard above instead of
    // clearing the fields twice.
    this.target = null;

    target.vpStockType = null;
    target.vpFundType = null;
    target.tv_cash = null;
    target.ll_cash = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    mainTradeView.setOnClickListener(null);
    mainTradeView = null;
    currencyAssetsView.setOnClickListener(null);
    currencyAssetsView = null;
  }
}
