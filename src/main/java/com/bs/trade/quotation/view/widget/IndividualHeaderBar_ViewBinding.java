/*
 * Connects an IndividualHeaderBar to its inflated layout. The constructor assigns six TextView
 * fields and two LinearLayout fields by id, and routes clicks on back, search, ivLeft and ivRight
 * to the bar's onClick. The four clickable views are kept so unbind can detach their listeners.
 * unbind also nulls the bar's fields and can run only once.
 */
package com.bs.trade.quotation.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class IndividualHeaderBar_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind; that null is how a repeat call is detected.
   */
  private IndividualHeaderBar target;

  private View viewBack;

  private View viewSearch;

  private View viewLeft;

  private View viewRight;

  @UiThread
  public IndividualHeaderBar_ViewBinding(final IndividualHeaderBar target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws here, with the field named in the message.
    target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tvStockName, "field 'tvStockName'", TextView.class);
    target.tvStockCode = Utils.findRequiredViewAsType(source, R.id.tvStockCode, "field 'tvStockCode'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvChangePct = Utils.findRequiredViewAsType(source, R.id.tvChangePct, "field 'tvChangePct'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.llPriceInfo = Utils.findRequiredViewAsType(source, R.id.llPriceInfo, "field 'llPriceInfo'", LinearLayout.class);
    target.llPanelInfo = Utils.findRequiredViewAsType(source, R.id.llPanelInfo, "field 'llPanelInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    viewBack = view;
    // ButterKnife's listener debounces clicks, swallowing a second click that arrives before the
    // first one's re-enable post has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    viewLeft = view;
    // ivLeft and ivRight are wired like the buttons, but onClick has no case for their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRight, "method 'onClick'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndividualHeaderBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the bar's view fields are null, so code on the bar must not read them once unbind
    // has run.
    target.tvStockName = null;
    target.tvStockCode = null;
    target.tvPrice = null;
    target.tvChangePct = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.llPriceInfo = null;
    target.llPanelInfo = null;

    // Listeners are removed so the views no longer hold a listener that refers back to the bar.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}
