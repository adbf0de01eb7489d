/*
 * Points InformationDetailActivity's four text view fields at views found by id under the given
 * root, and clears them on unbind so the activity holds no views afterwards. Each lookup throws if
 * the id is absent or the view is not a TextView, and the message names the field.
 */
package com.bs.trade.quotation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class InformationDetailActivity_ViewBinding implements Unbinder {
  private InformationDetailActivity target;

  @UiThread
  public InformationDetailActivity_ViewBinding(InformationDetailActivity target, View source) {
    this.target = target;

    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tvNewsTitle, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsMedia = Utils.findRequiredViewAsType(source, R.id.tvNewsMedia, "field 'tvNewsMedia'", TextView.class);
    target.tvNewsDate = Utils.findRequiredViewAsType(source, R.id.tvNewsDate, "field 'tvNewsDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationDetailActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNewsTitle = null;
    target.tvNewsMedia = null;
    target.tvNewsDate = null;
    target.tvContent = null;
  }
}
