/*
 * Looks up the fragment's table panel and blank-status view in the layout and assigns them,
 * throwing if either is missing or has the wrong type. unbind sets both fields back to null.
 */
package com.bs.trade.trade.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellabex.common.view.widge.scrollerpanel.ScrollTablePanelView;
import com.bs.trade.R;
import com.bs.trade.main.view.widget.DrawerBlankStatus;

public class OptionDurationFragment_ViewBinding implements Unbinder {
  private OptionDurationFragment target;

  @UiThread
  public OptionDurationFragment_ViewBinding(OptionDurationFragment target, View source) {
    // The target is kept so unbind can clear its fields; a null target later marks the binding as
    // cleared.
    this.target = target;

    target.scrollablePanel = Utils.findRequiredViewAsType(source, R.id.option_scrollable_panel, "field 'scrollablePanel'", ScrollTablePanelView.class);
    target.option_blank_status = Utils.findRequiredViewAsType(source, R.id.option_blank_status, "field 'option_blank_status'", DrawerBlankStatus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionDurationFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.scrollablePanel = null;
    target.option_blank_status = null;
  }
}
