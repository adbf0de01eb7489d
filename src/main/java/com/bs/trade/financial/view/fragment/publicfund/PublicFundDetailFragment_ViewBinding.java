/*
 * Wires the fragment's views out of an inflated layout into its fields, and sends clicks on the
 * frozen-cash label and its help icon to the fragment's single onViewClicked method. The
 * constructor must run after the layout exists, and each required view that is missing throws at
 * lookup. unbind() reverses this by clearing the fragment's fields and both click listeners, and
 * may be called once only.
 */
package com.bs.trade.financial.view.fragment.publicfund;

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

public class PublicFundDetailFragment_ViewBinding implements Unbinder {
  private PublicFundDetailFragment target;

  /**
   * Kept here because unbind() clears the fragment's field before it removes this view's listener,
   * so the listener can't be reached through the fragment any more.
   */
  private View viewFrozenCashLabel;

  private View viewFrozenCashHelp;

  @UiThread
  public PublicFundDetailFragment_ViewBinding(final PublicFundDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.tvMyMoneyLabel = Utils.findRequiredViewAsType(source, R.id.tv_my_money_label, "field 'tvMyMoneyLabel'", TextView.class);
    target.tvTotalCashLabel = Utils.findRequiredViewAsType(source, R.id.tv_total_cash_label, "field 'tvTotalCashLabel'", TextView.class);
    target.tvAvlCashLabel = Utils.findRequiredViewAsType(source, R.id.tv_avl_cash_label, "field 'tvAvlCashLabel'", TextView.class);
    // The view is looked up once and then both cast into the field and used for the click, so one
    // id serves two bindings.
    view = Utils.findRequiredView(source, R.id.tv_frozen_cash_label, "field 'tvFrozenCashLabel' and method 'onViewClicked'");
    target.tvFrozenCashLabel = Utils.castView(view, R.id.tv_frozen_cash_label, "field 'tvFrozenCashLabel'", TextView.class);
    viewFrozenCashLabel = view;
    // Both clickable views feed the same onViewClicked, so the fragment has to tell them apart by
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_frozen_cash_help, "field 'ivFrozenCashHelp' and method 'onViewClicked'");
    target.ivFrozenCashHelp = Utils.castView(view, R.id.iv_frozen_cash_help, "field 'ivFrozenCashHelp'", ImageView.class);
    viewFrozenCashHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rv_money, "field 'rvMoney'", RecyclerView.class);
    target.clMoneyPanel = Utils.findRequiredViewAsType(source, R.id.cl_money_panel, "field 'clMoneyPanel'", ConstraintLayout.class);
    target.ivExpandFold = Utils.findRequiredViewAsType(source, R.id.iv_expand_fold, "field 'ivExpandFold'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicFundDetailFragment target = this.target;
    // A second unbind() fails here, because the first call has already nulled the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // The listeners are removed through the stored views so that the views no longer hold the
    // fragment through the anonymous listener.
    viewFrozenCashLabel.setOnClickListener(null);
    viewFrozenCashLabel = null;
    viewFrozenCashHelp.setOnClickListener(null);
    viewFrozenCashHelp = null;
  }
}
