/*
 * Binds nine child views of an AppNavBar to its fields when constructed, and clears them again in
 * unbind. The constructor looks up each id under the given source view and assigns it straight
 * into the target's fields, so those fields must be reachable from this package. unbind drops the
 * target reference before nulling the fields, so a second call throws instead of clearing twice.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class AppNavBar_ViewBinding implements Unbinder {
  private AppNavBar target;

  @UiThread
  public AppNavBar_ViewBinding(AppNavBar target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // is of another type, so the layout must hold every id below.
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'mTvLeft'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.subheadTitleTv = Utils.findRequiredViewAsType(source, R.id.subheadTitleTv, "field 'subheadTitleTv'", TextView.class);
    target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tvButton, "field 'mTvButton'", TextView.class);
    target.mIvButton = Utils.findRequiredViewAsType(source, R.id.ivButton, "field 'mIvButton'", ImageView.class);
    // mVDiv is looked up as a plain View, so any view type under v_div is accepted.
    target.mVDiv = Utils.findRequiredView(source, R.id.v_div, "field 'mVDiv'");
    target.ivOtherButton = Utils.findRequiredViewAsType(source, R.id.iv_iv_Other_button, "field 'ivOtherButton'", ImageView.class);
    target.tvWebClose = Utils.findRequiredViewAsType(source, R.id.tvWebClose, "field 'tvWebClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppNavBar target = this.target;
    // Copying target into a local and nulling the field first makes a repeat call fail here, while
    // the local still lets this call clear every field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeft = null;
    target.mTvLeft = null;
    target.mTvTitle = null;
    target.subheadTitleTv = null;
    target.mTvButton = null;
    target.mIvButton = null;
    target.mVDiv = null;
    target.ivOtherButton = null;
    target.tvWebClose = null;
  }
}
