/*
 * Connects WarrantOrderAlertDialog's view fields to a laid-out body and releases them later,
 * following ButterKnife's Unbinder contract. ButterKnife.bind(this, layout) in the dialog finds
 * this class by name and calls its constructor, which fills each annotated field. unbind clears
 * the same set of fields.
 */
package com.bs.trade.main.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class WarrantOrderAlertDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind. A null value means the bindings are already cleared.
   */
  private WarrantOrderAlertDialog target;

  /**
   * Reads every view from source in one pass, so the body must already be inflated when this runs.
   */
  public WarrantOrderAlertDialog_ViewBinding(WarrantOrderAlertDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, when the id is missing from source or the view has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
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
    // These two lookups require the layout to supply an ImageView and a LinearLayout, not
    // TextViews.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.tvCbRiskKnow = Utils.findRequiredViewAsType(source, R.id.tvCbRiskKnow, "field 'tvCbRiskKnow'", TextView.class);
    target.llRiskKnow = Utils.findRequiredViewAsType(source, R.id.llRiskKnow, "field 'llRiskKnow'", LinearLayout.class);
    target.tvBalanceTip = Utils.findRequiredViewAsType(source, R.id.tvBalanceTip, "field 'tvBalanceTip'", TextView.class);
    target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tvTipTitle, "field 'tvTipTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WarrantOrderAlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released while the dialog object itself is still
    // referenced.
    target.tvTitle = null;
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
