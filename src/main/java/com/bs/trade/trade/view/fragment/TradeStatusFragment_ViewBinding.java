/*
 * Looks up the open-account button, the login button and the user-state widget in the inflated
 * view and assigns them to the fragment. Each lookup is required, so a missing or mistyped view
 * fails at bind time and the error names the field. unbind nulls them again.
 */
package com.bs.trade.trade.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.mine.view.widget.UserStateWidget02;

public class TradeStatusFragment_ViewBinding implements Unbinder {
  private TradeStatusFragment target;

  @UiThread
  public TradeStatusFragment_ViewBinding(TradeStatusFragment target, View source) {
    this.target = target;

    target.mTvOpenAccount = Utils.findRequiredViewAsType(source, R.id.btn_open, "field 'mTvOpenAccount'", TextView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mTvLogin'", TextView.class);
    target.widgetUserState = Utils.findRequiredViewAsType(source, R.id.widget_user_state, "field 'widgetUserState'", UserStateWidget02.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeStatusFragment target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOpenAccount = null;
    target.mTvLogin = null;
    target.widgetUserState = null;
  }
}
