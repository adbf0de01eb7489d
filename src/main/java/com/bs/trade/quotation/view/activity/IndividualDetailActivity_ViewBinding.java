/*
 * Points IndividualDetailActivity's tip text, header bar and pager fields at views found by id
 * under the given root, and clears them on unbind. Each lookup throws if the id is absent or the
 * view is not of the asked type, and the message names the field.
 */
package com.bs.trade.quotation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.quotation.view.widget.IndividualHeaderBar;

public class IndividualDetailActivity_ViewBinding implements Unbinder {
  private IndividualDetailActivity target;

  @UiThread
  public IndividualDetailActivity_ViewBinding(IndividualDetailActivity target, View source) {
    this.target = target;

    target.tvTipMessage = Utils.findRequiredViewAsType(source, R.id.tv_tip_message, "field 'tvTipMessage'", TextView.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", IndividualHeaderBar.class);
    target.vpIndividual = Utils.findRequiredViewAsType(source, R.id.vp_individual, "field 'vpIndividual'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndividualDetailActivity target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTipMessage = null;
    target.headerBar = null;
    target.vpIndividual = null;
  }
}
