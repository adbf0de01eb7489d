/*
 * Assigns the thirteen views of the order dialog body to DialogOrderView's fields by resource ID,
 * casting each one to its field's type. The same thirteen fields are nulled on unbind. The binding
 * runs when DialogOrderView binds itself in its constructor.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class DialogOrderView_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the view's fields; unbind sets it to null.
   */
  private DialogOrderView target;

  @UiThread
  public DialogOrderView_ViewBinding(DialogOrderView target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing or the view has another type, and the message names
    // the field.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvAssetId = Utils.findRequiredViewAsType(source, R.id.tvAssetId, "field 'tvAssetId'", TextView.class);
    target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tvStockName, "field 'tvStockName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOutPriceTip = Utils.findRequiredViewAsType(source, R.id.tvOutPriceTip, "field 'tvOutPriceTip'", TextView.class);
    target.tvAllAmount = Utils.findRequiredViewAsType(source, R.id.tvAllAmount, "field 'tvAllAmount'", TextView.class);
    target.tvLeftAmount = Utils.findRequiredViewAsType(source, R.id.tvLeftAmount, "field 'tvLeftAmount'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tvSum, "field 'tvSum'", TextView.class);
    target.tvBalanceTip = Utils.findRequiredViewAsType(source, R.id.tvBalanceTip, "field 'tvBalanceTip'", TextView.class);
    target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tvTipTitle, "field 'tvTipTitle'", TextView.class);
    target.llBalanceTip = Utils.findRequiredViewAsType(source, R.id.llBalanceTip, "field 'llBalanceTip'", LinearLayout.class);
    // The warrant tip is bound even though DialogOrderView only ever hides it.
    target.llWarrantTip = Utils.findRequiredViewAsType(source, R.id.llWarrantTip, "field 'llWarrantTip'", LinearLayout.class);
    // Fields and IDs do not always share a naming style: tvDarkTip maps to tv_dark_tip.
    target.tvDarkTip = Utils.findRequiredViewAsType(source, R.id.tv_dark_tip, "field 'tvDarkTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogOrderView target = this.target;
    // A second unbind throws, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the view object from holding child views after unbinding.
    target.tvType = null;
    target.tvAssetId = null;
    target.tvStockName = null;
    target.tvPrice = null;
    target.tvOutPriceTip = null;
    target.tvAllAmount = null;
    target.tvLeftAmount = null;
    target.tvSum = null;
    target.tvBalanceTip = null;
    target.tvTipTitle = null;
    target.llBalanceTip = null;
    target.llWarrantTip = null;
    target.tvDarkTip = null;
  }
}
