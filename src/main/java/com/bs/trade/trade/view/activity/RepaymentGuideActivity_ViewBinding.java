/*
 * Connects RepaymentGuideActivity's seven view fields to views in its layout, and sends clicks
 * from four of them to onViewClicked. The constructor looks up each view by id and fails at once
 * if a required view is missing or has the wrong type. It also keeps its own references to the
 * four clickable views so that unbind can later detach their listeners. unbind clears the
 * activity's fields and these references, and it can succeed only once.
 */
package com.bs.trade.trade.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.mine.view.widget.SettingItem;

public class RepaymentGuideActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a second unbind call is detected.
   */
  private RepaymentGuideActivity target;

  /**
   * This field and the three below are kept only so unbind can remove the click listeners it set.
   */
  private View questionView;

  private View fundSaveView;

  private View fundExchangeView;

  private View stockSellView;

  @UiThread
  public RepaymentGuideActivity_ViewBinding(final RepaymentGuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not a TextView; the quoted field
    // name is used in that error message.
    target.tvRepaymentLabel = Utils.findRequiredViewAsType(source, R.id.tv_repayment_label, "field 'tvRepaymentLabel'", TextView.class);
    target.tvRepaymentValue = Utils.findRequiredViewAsType(source, R.id.tv_repayment_value, "field 'tvRepaymentValue'", TextView.class);
    target.tvRepaymentDesc = Utils.findRequiredViewAsType(source, R.id.tv_repayment_desc, "field 'tvRepaymentDesc'", TextView.class);
    // For clickable views, lookup and cast are done separately so the plain View can be kept and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_repayment_question, "field 'tvRepaymentQuestion' and method 'onViewClicked'");
    target.tvRepaymentQuestion = Utils.castView(view, R.id.tv_repayment_question, "field 'tvRepaymentQuestion'", TextView.class);
    questionView = view;
    // A debouncing listener ignores a click that comes right after another one it accepted, so a
    // quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_repayment_fund_save, "field 'siRepaymentFundSave' and method 'onViewClicked'");
    target.siRepaymentFundSave = Utils.castView(view, R.id.si_repayment_fund_save, "field 'siRepaymentFundSave'", SettingItem.class);
    fundSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_repayment_fund_exchange, "field 'siRepaymentFundExchange' and method 'onViewClicked'");
    target.siRepaymentFundExchange = Utils.castView(view, R.id.si_repayment_fund_exchange, "field 'siRepaymentFundExchange'", SettingItem.class);
    fundExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_repayment_stock_sell, "field 'siRepaymentStockSell' and method 'onViewClicked'");
    target.siRepaymentStockSell = Utils.castView(view, R.id.si_repayment_stock_sell, "field 'siRepaymentStockSell'", SettingItem.class);
    stockSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepaymentGuideActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvRepaymentLabel = null;
    target.tvRepaymentValue = null;
    target.tvRepaymentDesc = null;
    target.tvRepaymentQuestion = null;
    target.siRepaymentFundSave = null;
    target.siRepaymentFundExchange = null;
    target.siRepaymentStockSell = null;

    // Clearing each listener drops the anonymous listener's reference to the activity.
    questionView.setOnClickListener(null);
    questionView = null;
    fundSaveView.setOnClickListener(null);
    fundSaveView = null;
    fundExchangeView.setOnClickListener(null);
    fundExchangeView = null;
    stockSellView.setOnClickListener(null);
    stockSellView = null;
  }
}
