/*
 * Wires the fingerprint tip dialog's cancel and confirm buttons to its single onViewClicked
 * method, and detaches both on unbind. Both clicks reach the same handler, so the dialog must
 * branch on the clicked view's ID. Each button is required, and its lookup throws if the layout
 * lacks it.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class DialogOpenFingerprintTip_ViewBinding implements Unbinder {
  private DialogOpenFingerprintTip target;

  /**
   * Button references are kept only so unbind can remove their listeners, which hold the dialog.
   */
  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public DialogOpenFingerprintTip_ViewBinding(final DialogOpenFingerprintTip target, View source) {
    this.target = target;

    View view;
    // The message passed here names the method that needed the view, and it appears in the
    // exception if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_close_fingetprint_cancle, "method 'onViewClicked'");
    viewCancel = view;
    // The debouncing listener drops rapid repeat clicks, so one double tap does not trigger the
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_fingetprint_confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    DialogOpenFingerprintTip target = this.target;
    // unbind may run only once. After that the target is null, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
