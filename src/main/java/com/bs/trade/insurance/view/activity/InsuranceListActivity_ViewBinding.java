/*
 * Binds the activity's view fields and click handler to views of a given layout, and undoes this
 * on unbind. The constructor looks up each required view by id and type, assigns it to the
 * matching field of the target, and wires four tap targets to the target's onClick through
 * debouncing listeners. The tapped views are kept in fields so that unbind can detach their
 * listeners.
 */
package com.bs.trade.insurance.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.financial.view.widget.VerticalTextview;
import com.bs.trade.main.view.widget.PageStateView;

public class InsuranceListActivity_ViewBinding implements Unbinder {
  private InsuranceListActivity target;

  private View flPayView;

  private View flSettView;

  private View flInfoChangeView;

  private View flConsultView;

  @UiThread
  public InsuranceListActivity_ViewBinding(final InsuranceListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is absent from the layout or has
    // another view type.
    target.rvPolicy = Utils.findRequiredViewAsType(source, R.id.rv_policy, "field 'rvPolicy'", RecyclerView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rl_ads, "field 'rlAds'", RelativeLayout.class);
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAd'", VerticalTextview.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", PageStateView.class);
    view = Utils.findRequiredView(source, R.id.fl_pay, "method 'onClick'");
    flPayView = view;
    // The debouncing listener drops a second tap that arrives while the first is still being
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_sett, "method 'onClick'");
    flSettView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_info_change, "method 'onClick'");
    flInfoChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_consult, "method 'onClick'");
    flConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceListActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPolicy = null;
    target.rlAds = null;
    target.tvAd = null;
    target.emptyView = null;

    // Listeners are removed so the views no longer hold the activity through these anonymous
    // classes.
    flPayView.setOnClickListener(null);
    flPayView = null;
    flSettView.setOnClickListener(null);
    flSettView = null;
    flInfoChangeView.setOnClickListener(null);
    flInfoChangeView = null;
    flConsultView.setOnClickListener(null);
    flConsultView = null;
  }
}
