/*
 * Finds the pay-currency dialog's RecyclerView by resource ID, assigns it to the dialog's field,
 * and nulls it on unbind. The lookup throws when the layout has no such view.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class DialogFundPublicPayCurrency_ViewBinding implements Unbinder {
  private DialogFundPublicPayCurrency target;

  @UiThread
  public DialogFundPublicPayCurrency_ViewBinding(DialogFundPublicPayCurrency target, View source) {
    // Held so unbind can reach the dialog; null afterwards.
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogFundPublicPayCurrency target = this.target;
    // Rejects a second unbind by throwing, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
