/*
 * Binds DialogDarkTip's tvCNO text field and sends clicks on the cancel and phone views to the
 * dialog's onViewClicked, which must tell them apart by the view passed in. unbind clears the
 * field, removes both listeners and may run only once.
 */
package com.bs.trade.quotation.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class DialogDarkTip_ViewBinding implements Unbinder {
  private DialogDarkTip target;

  private View viewCancel;

  private View viewPhone;

  @UiThread
  public DialogDarkTip_ViewBinding(final DialogDarkTip target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if tv_CNO is missing or is not a TextView.
    target.tvCNO = Utils.findRequiredViewAsType(source, R.id.tv_CNO, "field 'tvCNO'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onViewClicked'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogDarkTip target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCNO = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
  }
}
