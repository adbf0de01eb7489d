/*
 * Keeps the clicked view from construction until unbind so that its listener can be removed later.
 * The target is referenced only from inside the click listener.
 */
package com.bs.trade.remind.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

/**
 * Binds the "all reminders" link to gotoStockRemindListActivity.
 */
public final class StockRemindSettingActivity_ViewBinding implements Unbinder {
  private View remindAllView;

  public StockRemindSettingActivity_ViewBinding(final StockRemindSettingActivity target, View source) {
    // ButterKnife's findRequiredView throws if source lacks the id, and the message names the
    // method that needed the view.
    remindAllView = Utils.findRequiredView(source, R.id.tvRemindAll, "method 'gotoStockRemindListActivity'");
    remindAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoStockRemindListActivity();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears the field.
    if (remindAllView == null) throw new IllegalStateException("Bindings already cleared.");
    remindAllView.setOnClickListener(null);
    remindAllView = null;
  }
}
