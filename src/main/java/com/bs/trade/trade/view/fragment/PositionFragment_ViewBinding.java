/*
 * Connects PositionFragment's two bound fields to views found by id in the inflated layout, and
 * nulls them again on unbind. The constructor fails through findRequiredViewAsType if either id is
 * missing or has another view type. Unbinding drops the stored target, so it can run only once per
 * binding.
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

public class PositionFragment_ViewBinding implements Unbinder {
  private PositionFragment target;

  @UiThread
  public PositionFragment_ViewBinding(PositionFragment target, View source) {
    this.target = target;

    target.positionBlankStatus = Utils.findRequiredViewAsType(source, R.id.position_blank_status, "field 'positionBlankStatus'", DrawerBlankStatus.class);
    target.scrollablePanel = Utils.findRequiredViewAsType(source, R.id.scrollable_panel, "field 'scrollablePanel'", ScrollTablePanelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionBlankStatus = null;
    target.scrollablePanel = null;
  }
}
