/*
 * Binds a FundDetailFragment to its layout. The constructor finds eight required views by id and
 * stores each one, cast to its field type, in the fragment. The frozen-cash label and its help
 * icon also get debouncing listeners that forward to the fragment's onViewClicked(View). Those two
 * views are kept here so that unbind() can remove their listeners. unbind() may run only once: it
 * clears the fragment fields and detaches both listeners.
 */
package com.bs.trade.financial.view.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class FundDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value means the bindings are already gone.
   */
  private FundDetailFragment target;

  /**
   * Held only so unbind() can detach this view's listener.
   */
  private View tvFrozenCashLabelView;

  private View ivFrozenCashHelpView;

  /**
   * Throws at the first id missing from source, so the layout must contain all eight views.
   */
  public FundDetailFragment_ViewBinding(final FundDetailFragment target, View source) {
    this.target = target;

    View view;
    target.tvMyMoneyLabel = Utils.findRequiredViewAsType(source, R.id.tv_my_money_label, "field 'tvMyMoneyLabel'", TextView.class);
    target.tvTotalCashLabel = Utils.findRequiredViewAsType(source, R.id.tv_total_cash_label, "field 'tvTotalCashLabel'", TextView.class);
    target.tvAvlCashLabel = Utils.findRequiredViewAsType(source, R.id.tv_avl_cash_label, "field 'tvAvlCashLabel'", TextView.class);
    // Looked up first and cast afterwards because this view both fills a field and gets a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_frozen_cash_label, "field 'tvFrozenCashLabel' and method 'onViewClicked'");
    target.tvFrozenCashLabel = Utils.castView(view, R.id.tv_frozen_cash_label, "field 'tvFrozenCashLabel'", TextView.class);
    tvFrozenCashLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same handler, which distinguishes them by view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_frozen_cash_help, "field 'ivFrozenCashHelp' and method 'onViewClicked'");
    target.ivFrozenCashHelp = Utils.castView(view, R.id.iv_frozen_cash_help, "field 'ivFrozenCashHelp'", ImageView.class);
    ivFrozenCashHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rv_money, "field 'rvMoney'", RecyclerView.class);
    target.clMoneyPanel = Utils.findRequiredViewAsType(source, R.id.cl_money_panel, "field 'clMoneyPanel'", ConstraintLayout.class);
    target.ivExpandFold = Utils.findRequiredViewAsType(source, R.id.iv_expand_fold, "field 'ivExpandFold'", ImageView.class);
  }

  @Override
  public void unbind() {
    FundDetailFragment target = this.target;
    // Calling unbind() twice throws here instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyMoneyLabel = null;
    target.tvTotalCashLabel = null;
    target.tvAvlCashLabel = null;
    target.tvFrozenCashLabel = null;
    target.ivFrozenCashHelp = null;
    target.rvMoney = null;
    target.clMoneyPanel = null;
    target.ivExpandFold = null;

    // Listeners are removed so the views no longer hold a path back into the fragment once these
    // references are dropped.
    tvFrozenCashLabelView.setOnClickListener(null);
    tvFrozenCashLabelView = null;
    ivFrozenCashHelpView.setOnClickListener(null);
    ivFrozenCashHelpView = null;
  }
}
