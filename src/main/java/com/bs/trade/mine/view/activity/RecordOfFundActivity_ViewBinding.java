/*
 * Connects RecordOfFundActivity's fields and click handling to its inflated layout. The
 * constructor finds each required view by id and stores it in the matching activity field. It
 * attaches a DebouncingOnClickListener that forwards to activity.onClick on the condition label,
 * the start and end date rows, reset and confirm. unbind clears every field and listener and can
 * be called only once.
 */
package com.bs.trade.mine.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.dinuscxj.refresh.RecyclerRefreshLayout;

public class RecordOfFundActivity_ViewBinding implements Unbinder {
  private RecordOfFundActivity activity;

  /**
   * Each click target is kept here so that unbind can detach its listener; only tvCondition is
   * also an activity field.
   */
  private View tvConditionView;
  private View llStartView;
  private View llEndView;
  private View tvResetView;
  private View tvConfirmView;

  @UiThread
  public RecordOfFundActivity_ViewBinding(RecordOfFundActivity activity, View source) {
    this.activity = activity;

    View view;
    // tvCondition is both a bound field and a click target, so it is found once and then cast with
    // castView instead of findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.tvCondition, "field 'tvCondition' and method 'onClick'");
    activity.tvCondition = Utils.castView(view, R.id.tvCondition, "field 'tvCondition'", TextView.class);
    tvConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    activity.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    activity.llCondition = Utils.findRequiredViewAsType(source, R.id.llCondition, "field 'llCondition'", LinearLayout.class);
    activity.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RecyclerRefreshLayout.class);
    activity.rvFundRecord = Utils.findRequiredViewAsType(source, R.id.rvFundRecord, "field 'rvFundRecord'", RecyclerView.class);
    // llStart and llEnd are looked up only for their click listeners; the dates themselves are
    // read from tvStart and tvEnd.
    view = Utils.findRequiredView(source, R.id.llStart, "method 'onClick'");
    llStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llEnd, "method 'onClick'");
    llEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReset, "method 'onClick'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordOfFundActivity activity = this.activity;
    // A second unbind throws because activity has already been set to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.tvCondition = null;
    activity.tvStart = null;
    activity.tvEnd = null;
    activity.llCondition = null;
    activity.llButton = null;
    activity.refreshLayout = null;
    activity.rvFundRecord = null;

    // Removing the listeners stops these views from calling onClick on the released activity.
    tvConditionView.setOnClickListener(null);
    tvConditionView = null;
    llStartView.setOnClickListener(null);
    llStartView = null;
    llEndView.setOnClickListener(null);
    llEndView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
