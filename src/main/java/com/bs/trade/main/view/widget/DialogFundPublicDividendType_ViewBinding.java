/*
 * Finds the dialog's RecyclerView by resource ID, assigns it to the dialog's field, and clears
 * that field again on unbind. The lookup throws if the layout lacks the view.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class DialogFundPublicDividendType_ViewBinding implements Unbinder {
  private DialogFundPublicDividendType target;

  @UiThread
  public DialogFundPublicDividendType_ViewBinding(DialogFundPublicDividendType target,
      View source) {
    // Held so unbind can reach the dialog; null afterwards.
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogFundPublicDividendType target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
