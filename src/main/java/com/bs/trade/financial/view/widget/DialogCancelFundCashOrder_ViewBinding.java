/*
 * Wires the dialog's six text views out of its inflated layout. It also sends the cancel and
 * confirm buttons to the dialog's shared onViewClicked method through debouncing listeners.
 * unbind() clears the fields and both listeners, and throws if it is called a second time.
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

public class DialogCancelFundCashOrder_ViewBinding implements Unbinder {
  private DialogCancelFundCashOrder target;

  /**
   * Button views are kept here because they have no field on the dialog, and unbind() needs them
   * to detach the listeners.
   */
  private View viewCancel;

  private View viewSure;

  @UiThread
  public DialogCancelFundCashOrder_ViewBinding(final DialogCancelFundCashOrder target,
      View source) {
    this.target = target;

    View view;
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", FontTextView.class);
    target.tvAmuont = Utils.findRequiredViewAsType(source, R.id.tv_amuont, "field 'tvAmuont'", FontTextView.class);
    target.tvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'tvMoneyType'", FontTextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvAmuontTitle = Utils.findRequiredViewAsType(source, R.id.tv_amuont_title, "field 'tvAmuontTitle'", TextView.class);
    target.tvMoneyTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_type_title, "field 'tvMoneyTypeTitle'", TextView.class);
    // Each button is bound only for its click; a missing view throws, and the message names the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    // Both buttons share one handler, which tells them apart by view id.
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
    DialogCancelFundCashOrder target = this.target;
    // A second unbind() throws here, because the first call has already nulled the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderType = null;
    target.tvAmuont = null;
    target.tvMoneyType = null;
    target.tvTip = null;
    target.tvAmuontTitle = null;
    target.tvMoneyTypeTitle = null;

    // Removing the listeners drops the anonymous classes' reference to the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
