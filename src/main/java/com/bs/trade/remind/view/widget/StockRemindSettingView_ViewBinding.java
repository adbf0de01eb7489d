/*
 * Wires the etValue field and the swStatus switch inside a StockRemindSettingView to its handlers,
 * passing on only the boolean each listener receives. The one-argument constructor searches the
 * view itself for both children. unbind removes both listeners and may run only once.
 */
package com.bs.trade.remind.view.widget;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

/**
 * Binds the value field's focus changes and the switch's check changes to the view's handlers.
 */
public final class StockRemindSettingView_ViewBinding implements Unbinder {
  private View valueView;
  private View statusView;

  public StockRemindSettingView_ViewBinding(final StockRemindSettingView target) {
    this(target, target);
  }

  public StockRemindSettingView_ViewBinding(final StockRemindSettingView target, View source) {
    valueView = Utils.findRequiredView(source, R.id.etValue, "method 'onFocusChange'");
    valueView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(hasFocus);
      }
    });
    statusView = Utils.findRequiredView(source, R.id.swStatus, "method 'onCheckedChanged'");
    ((CompoundButton) statusView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    // Only valueView is checked, because both fields are set together and cleared together, so it
    // stands for both.
    if (valueView == null) throw new IllegalStateException("Bindings already cleared.");
    valueView.setOnFocusChangeListener(null);
    ((CompoundButton) statusView).setOnCheckedChangeListener(null);
    valueView = null;
    statusView = null;
  }
}
