/*
 * Wires the cancel and confirm views of a DialogCloseFingerprint to its onViewClicked method, and
 * undoes that in unbind. Both clicks reach the same method with the clicked view, so the target
 * must tell them apart by the view's id. The two views are kept in fields so unbind can remove
 * their listeners; it nulls target first, so calling it twice throws.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class DialogCloseFingerprint_ViewBinding implements Unbinder {
  private DialogCloseFingerprint target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public DialogCloseFingerprint_ViewBinding(final DialogCloseFingerprint target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_close_fingetprint_cancle, "method 'onViewClicked'");
    cancelView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the earlier one has
    // finished on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_fingetprint_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listeners capture the target, so removing them keeps views that outlive this
    // binding from holding the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
