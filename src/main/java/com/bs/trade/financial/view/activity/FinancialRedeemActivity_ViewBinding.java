/*
 * Connects FinancialRedeemActivity's annotated fields and its click handler to the views under a
 * given root. The constructor looks up each id, stores the view into the activity and wires the
 * redeem-all view to onViewClicked; unbind undoes all of that, once only. ButterKnife.bind in the
 * activity creates this binder, and the activity keeps it as its Unbinder.
 */
package com.bs.trade.financial.view.activity;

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
   * Kept only so that unbind can detach its click listener.
   */
  private View viewRedeemAllUnits;

  public FinancialRedeemActivity_ViewBinding(final FinancialRedeemActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has the wrong type.
    target.ivFinancialIcon = Utils.findRequiredViewAsType(source, R.id.iv_financial_icon, "field 'ivFinancialIcon'", ImageView.class);
    target.tvFinancialName = Utils.findRequiredViewAsType(source, R.id.tv_financial_name, "field 'tvFinancialName'", TextView.class);
    target.tvFinancialDescription = Utils.findRequiredViewAsType(source, R.id.tv_financial_description, "field 'tvFinancialDescription'", TextView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderLimit = Utils.findRequiredViewAsType(source, R.id.tv_order_limit, "field 'tvOrderLimit'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.etOrderAmount = Utils.findRequiredViewAsType(source, R.id.et_order_amount, "field 'etOrderAmount'", EditText.class);
    target.tvOrderTip = Utils.findRequiredViewAsType(source, R.id.tv_order_tip, "field 'tvOrderTip'", TextView.class);
    target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_redeem_all_units, "method 'onViewClicked'");
    viewRedeemAllUnits = view;
    // DebouncingOnClickListener drops rapid repeat clicks, then passes the view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FinancialRedeemActivity target = this.target;
    // A second unbind throws; setting target to null first marks this binder as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinancialIcon = null;
    target.tvFinancialName = null;
    target.tvFinancialDescription = null;
    target.tvOrderTitle = null;
    target.tvOrderLimit = null;
    target.tvUnit = null;
    target.etOrderAmount = null;
    target.tvOrderTip = null;
    target.tvNextStep = null;

    // Detaches the listener so the view no longer leads back to the activity.
    viewRedeemAllUnits.setOnClickListener(null);
    viewRedeemAllUnits = null;
  }
}
