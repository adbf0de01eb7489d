/*
 * Binds the fund-apply-info dialog's views and button clicks to the dialog, and releases them on
 * unbind. The constructor finds seven display views by resource ID and casts each one to its
 * field's type. It then wires the cancel and confirm buttons to the dialog's shared onViewClicked
 * method, which must tell the two apart by view ID. unbind clears all of this and may run only
 * once; a second call throws.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class DialogFundPublicApplyInfo_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the dialog's fields can be cleared; a null value afterwards marks this
   * binding as spent.
   */
  private DialogFundPublicApplyInfo target;

  /**
   * Kept only so unbind can detach the listener, because the anonymous listener holds a reference
   * to the dialog.
   */
  private View viewCancel;

  private View viewSure;

  @UiThread
  public DialogFundPublicApplyInfo_ViewBinding(final DialogFundPublicApplyInfo target,
      View source) {
    this.target = target;

    View view;
    // If the layout lacks this ID, or the view has another type, the lookup throws and the message
    // names the field.
    target.tvFinancialName = Utils.findRequiredViewAsType(source, R.id.tv_financial_name, "field 'tvFinancialName'", TextView.class);
    target.tvDueTitle = Utils.findRequiredViewAsType(source, R.id.tv_due_title, "field 'tvDueTitle'", TextView.class);
    target.tvDueMoney = Utils.findRequiredViewAsType(source, R.id.tv_due_money, "field 'tvDueMoney'", TextView.class);
    target.llApplyMoney = Utils.findRequiredViewAsType(source, R.id.ll_apply_money, "field 'llApplyMoney'", LinearLayout.class);
    target.tvApplyMoney = Utils.findRequiredViewAsType(source, R.id.tv_apply_money, "field 'tvApplyMoney'", TextView.class);
    target.tvDividendWay = Utils.findRequiredViewAsType(source, R.id.tv_dividend_way, "field 'tvDividendWay'", TextView.class);
    target.rlDividendWay = Utils.findRequiredViewAsType(source, R.id.rl_dividend_way, "field 'rlDividendWay'", LinearLayout.class);
    // The lookup throws if the view is missing, and the message names the method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    viewSure = view;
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
    DialogFundPublicApplyInfo target = this.target;
    // Stops a second unbind from nulling fields that a later binding may have set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFinancialName = null;
    target.tvDueTitle = null;
    target.tvDueMoney = null;
    target.llApplyMoney = null;
    target.tvApplyMoney = null;
    target.tvDividendWay = null;
    target.rlDividendWay = null;

    // Removing the listeners breaks the path from the buttons back to the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
