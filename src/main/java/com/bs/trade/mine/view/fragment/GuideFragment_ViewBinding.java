/*
 * Butter Knife binder for GuideFragment that fills four view fields by required lookup and cast.
 * It sets no listeners, because the fragment attaches its own button listener. unbind nulls the
 * fields and may run once.
 */
package com.bs.trade.mine.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class GuideFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which checks it to reject a second call.
   */
  private GuideFragment target;

  @UiThread
  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from fragment_guide or the view has the wrong type.
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    target.tvGuideTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_title, "field 'tvGuideTitle'", TextView.class);
    target.tvGuideTip = Utils.findRequiredViewAsType(source, R.id.tv_guide_tip, "field 'tvGuideTip'", TextView.class);
    target.tvExpirenceApp = Utils.findRequiredViewAsType(source, R.id.tv_expirence_app, "field 'tvExpirenceApp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes repeated unbind calls throw. Only the fields need clearing,
    // since this binder added no listeners.
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuide = null;
    target.tvGuideTitle = null;
    target.tvGuideTip = null;
    target.tvExpirenceApp = null;
  }
}
