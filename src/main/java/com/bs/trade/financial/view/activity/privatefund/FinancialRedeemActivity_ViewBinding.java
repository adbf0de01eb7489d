/*
 * Binds the redeem screen's eight views into the activity's fields and sends clicks on the
 * redeem-all view to its onViewClicked. Each lookup throws if the layout lacks the id or the view
 * has the wrong type. unbind clears the fields and the listener, and a second call throws.
 */
package com.bs.trade.financial.view.activity.privatefund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class FinancialRedeemActivity_ViewBinding implements Unbinder {
  private FinancialRedeemActivity target;

  /**
   * The redeem-all view has no field on the activity, so unbind can reach it only through this
   * reference.
   */
  private View redeemAllView;

  @UiThread
  public FinancialRedeemActivity_ViewBinding(final FinancialRedeemActivity target, View source) {
    this.target = target;

    View view;
    target.ivFinancialIcon = Utils.findRequiredViewAsType(source, R.id.iv_financial_icon, "field 'ivFinancialIcon'", ImageView.class);
    target.tvFinancialName = Utils.findRequiredViewAsType(source, R.id.tv_financial_name, "field 'tvFinancialName'", TextView.class);
    target.tvFinancialDescription = Utils.findRequiredViewAsType(source, R.id.tv_financial_description, "field 'tvFinancialDescription'", TextView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderLimit = Utils.findRequiredViewAsType(source, R.id.tv_order_limit, "field 'tvOrderLimit'", TextView.class);
    target.etOrderAmount = Utils.findRequiredViewAsType(source, R.id.et_order_amount, "field 'etOrderAmount'", EditText.class);
    target.tvOrderTip = Utils.findRequiredViewAsType(source, R.id.tv_order_tip, "field 'tvOrderTip'", TextView.class);
    target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    // Bound for clicks only; the listener ignores rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.tv_redeem_all, "method 'onViewClicked'");
    redeemAllView = view;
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
    // The target is cleared first, so a repeated unbind finds null and throws instead of clearing
    // the fields twice.
    FinancialRedeemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinancialIcon = null;
    target.tvFinancialName = null;
    target.tvFinancialDescription = null;
    target.tvOrderTitle = null;
    target.tvOrderLimit = null;
    target.etOrderAmount = null;
    target.tvOrderTip = null;
    target.tvNextStep = null;

    // Removing the listener drops its reference back to the old activity.
    redeemAllView.setOnClickListener(null);
    redeemAllView = null;
  }
}
