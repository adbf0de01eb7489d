/*
 * Connects StockFragment's three @BindView fields to the views with those ids under the given
 * root, and clears them again on unbind. findRequiredViewAsType throws when a view is missing or
 * has the wrong type, so the layout must contain all three.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.MainHeaderBar;

import skin.support.flycotablayout.widget.ScaleTabLayout.SlidingScaleTabLayout;

public class StockFragment_ViewBinding implements Unbinder {
  private StockFragment target;

  @UiThread
  public StockFragment_ViewBinding(StockFragment target, View source) {
    this.target = target;

    target.vpStock = Utils.findRequiredViewAsType(source, R.id.vpStock, "field 'vpStock'", ViewPager.class);
    target.mainHeaderBar = Utils.findRequiredViewAsType(source, R.id.mainHeaderBar, "field 'mainHeaderBar'", MainHeaderBar.class);
    target.scaleTabLayout = Utils.findRequiredViewAsType(source, R.id.scaleTabLayout, "field 'scaleTabLayout'", SlidingScaleTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockFragment target = this.target;
    // The target is cleared before the fields, so each binding can be unbound only once; a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpStock = null;
    target.mainHeaderBar = null;
    target.scaleTabLayout = null;
  }
}
