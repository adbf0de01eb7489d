/*
 * Looks up the title, description and divider views by id in a SettingItem's inflated content and
 * assigns them to its fields; unbind clears those fields again.
 */
package com.bs.trade.mine.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class SettingItem_ViewBinding implements Unbinder {
  private SettingItem target;

  @UiThread
  public SettingItem_ViewBinding(SettingItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or, for the typed lookups, if the view is not a
    // TextView, so a layout mismatch fails at construction with the field named.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItem target = this.target;
    // unbind can run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.vDivider = null;
  }
}
