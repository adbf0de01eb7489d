/*
 * Binds the privacy-policy dialog's views to its fields and routes taps on the cancel and confirm
 * text views to its onViewClicked handler, then undoes all of it in unbind. The constructor looks
 * up each view by resource id in the given source view, and it keeps the two clickable views so
 * unbind can detach their listeners. Construction and unbind pair once: after unbind the target
 * reference is null, and a second call throws.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class DialogPrivitePolicy_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value here marks the bindings as already released.
   */
  private DialogPrivitePolicy target;

  private View tvCancelView;

  private View tvSureView;

  @UiThread
  public DialogPrivitePolicy_ViewBinding(final DialogPrivitePolicy target, View source) {
    this.target = target;

    View view;
    target.tvPriviteProxy = Utils.findRequiredViewAsType(source, R.id.tv_privite_proxy, "field 'tvPriviteProxy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // Debounced listener: a second tap in the same frame is dropped, so the handler does not run
    // twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlCancelSure = Utils.findRequiredViewAsType(source, R.id.rl_cancel_sure, "field 'rlCancelSure'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogPrivitePolicy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPriviteProxy = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.rlCancelSure = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
