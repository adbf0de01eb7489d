/*
 * Points EtfListActivity's pager and tab strip fields at views found by id under the given root,
 * and clears them again on unbind. Each lookup throws if the id is missing or the view has another
 * type, and the message names the field.
 */
package com.bs.trade.quotation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.flyco.tablayout.SlidingTabLayout;

public class EtfListActivity_ViewBinding implements Unbinder {
  private EtfListActivity target;

  @UiThread
  public EtfListActivity_ViewBinding(EtfListActivity target, View source) {
    this.target = target;

    target.vpQuotationList = Utils.findRequiredViewAsType(source, R.id.vpQuotationList, "field 'vpQuotationList'", ViewPager.class);
    target.tlType = Utils.findRequiredViewAsType(source, R.id.tlType, "field 'tlType'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EtfListActivity target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpQuotationList = null;
    target.tlType = null;
  }
}
