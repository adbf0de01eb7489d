/*
 * Binds the order-detail screen's views to the activity's fields and wires three buttons to its
 * click handler, then undoes all of it on request. The constructor looks up each required view by
 * id under the given root, assigns it to the matching field on the target and keeps the three
 * clickable views in its own fields. unbind() must run at most once, after construction: it clears
 * the target's view fields and detaches the three click listeners, so the views stop holding
 * callbacks that reach the activity.
 */
package com.bs.trade.financial.view.activity.privatefund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class FinancialOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor; unbind() clears it, and that null is how a second unbind() call
   * is detected.
   */
  private FinancialOrderDetailActivity target;

  /**
   * Held only so unbind() can remove the click listener from the cancel-order view.
   */
  private View cancelOrderView;

  /**
   * The view-order and finish views have no field on the target, so these references are the only
   * way unbind() can reach them.
   */
  private View viewOrderView;

  private View finishView;

  @UiThread
  public FinancialOrderDetailActivity_ViewBinding(final FinancialOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing from the layout or the
    // view has the wrong type; the quoted text names the field in that message.
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvFinancialName = Utils.findRequiredViewAsType(source, R.id.tv_financial_name, "field 'tvFinancialName'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvAcceptTime = Utils.findRequiredViewAsType(source, R.id.tv_accept_time, "field 'tvAcceptTime'", TextView.class);
    target.tvAcceptTip = Utils.findRequiredViewAsType(source, R.id.tv_accept_tip, "field 'tvAcceptTip'", TextView.class);
    target.tvSuccessTip = Utils.findRequiredViewAsType(source, R.id.tv_success_tip, "field 'tvSuccessTip'", TextView.class);
    target.tvSuccessTime = Utils.findRequiredViewAsType(source, R.id.tv_success_time, "field 'tvSuccessTime'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvFeeAmount = Utils.findRequiredViewAsType(source, R.id.tv_fee_amount, "field 'tvFeeAmount'", TextView.class);
    target.tvRedemptionNav = Utils.findRequiredViewAsType(source, R.id.tv_redemption_nav, "field 'tvRedemptionNav'", TextView.class);
    target.rlRedemptionNav = Utils.findRequiredViewAsType(source, R.id.rl_redemption_nav, "field 'rlRedemptionNav'", RelativeLayout.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.rlApplyNav = Utils.findRequiredViewAsType(source, R.id.rl_apply_nav, "field 'rlApplyNav'", RelativeLayout.class);
    target.tvApplyNav = Utils.findRequiredViewAsType(source, R.id.tv_apply_nav, "field 'tvApplyNav'", TextView.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'ivSuccess'", ImageView.class);
    target.rlArrivalAmount = Utils.findRequiredViewAsType(source, R.id.rl_arrival_amount, "field 'rlArrivalAmount'", RelativeLayout.class);
    target.tvArrivalAmount = Utils.findRequiredViewAsType(source, R.id.tv_arrival_amount, "field 'tvArrivalAmount'", TextView.class);
    target.rlOrderTotal = Utils.findRequiredViewAsType(source, R.id.rl_order_total, "field 'rlOrderTotal'", RelativeLayout.class);
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
    target.rlExchangeRate = Utils.findRequiredViewAsType(source, R.id.rl_exchange_rate, "field 'rlExchangeRate'", RelativeLayout.class);
    target.tvExchangeRate = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rate, "field 'tvExchangeRate'", TextView.class);
    target.rlConfirmUnits = Utils.findRequiredViewAsType(source, R.id.rl_confirmUnits, "field 'rlConfirmUnits'", RelativeLayout.class);
    target.tvConfirmUnits = Utils.findRequiredViewAsType(source, R.id.tv_confirmUnits, "field 'tvConfirmUnits'", TextView.class);
    // Found and then cast in two steps because this view is needed both as a typed field on the
    // target and as a plain View for the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onViewClicked'");
    target.tvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
    cancelOrderView = view;
    // The debouncing listener filters rapid repeat clicks. All three buttons call the same
    // target.onViewClicked, which has to tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlFeeAmount = Utils.findRequiredViewAsType(source, R.id.rl_fee_amount, "field 'rlFeeAmount'", RelativeLayout.class);
    target.tvCouponTips = Utils.findRequiredViewAsType(source, R.id.tv_coupon_tips, "field 'tvCouponTips'", TextView.class);
    // Only a click handler is bound here; the target gets no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_view_order, "method 'onViewClicked'");
    viewOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    finishView = view;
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
    FinancialOrderDetailActivity target = this.target;
    // Guards against a second call, which would otherwise operate on an already-cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind() call fails fast at the check above.
    this.target = null;

    // After this point the target's view fields are null, so activity code running after unbind()
    // must not use them.
    target.ivFlag = null;
    target.tvFinancialName = null;
    target.tvOrderAmount = null;
    target.tvUnit = null;
    target.tvAcceptTime = null;
    target.tvAcceptTip = null;
    target.tvSuccessTip = null;
    target.tvSuccessTime = null;
    target.tvOrderNumber = null;
    target.tvFeeAmount = null;
    target.tvRedemptionNav = null;
    target.rlRedemptionNav = null;
    target.tvOrderState = null;
    target.rlApplyNav = null;
    target.tvApplyNav = null;
    target.llBtn = null;
    target.ivSuccess = null;
    target.rlArrivalAmount = null;
    target.tvArrivalAmount = null;
    target.rlOrderTotal = null;
    target.tvOrderTotal = null;
    target.rlExchangeRate = null;
    target.tvExchangeRate = null;
    target.rlConfirmUnits = null;
    target.tvConfirmUnits = null;
    target.tvCancelOrder = null;
    target.rlFeeAmount = null;
    target.tvCouponTips = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the target activity.
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    viewOrderView.setOnClickListener(null);
    viewOrderView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
