/*
 * Wires the apply screen's layout views into the activity's fields and sends taps on three of
 * those views to its onViewClicked. The constructor must run against an inflated view tree that
 * holds every id it looks up, because each lookup is a required one. unbind reverses the work: it
 * releases the field references and detaches the listeners, and it may run only once per binding.
 */
package com.bs.trade.financial.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class FinancialApplyActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity. It is set to null there, which is how a second
   * unbind is detected.
   */
  private FinancialApplyActivity target;

  /**
   * The three click targets are stored apart from the activity's fields so unbind can detach their
   * listeners. The rl_check view has no activity field, so this is the only reference to it.
   */
  private View viewCheck;

  private View viewGoToDeposite;

  private View viewApplyProtocol;

  public FinancialApplyActivity_ViewBinding(final FinancialApplyActivity target, View source) {
    this.target = target;

    View view;
    target.ivFinancialIcon = Utils.findRequiredViewAsType(source, R.id.iv_financial_icon, "field 'ivFinancialIcon'", ImageView.class);
    target.tvFinancialName = Utils.findRequiredViewAsType(source, R.id.tv_financial_name, "field 'tvFinancialName'", TextView.class);
    target.tvFinancialDescription = Utils.findRequiredViewAsType(source, R.id.tv_financial_description, "field 'tvFinancialDescription'", TextView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.etOrderAmount = Utils.findRequiredViewAsType(source, R.id.et_order_amount, "field 'etOrderAmount'", EditText.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // That one lookup serves the field, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.tv_goto_deposite, "field 'tvGoToDeposite' and method 'onViewClicked'");
    target.tvGoToDeposite = Utils.castView(view, R.id.tv_goto_deposite, "field 'tvGoToDeposite'", TextView.class);
    viewGoToDeposite = view;
    // The debouncing listener drops a tap that comes too soon after another, so a quick double tap
    // reaches onViewClicked once. All three targets share that handler, which must tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlApplyBalanceInfo = Utils.findRequiredViewAsType(source, R.id.rl_apply_balance_info, "field 'rlApplyBalanceInfo'", RelativeLayout.class);
    target.tvOrderTip = Utils.findRequiredViewAsType(source, R.id.tv_order_tip, "field 'tvOrderTip'", TextView.class);
    target.cbAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.cb_agree_protocol, "field 'cbAgreeProtocol'", CheckBox.class);
    target.llApplyProtocol = Utils.findRequiredViewAsType(source, R.id.ll_apply_protocol, "field 'llApplyProtocol'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_protocol, "field 'tvApplyProtocol' and method 'onViewClicked'");
    target.tvApplyProtocol = Utils.castView(view, R.id.tv_apply_protocol, "field 'tvApplyProtocol'", TextView.class);
    viewApplyProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    target.tvRaiseRates = Utils.findRequiredViewAsType(source, R.id.tv_raise_rates, "field 'tvRaiseRates'", TextView.class);
    // Bound only for its click, which is why the error text names just the method.
    view = Utils.findRequiredView(source, R.id.rl_check, "method 'onViewClicked'");
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FinancialApplyActivity target = this.target;
    // A second unbind fails fast here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinancialIcon = null;
    target.tvFinancialName = null;
    target.tvFinancialDescription = null;
    target.tvOrderTitle = null;
    target.tvUnit = null;
    target.etOrderAmount = null;
    target.tvBalance = null;
    target.tvGoToDeposite = null;
    target.rlApplyBalanceInfo = null;
    target.tvOrderTip = null;
    target.cbAgreeProtocol = null;
    target.llApplyProtocol = null;
    target.tvApplyProtocol = null;
    target.tvNextStep = null;
    target.tvRaiseRates = null;

    // Listeners are removed through the stored views, not the activity fields, because those
    // fields were nulled just above.
    viewGoToDeposite.setOnClickListener(null);
    viewGoToDeposite = null;
    viewApplyProtocol.setOnClickListener(null);
    viewApplyProtocol = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
  }
}
