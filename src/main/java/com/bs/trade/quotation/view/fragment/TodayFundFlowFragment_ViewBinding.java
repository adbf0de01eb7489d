/*
 * Connects nine fields of TodayFundFlowFragment (the pie chart and eight text views) to views by
 * id, and routes clicks on the title view to the fragment's onClick. unbind nulls every field and
 * removes the click listener. findRequiredView and findRequiredViewAsType throw when a view is
 * missing or has the wrong type, so the layout must contain all ten ids.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.quotation.view.widget.PieChart;

public class TodayFundFlowFragment_ViewBinding implements Unbinder {
  private TodayFundFlowFragment target;

  /**
   * The title view is kept only so that unbind can detach its click listener. The fragment itself
   * has no field for it.
   */
  private View titleView;

  @UiThread
  public TodayFundFlowFragment_ViewBinding(final TodayFundFlowFragment target, View source) {
    this.target = target;

    target.pieChartFundFlow = Utils.findRequiredViewAsType(source, R.id.pieChartFundFlow, "field 'pieChartFundFlow'", PieChart.class);
    target.tvMainInflowDesc = Utils.findRequiredViewAsType(source, R.id.tvMainInflowDesc, "field 'tvMainInflowDesc'", TextView.class);
    target.tvMainInflow = Utils.findRequiredViewAsType(source, R.id.tvMainInflow, "field 'tvMainInflow'", TextView.class);
    target.tvRetailInflowDesc = Utils.findRequiredViewAsType(source, R.id.tvRetailInflowDesc, "field 'tvRetailInflowDesc'", TextView.class);
    target.tvRetailInflow = Utils.findRequiredViewAsType(source, R.id.tvRetailInflow, "field 'tvRetailInflow'", TextView.class);
    target.tvMainOutflowDesc = Utils.findRequiredViewAsType(source, R.id.tvMainOutflowDesc, "field 'tvMainOutflowDesc'", TextView.class);
    target.tvMainOutflow = Utils.findRequiredViewAsType(source, R.id.tvMainOutflow, "field 'tvMainOutflow'", TextView.class);
    target.tvRetailOutflowDesc = Utils.findRequiredViewAsType(source, R.id.tvRetailOutflowDesc, "field 'tvRetailOutflowDesc'", TextView.class);
    target.tvRetailOutflow = Utils.findRequiredViewAsType(source, R.id.tvRetailOutflow, "field 'tvRetailOutflow'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvTodayFundFlowTitle, "method 'onClick'");
    titleView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps, so a quick double tap does
    // not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayFundFlowFragment target = this.target;
    // The target is cleared first, so the binding can be unbound only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChartFundFlow = null;
    target.tvMainInflowDesc = null;
    target.tvMainInflow = null;
    target.tvRetailInflowDesc = null;
    target.tvRetailInflow = null;
    target.tvMainOutflowDesc = null;
    target.tvMainOutflow = null;
    target.tvRetailOutflowDesc = null;
    target.tvRetailOutflow = null;

    // Removing the listener drops the title view's reference to the anonymous class that holds the
    // fragment.
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
