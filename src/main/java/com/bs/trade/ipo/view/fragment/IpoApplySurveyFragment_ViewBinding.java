/*
 * Wires eight clickable views of the IPO apply survey fragment to the fragment's click handlers
 * and later detaches them. The constructor finds each view by id under the given root and stores
 * it in a field. It then sets a debouncing listener on it that calls one handler method on the
 * target. Unbind clears the target, removes every listener and drops every stored view. It must
 * run after construction and only once.
 */
package com.bs.trade.ipo.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public final class IpoApplySurveyFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private IpoApplySurveyFragment target;

  /**
   * Each view field keeps the found view so that unbind can remove its listener later.
   */
  private View withdrawView;

  private View continueApplyView;

  private View applyView;

  private View stockStatusView;

  private View entranceFeeDescView;

  private View interestRateValueView;

  private View darkTradeView;

  private View amountNoticeView;

  @UiThread
  public IpoApplySurveyFragment_ViewBinding(final IpoApplySurveyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted text names the
    // bound handler in that error.
    view = Utils.findRequiredView(source, R.id.tvWithdraw, "method 'onClickedWithdraw'");
    withdrawView = view;
    // The debouncing listener drops clicks that arrive too quickly after an accepted one, so a
    // rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedWithdraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContinueApply, "method 'onClickedContinueApply'");
    continueApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedContinueApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvApply, "method 'onClickedApply'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStockStatus, "method 'onClickedStockStatus'");
    stockStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedStockStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEntranceFeeDesc, "method 'onClickedEntranceFeeDesc'");
    entranceFeeDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedEntranceFeeDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInterestRateValue, "method 'onClickedtvInterestRateValue'");
    interestRateValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedtvInterestRateValue();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDarkTrade, "method 'onClickedtvDarkTrade'");
    darkTradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedtvDarkTrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.amountLimitNoticeTv, "method 'onClickedAmountNoticeTv'");
    amountNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedAmountNoticeTv();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call fails at once instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener's hold on the fragment before the view
    // reference itself is cleared.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    continueApplyView.setOnClickListener(null);
    continueApplyView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    stockStatusView.setOnClickListener(null);
    stockStatusView = null;
    entranceFeeDescView.setOnClickListener(null);
    entranceFeeDescView = null;
    interestRateValueView.setOnClickListener(null);
    interestRateValueView = null;
    darkTradeView.setOnClickListener(null);
    darkTradeView = null;
    // After this point the binding holds no view or fragment references.
    amountNoticeView.setOnClickListener(null);
    amountNoticeView = null;
  }
}
