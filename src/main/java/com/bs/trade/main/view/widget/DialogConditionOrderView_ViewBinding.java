/*
 * Looks up the five text views of a DialogConditionOrderView under the given source view and
 * assigns them to its fields, then clears those fields in unbind. ButterKnife.bind(this) in that
 * view reaches this constructor with the view itself as source.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class DialogConditionOrderView_ViewBinding implements Unbinder {
  private DialogConditionOrderView target;

  @UiThread
  public DialogConditionOrderView_ViewBinding(DialogConditionOrderView target, View source) {
    this.target = target;

    // The id tv_stock_code_ keeps its trailing underscore and must match the layout exactly, or
    // the lookup fails with an error naming tvStockCode.
    target.tvStockCode = Utils.findRequiredViewAsType(source, R.id.tv_stock_code_, "field 'tvStockCode'", TextView.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    target.tvEntrustPrice = Utils.findRequiredViewAsType(source, R.id.tv_entrust_price, "field 'tvEntrustPrice'", TextView.class);
    target.tvEntrustNum = Utils.findRequiredViewAsType(source, R.id.tv_entrust_num, "field 'tvEntrustNum'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogConditionOrderView target = this.target;
    // A second unbind fails here because the first nulled target, while the local copy lets this
    // call still clear the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStockCode = null;
    target.tvCondition = null;
    target.tvEntrustPrice = null;
    target.tvEntrustNum = null;
    target.tvEndTime = null;
  }
}
