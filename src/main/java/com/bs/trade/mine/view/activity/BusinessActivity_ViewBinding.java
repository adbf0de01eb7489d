/*
 * Connects BusinessActivity's entry views to its click handler. The constructor finds each of the
 * eleven entry views by id inside the source view, keeps a reference to it, and installs a
 * debouncing listener that forwards the tapped view to onViewClicked. The kept references exist
 * only so unbind can later detach those listeners. Construction and unbind may each run once, in
 * that order, and the target field records whether the bindings are still live.
 */
package com.bs.trade.mine.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class BusinessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private BusinessActivity target;

  /**
   * Each of these eleven fields holds the view found for one entry id, kept only so unbind can
   * remove its listener.
   */
  private View inEntranceView;

  private View outEntranceView;

  private View exchangeEntranceView;

  private View fundFlowEntranceView;

  private View limitEntranceView;

  private View hkAccessView;

  private View convertEntranceView;

  private View stockFlowEntranceView;

  private View stockDayEntranceView;

  private View stockMonthEntranceView;

  private View financialMonthEntranceView;

  /**
   * Runs when ButterKnife.bind is called on the activity; target is final so the anonymous
   * listeners can capture it.
   */
  public BusinessActivity_ViewBinding(final BusinessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a missing entry fails at bind time
    // instead of leaving a dead button.
    view = Utils.findRequiredView(source, R.id.fl_in_entrance, "method 'onViewClicked'");
    inEntranceView = view;
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself after the
    // previous one. This keeps a quick double tap from starting the same screen twice. The view
    // itself is passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same find, store and listen sequence repeats for every entry; the order has no effect,
    // since each view gets its own listener.
    view = Utils.findRequiredView(source, R.id.fl_out_entrance, "method 'onViewClicked'");
    outEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_exchange_entrance, "method 'onViewClicked'");
    exchangeEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_fund_flow_entrance, "method 'onViewClicked'");
    fundFlowEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_limit_entrance, "method 'onViewClicked'");
    limitEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_hk_access, "method 'onViewClicked'");
    hkAccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_convert_entrance, "method 'onViewClicked'");
    convertEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_stock_flow_entrance, "method 'onViewClicked'");
    stockFlowEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_stock_day_entrance, "method 'onViewClicked'");
    stockDayEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_stock_month_entrance, "method 'onViewClicked'");
    stockMonthEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_financial_month_entrance, "method 'onViewClicked'");
    financialMonthEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copy target to a local and null the field before touching any views. A second unbind then
    // throws IllegalStateException instead of hitting the cleared view fields.
    BusinessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // listener's captured target. Nulling the field releases the view.
    inEntranceView.setOnClickListener(null);
    inEntranceView = null;
    outEntranceView.setOnClickListener(null);
    outEntranceView = null;
    exchangeEntranceView.setOnClickListener(null);
    exchangeEntranceView = null;
    fundFlowEntranceView.setOnClickListener(null);
    fundFlowEntranceView = null;
    limitEntranceView.setOnClickListener(null);
    limitEntranceView = null;
    hkAccessView.setOnClickListener(null);
    hkAccessView = null;
    convertEntranceView.setOnClickListener(null);
    convertEntranceView = null;
    stockFlowEntranceView.setOnClickListener(null);
    stockFlowEntranceView = null;
    stockDayEntranceView.setOnClickListener(null);
    stockDayEntranceView = null;
    stockMonthEntranceView.setOnClickListener(null);
    stockMonthEntranceView = null;
    financialMonthEntranceView.setOnClickListener(null);
    financialMonthEntranceView = null;
  }
}
