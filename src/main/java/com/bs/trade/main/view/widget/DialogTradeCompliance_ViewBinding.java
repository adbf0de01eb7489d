/*
 * Binds the trade compliance dialog's tip text view and wires its cancel and go views to
 * onViewClicked, both through debounced listeners. The two clickable views are kept in fields only
 * so unbind can remove their listeners. unbind also sets the tip field to null and throws if it is
 * called a second time.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class DialogTradeCompliance_ViewBinding implements Unbinder {
  private DialogTradeCompliance target;

  private View cancelView;

  private View goView;

  @UiThread
  public DialogTradeCompliance_ViewBinding(final DialogTradeCompliance target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a layout missing any of these ids makes the constructor throw
    // rather than leave a null field.
    target.tvComplianceTip = Utils.findRequiredViewAsType(source, R.id.tv_compliance_tip, "field 'tvComplianceTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onViewClicked'");
    goView = view;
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
    DialogTradeCompliance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComplianceTip = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    goView.setOnClickListener(null);
    goView = null;
  }
}
