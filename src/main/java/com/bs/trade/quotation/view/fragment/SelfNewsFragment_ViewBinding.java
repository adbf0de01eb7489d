/*
 * Binds SelfNewsFragment's single RecyclerView for ButterKnife and sets it back to null on unbind;
 * a second unbind throws IllegalStateException. findRequiredViewAsType throws if rvSelfNews is
 * missing from the layout or is not a RecyclerView.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class SelfNewsFragment_ViewBinding implements Unbinder {
  private SelfNewsFragment target;

  @UiThread
  public SelfNewsFragment_ViewBinding(SelfNewsFragment target, View source) {
    this.target = target;

    target.rvSelfNews = Utils.findRequiredViewAsType(source, R.id.rvSelfNews, "field 'rvSelfNews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelfNews = null;
  }
}
