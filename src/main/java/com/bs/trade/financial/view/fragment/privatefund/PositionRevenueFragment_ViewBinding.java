/*
 * Connects the fragment's rvSingle field to the ImageView with id rv_single in the source view,
 * and clears that field again on unbind.
 */
package com.bs.trade.financial.view.fragment.privatefund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class PositionRevenueFragment_ViewBinding implements Unbinder {
  private PositionRevenueFragment target;

  @UiThread
  public PositionRevenueFragment_ViewBinding(PositionRevenueFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageView.
    target.rvSingle = Utils.findRequiredViewAsType(source, R.id.rv_single, "field 'rvSingle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionRevenueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind hits the check above and throws.
    this.target = null;

    target.rvSingle = null;
  }
}
