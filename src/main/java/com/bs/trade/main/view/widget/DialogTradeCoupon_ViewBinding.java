/*
 * Binds the coupon dialog's recycler view, note text and close image by id. There is no click
 * wiring here, because the close listener is set in the dialog itself. unbind sets the three
 * fields to null and throws if the bindings were already cleared.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class DialogTradeCoupon_ViewBinding implements Unbinder {
  private DialogTradeCoupon target;

  @UiThread
  public DialogTradeCoupon_ViewBinding(DialogTradeCoupon target, View source) {
    this.target = target;

    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogTradeCoupon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroup = null;
    target.tv_note = null;
    target.close = null;
  }
}
