/*
 * Connects the activity's annotated fields and click handler to the views of a given layout, and
 * disconnects them again. ButterKnife.bind(this, layout) in the activity constructs this class.
 * The constructor looks up each view by id, assigns it straight into the activity's fields, then
 * attaches click listeners to the two buttons that forward to onViewClicked. unbind, called from
 * the activity's onDestroy, reverses all of this and may run only once.
 */
package com.bs.trade.financial.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class FinancialOrderSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private FinancialOrderSuccessActivity target;

  /**
   * Kept so unbind can detach the click listener it set on the finish button.
   */
  private View finishView;

  /**
   * Kept so unbind can detach the click listener it set on the view-order button.
   */
  private View viewOrderView;

  public FinancialOrderSuccessActivity_ViewBinding(final FinancialOrderSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or has the wrong type, and the quoted
    // text names the field in that error.
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvFinancialName = Utils.findRequiredViewAsType(source, R.id.tv_financial_name, "field 'tvFinancialName'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvAcceptTime = Utils.findRequiredViewAsType(source, R.id.tv_accept_time, "field 'tvAcceptTime'", TextView.class);
    target.tvAcceptTip = Utils.findRequiredViewAsType(source, R.id.tv_accept_tip, "field 'tvAcceptTip'", TextView.class);
    target.ivConfirmBalance = Utils.findRequiredViewAsType(source, R.id.iv_confirm_balance, "field 'ivConfirmBalance'", ImageView.class);
    target.vConfirmBalanceTop = Utils.findRequiredView(source, R.id.v_confirm_balance_top, "field 'vConfirmBalanceTop'");
    target.vConfirmBalanceBottom = Utils.findRequiredView(source, R.id.v_confirm_balance_bottom, "field 'vConfirmBalanceBottom'");
    target.tvConfirmTip = Utils.findRequiredViewAsType(source, R.id.tv_confirm_tip, "field 'tvConfirmTip'", TextView.class);
    target.tvConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_confirm_time, "field 'tvConfirmTime'", TextView.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'ivSuccess'", ImageView.class);
    target.vSuccess = Utils.findRequiredView(source, R.id.v_success, "field 'vSuccess'");
    target.tvSuccessTip = Utils.findRequiredViewAsType(source, R.id.tv_success_tip, "field 'tvSuccessTip'", TextView.class);
    target.tvSuccessTime = Utils.findRequiredViewAsType(source, R.id.tv_success_time, "field 'tvSuccessTime'", TextView.class);
    // The description names the method, so a missing button is reported against onViewClicked
    // rather than a field.
    view = Utils.findRequiredView(source, R.id.tv_view_order, "method 'onViewClicked'");
    viewOrderView = view;
    // The debouncing listener filters rapid repeated clicks, so quick double taps do not run
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FinancialOrderSuccessActivity target = this.target;
    // A second unbind fails here instead of repeating the work on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above catches any later call.
    this.target = null;

    target.ivFlag = null;
    target.tvFinancialName = null;
    target.tvOrderAmount = null;
    target.tvUnit = null;
    target.tvAcceptTime = null;
    target.tvAcceptTip = null;
    target.ivConfirmBalance = null;
    target.vConfirmBalanceTop = null;
    target.vConfirmBalanceBottom = null;
    target.tvConfirmTip = null;
    target.tvConfirmTime = null;
    target.ivSuccess = null;
    target.vSuccess = null;
    target.tvSuccessTip = null;
    target.tvSuccessTime = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, which capture the
    // activity.
    viewOrderView.setOnClickListener(null);
    viewOrderView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
