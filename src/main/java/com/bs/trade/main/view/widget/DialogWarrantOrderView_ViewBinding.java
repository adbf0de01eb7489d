/*
 * Wires the annotated fields of DialogWarrantOrderView to the views in its inflated layout and
 * clears them again on unbind. The constructor looks up each view by id and casts it to the
 * field's type; unbind sets the same fields back to null. The view's ButterKnife.bind(this) call
 * reaches this class by its name.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class DialogWarrantOrderView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to tell whether the bindings are
   * still live.
   */
  private DialogWarrantOrderView target;

  /**
   * Must run on the UI thread. source is the root that holds the inflated layout; here that is the
   * custom view itself.
   */
  @UiThread
  public DialogWarrantOrderView_ViewBinding(DialogWarrantOrderView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type, so a layout change that drops or retypes a view shows up at bind
    // time.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvAssetId = Utils.findRequiredViewAsType(source, R.id.tvAssetId, "field 'tvAssetId'", TextView.class);
    target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tvStockName, "field 'tvStockName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOutPriceTip = Utils.findRequiredViewAsType(source, R.id.tvOutPriceTip, "field 'tvOutPriceTip'", TextView.class);
    target.tvAllAmount = Utils.findRequiredViewAsType(source, R.id.tvAllAmount, "field 'tvAllAmount'", TextView.class);
    target.tvLeftAmount = Utils.findRequiredViewAsType(source, R.id.tvLeftAmount, "field 'tvLeftAmount'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tvSum, "field 'tvSum'", TextView.class);
    target.tvCbRiskOne = Utils.findRequiredViewAsType(source, R.id.tvCbRiskOne, "field 'tvCbRiskOne'", TextView.class);
    target.tvCbRiskOneContent = Utils.findRequiredViewAsType(source, R.id.tvCbRiskOneContent, "field 'tvCbRiskOneContent'", TextView.class);
    target.tvCbRiskTwo = Utils.findRequiredViewAsType(source, R.id.tvCbRiskTwo, "field 'tvCbRiskTwo'", TextView.class);
    target.tvCbRiskThree = Utils.findRequiredViewAsType(source, R.id.tvCbRiskThree, "field 'tvCbRiskThree'", TextView.class);
    target.tvCbRiskFour = Utils.findRequiredViewAsType(source, R.id.tvCbRiskFour, "field 'tvCbRiskFour'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.tvCbRiskKnow = Utils.findRequiredViewAsType(source, R.id.tvCbRiskKnow, "field 'tvCbRiskKnow'", TextView.class);
    target.llRiskKnow = Utils.findRequiredViewAsType(source, R.id.llRiskKnow, "field 'llRiskKnow'", LinearLayout.class);
    target.tvBalanceTip = Utils.findRequiredViewAsType(source, R.id.tvBalanceTip, "field 'tvBalanceTip'", TextView.class);
    target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tvTipTitle, "field 'tvTipTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogWarrantOrderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer points at the view once
    // unbind has begun.
    this.target = null;

    target.tvType = null;
    target.tvAssetId = null;
    target.tvStockName = null;
    target.tvPrice = null;
    target.tvOutPriceTip = null;
    target.tvAllAmount = null;
    target.tvLeftAmount = null;
    target.tvSum = null;
    target.tvCbRiskOne = null;
    target.tvCbRiskOneContent = null;
    target.tvCbRiskTwo = null;
    target.tvCbRiskThree = null;
    target.tvCbRiskFour = null;
    target.ivCheck = null;
    target.tvCbRiskKnow = null;
    target.llRiskKnow = null;
    target.tvBalanceTip = null;
    target.tvTipTitle = null;
  }
}
