/*
 * Wires SignActivity's next button to its onClick method and removes that listener on unbind. No
 * view fields are bound. The button view is kept only so unbind can detach the listener.
 */
package com.bs.trade.ca.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View btnNextView;

  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onClick'");
    btnNextView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call sign twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
