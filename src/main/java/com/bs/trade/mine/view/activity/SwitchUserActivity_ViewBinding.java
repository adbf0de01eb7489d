/*
 * Sends taps on the add-user view to SwitchUserActivity.onClick through a debouncing listener, and
 * keeps the view so unbind can remove that listener. A second unbind throws, because the first one
 * clears target.
 */
package com.bs.trade.mine.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public final class SwitchUserActivity_ViewBinding implements Unbinder {
  private SwitchUserActivity target;

  private View addUserView;

  public SwitchUserActivity_ViewBinding(final SwitchUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvAddUser, "method 'onClick'");
    addUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on, so onClick receives the add-user view itself.
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    addUserView.setOnClickListener(null);
    addUserView = null;
  }
}
