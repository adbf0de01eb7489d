/*
 * Connects PrivateFundDetailFragment's nine view fields to views in the source layout. Clicks on
 * the frozen-cash label and help icon are routed to onViewClicked through ButterKnife's
 * DebouncingOnClickListener. Those two views are kept here so unbind can remove their listeners.
 * unbind nulls every target field and stored view, and throws if it is called a second time.
 */
package com.bs.trade.financial.view.fragment.privatefund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class PrivateFundDetailFragment_ViewBinding implements Unbinder {
  private PrivateFundDetailFragment target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View frozenCashLabelView;

  private View frozenCashHelpView;

  @UiThread
  public PrivateFundDetailFragment_ViewBinding(final PrivateFundDetailFragment target,
      View source) {
    this.target = target;

    // This one variable is reused for both clickable views.
    View view;
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.tvMyMoneyLabel = Utils.findRequiredViewAsType(source, R.id.tv_my_money_label, "field 'tvMyMoneyLabel'", TextView.class);
    target.tvTotalCashLabel = Utils.findRequiredViewAsType(source, R.id.tv_total_cash_label, "field 'tvTotalCashLabel'", TextView.class);
    target.tvAvlCashLabel = Utils.findRequiredViewAsType(source, R.id.tv_avl_cash_label, "field 'tvAvlCashLabel'", TextView.class);
    // The description string goes into the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_frozen_cash_label, "field 'tvFrozenCashLabel' and method 'onViewClicked'");
    // castView throws if the view found is not a TextView.
    target.tvFrozenCashLabel = Utils.castView(view, R.id.tv_frozen_cash_label, "field 'tvFrozenCashLabel'", TextView.class);
    frozenCashLabelView = view;
    // The anonymous listener captures target, so the view holds the fragment until unbind clears
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_frozen_cash_help, "field 'ivFrozenCashHelp' and method 'onViewClicked'");
    target.ivFrozenCashHelp = Utils.castView(view, R.id.iv_frozen_cash_help, "field 'ivFrozenCashHelp'", ImageView.class);
    frozenCashHelpView = view;
    // The help icon gets the same handler as the label, and onViewClicked tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three are plain field bindings with no click handling.
    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rv_money, "field 'rvMoney'", RecyclerView.class);
    target.clMoneyPanel = Utils.findRequiredViewAsType(source, R.id.cl_money_panel, "field 'clMoneyPanel'", ConstraintLayout.class);
    target.ivExpandFold = Utils.findRequiredViewAsType(source, R.id.iv_expand_fold, "field 'ivExpandFold'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateFundDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes a repeated unbind fail at the check above.
    this.target = null;

    target.vDivider = null;
    target.tvMyMoneyLabel = null;
    target.tvTotalCashLabel = null;
    target.tvAvlCashLabel = null;
    target.tvFrozenCashLabel = null;
    target.ivFrozenCashHelp = null;
    target.rvMoney = null;
    target.clMoneyPanel = null;
    target.ivExpandFold = null;

    // Removing the listeners drops the views' references to the fragment that the anonymous
    // classes hold.
    frozenCashLabelView.setOnClickListener(null);
    frozenCashLabelView = null;
    frozenCashHelpView.setOnClickListener(null);
    frozenCashHelpView = null;
  }
}
