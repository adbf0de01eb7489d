/*
 * Wires the no-fingerprint dialog's confirm button to the dialog's onViewClicked method, and
 * detaches it again on unbind. The button is required, so the lookup throws if the layout lacks
 * it.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class DialogNoFingerprint_ViewBinding implements Unbinder {
  private DialogNoFingerprint target;

  /**
   * Kept so unbind can remove the listener, which captures the dialog.
   */
  private View viewConfirm;

  @UiThread
  public DialogNoFingerprint_ViewBinding(final DialogNoFingerprint target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_no_fingetprint_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    // The debouncing listener ignores a click that follows another one too quickly, so
    // onViewClicked is not called twice by one double tap.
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
    DialogNoFingerprint target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
