/*
 * Wires a WarrantRelativeFragment to its layout. The constructor fills the fragment's four image
 * fields and four text fields from the source view, and routes clicks on four row views to the
 * fragment's single onClick, which must tell the rows apart by the view it receives. Each
 * clickable row is kept here so unbind can detach its listener. unbind releases everything and may
 * run only once.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class WarrantRelativeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value marks the bindings as already released.
   */
  private WarrantRelativeFragment target;

  /**
   * Kept only so unbind can remove the listener set on the subscription row.
   */
  private View viewSubscription;

  private View viewBuyput;

  private View viewCattle;

  private View viewBear;

  @UiThread
  public WarrantRelativeFragment_ViewBinding(final WarrantRelativeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the requested class, so a
    // layout change fails here instead of leaving a null field.
    target.ivSubscription = Utils.findRequiredViewAsType(source, R.id.ivSubscription, "field 'ivSubscription'", ImageView.class);
    target.tvSubscription = Utils.findRequiredViewAsType(source, R.id.tvSubscription, "field 'tvSubscription'", TextView.class);
    target.ivBuyput = Utils.findRequiredViewAsType(source, R.id.ivBuyput, "field 'ivBuyput'", ImageView.class);
    target.tvBuyput = Utils.findRequiredViewAsType(source, R.id.tvBuyput, "field 'tvBuyput'", TextView.class);
    target.ivCattle = Utils.findRequiredViewAsType(source, R.id.ivCattle, "field 'ivCattle'", ImageView.class);
    target.tvCattle = Utils.findRequiredViewAsType(source, R.id.tvCattle, "field 'tvCattle'", TextView.class);
    target.ivBear = Utils.findRequiredViewAsType(source, R.id.ivBear, "field 'ivBear'", ImageView.class);
    target.tvBear = Utils.findRequiredViewAsType(source, R.id.tvBear, "field 'tvBear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSubscription, "method 'onClick'");
    viewSubscription = view;
    // ButterKnife's debouncing listener drops a click that arrives before an earlier click's
    // re-enable post has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBuyput, "method 'onClick'");
    viewBuyput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCattle, "method 'onClick'");
    viewCattle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBear, "method 'onClick'");
    viewBear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WarrantRelativeFragment target = this.target;
    // The field is copied to a local and nulled before any other step, so a second unbind call
    // fails at once instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSubscription = null;
    target.tvSubscription = null;
    target.ivBuyput = null;
    target.tvBuyput = null;
    target.ivCattle = null;
    target.tvCattle = null;
    target.ivBear = null;
    target.tvBear = null;

    viewSubscription.setOnClickListener(null);
    viewSubscription = null;
    viewBuyput.setOnClickListener(null);
    viewBuyput = null;
    viewCattle.setOnClickListener(null);
    viewCattle = null;
    viewBear.setOnClickListener(null);
    viewBear = null;
  }
}
