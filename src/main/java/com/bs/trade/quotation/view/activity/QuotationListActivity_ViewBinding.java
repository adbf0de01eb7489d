/*
 * Points QuotationListActivity's pager and tab strip fields at views found by id under the given
 * root, and clears them on unbind. A missing id or a view of another type makes the lookup throw,
 * and the message names the field.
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

public class QuotationListActivity_ViewBinding implements Unbinder {
  private QuotationListActivity target;

  @UiThread
  public QuotationListActivity_ViewBinding(QuotationListActivity target, View source) {
    this.target = target;

    target.vpQuotationList = Utils.findRequiredViewAsType(source, R.id.vpQuotationList, "field 'vpQuotationList'", ViewPager.class);
    target.tlType = Utils.findRequiredViewAsType(source, R.id.tlType, "field 'tlType'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotationListActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpQuotationList = null;
    target.tlType = null;
  }
}
