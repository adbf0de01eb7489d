/*
 * Assigns the single RecyclerView of an IndustryListFragment layout to its rvIndustry field and
 * clears it on unbind. The lookup throws if the layout lacks R.id.rvIndustry or that view is not a
 * RecyclerView.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class IndustryListFragment_ViewBinding implements Unbinder {
  private IndustryListFragment target;

  @UiThread
  public IndustryListFragment_ViewBinding(IndustryListFragment target, View source) {
    this.target = target;

    target.rvIndustry = Utils.findRequiredViewAsType(source, R.id.rvIndustry, "field 'rvIndustry'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryListFragment target = this.target;
    // A second unbind throws here, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIndustry = null;
  }
}
