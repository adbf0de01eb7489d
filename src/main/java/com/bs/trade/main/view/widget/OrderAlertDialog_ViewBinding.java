/*
 * Binds the twelve views of the order dialog body by id onto the dialog's fields and clears them
 * again on unbind. The constructor does every lookup at once, so a missing or wrongly typed view
 * stops the binding before the dialog can use any of them. unbind drops its own target reference
 * first, so a second call throws IllegalStateException rather than clearing the fields twice.
 */
package com.bs.trade.main.view.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class OrderAlertDialog_ViewBinding implements Unbinder {
  private OrderAlertDialog target;

  public OrderAlertDialog_ViewBinding(OrderAlertDialog target, View source) {
    this.target = target;

    // The quoted field name appears only in the failure message for a missing view, to point at
    // the field that could not be bound.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvAssetId = Utils.findRequiredViewAsType(source, R.id.tvAssetId, "field 'tvAssetId'", TextView.class);
    target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tvStockName, "field 'tvStockName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOutPriceTip = Utils.findRequiredViewAsType(source, R.id.tvOutPriceTip, "field 'tvOutPriceTip'", TextView.class);
    target.tvAllAmount = Utils.findRequiredViewAsType(source, R.id.tvAllAmount, "field 'tvAllAmount'", TextView.class);
    target.tvLeftAmount = Utils.findRequiredViewAsType(source, R.id.tvLeftAmount, "field 'tvLeftAmount'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tvSum, "field 'tvSum'", TextView.class);
    target.tvBalanceTip = Utils.findRequiredViewAsType(source, R.id.tvBalanceTip, "field 'tvBalanceTip'", TextView.class);
    target.llBalanceTip = Utils.findRequiredViewAsType(source, R.id.llBalanceTip, "field 'llBalanceTip'", LinearLayout.class);
    target.llWarrantTip = Utils.findRequiredViewAsType(source, R.id.llWarrantTip, "field 'llWarrantTip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderAlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any use of the dialog's views would see null, so bindNotice must not
    // run once unbind has been called.
    target.tvTitle = null;
    target.tvType = null;
    target.tvAssetId = null;
    target.tvStockName = null;
    target.tvPrice = null;
    target.tvOutPriceTip = null;
    target.tvAllAmount = null;
    target.tvLeftAmount = null;
    target.tvSum = null;
    target.tvBalanceTip = null;
    target.llBalanceTip = null;
    target.llWarrantTip = null;
  }
}
