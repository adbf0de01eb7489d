/*
 * Assigns the header bar, pager and tab layout of an InformationFragment layout to the fragment's
 * fields, looking each one up by id and casting it to the field type. unbind nulls the three
 * fields again.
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

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  @UiThread
  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    target.headerBar = Utils.findRequiredViewAsType(source, R.id.headerBar, "field 'headerBar'", MainHeaderBar.class);
    target.vpInformation = Utils.findRequiredViewAsType(source, R.id.vpInformation, "field 'vpInformation'", ViewPager.class);
    target.scaleTabLayout = Utils.findRequiredViewAsType(source, R.id.scaleTabLayout, "field 'scaleTabLayout'", SlidingScaleTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw IllegalStateException
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBar = null;
    target.vpInformation = null;
    target.scaleTabLayout = null;
  }
}
