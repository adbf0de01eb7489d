/*
 * Binds the request-error view's message text view by id and clears it on unbind. A missing view
 * makes construction throw, and so does a second unbind.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class DialogRequestErrorView_ViewBinding implements Unbinder {
  private DialogRequestErrorView target;

  @UiThread
  public DialogRequestErrorView_ViewBinding(DialogRequestErrorView target, View source) {
    this.target = target;

    target.dialogMessegeTv = Utils.findRequiredViewAsType(source, R.id.dialogMessegeTv, "field 'dialogMessegeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogRequestErrorView target = this.target;
    // Guards against a second unbind, since the first one sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogMessegeTv = null;
  }
}
