/*
 * Wires the dialog's eight labelled views out of its inflated layout. It also sends the cancel and
 * confirm buttons to the dialog's shared onViewClicked method through debouncing listeners.
 * unbind() clears every field and both listeners, and throws on a second call.
 */
package com.bs.trade.financial.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.FontTextView;

public class DialogCancelOrderInfo_ViewBinding implements Unbinder {
  private DialogCancelOrderInfo target;

  /**
   * The buttons have no field on the dialog, so their views are held here so that unbind() can
   * remove their listeners.
   */
  private View viewCancel;

  private View viewSure;

  @UiThread
  public DialogCancelOrderInfo_ViewBinding(final DialogCancelOrderInfo target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing any of these ids, or holding the wrong view
    // type, throws during binding.
    target.tvFundName = Utils.findRequiredViewAsType(source, R.id.tv_fund_name, "field 'tvFundName'", FontTextView.class);
    target.tvAmuont = Utils.findRequiredViewAsType(source, R.id.tv_amuont, "field 'tvAmuont'", FontTextView.class);
    target.tvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'tvMoneyType'", FontTextView.class);
    target.tvDividendWay = Utils.findRequiredViewAsType(source, R.id.tv_dividend_way, "field 'tvDividendWay'", FontTextView.class);
    target.tvFundNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_fund_name_title, "field 'tvFundNameTitle'", FontTextView.class);
    target.tvAmuontTitle = Utils.findRequiredViewAsType(source, R.id.tv_amuont_title, "field 'tvAmuontTitle'", FontTextView.class);
    target.tvMoneyTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_type_title, "field 'tvMoneyTypeTitle'", FontTextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The buttons are bound for the click only, which is why the error text names the method and
    // not a field.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    // Both listeners call the same method, so the dialog branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogCancelOrderInfo target = this.target;
    // The check runs before anything is cleared, so a repeated unbind() fails without touching the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFundName = null;
    target.tvAmuont = null;
    target.tvMoneyType = null;
    target.tvDividendWay = null;
    target.tvFundNameTitle = null;
    target.tvAmuontTitle = null;
    target.tvMoneyTypeTitle = null;
    target.tvTip = null;

    // Detaching the listeners stops the button views from keeping the dialog alive.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
