/*
 * Looks up four views in OptionOverFragment's layout, assigns them to its fields, and throws if
 * any is missing or has the wrong type. A debounced click listener on tv_get_money calls the
 * fragment's onViewClicked, so a quick double tap does not toggle the sort twice. That view is
 * also kept here so unbind can remove its listener. unbind sets all the fields back to null and
 * throws if it is called a second time.
 */
package com.bs.trade.trade.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.DrawerBlankStatus;

public class OptionOverFragment_ViewBinding implements Unbinder {
  private OptionOverFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View getMoneyView;

  @UiThread
  public OptionOverFragment_ViewBinding(final OptionOverFragment target, View source) {
    this.target = target;

    View view;
    target.option_blank_status = Utils.findRequiredViewAsType(source, R.id.option_blank_status, "field 'option_blank_status'", DrawerBlankStatus.class);
    target.rv_option_over_list = Utils.findRequiredViewAsType(source, R.id.rv_option_over_list, "field 'rv_option_over_list'", RecyclerView.class);
    // Lookup and cast are done separately so the plain View can be kept and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_get_money, "field 'tv_get_money' and method 'onViewClicked'");
    target.tv_get_money = Utils.castView(view, R.id.tv_get_money, "field 'tv_get_money'", TextView.class);
    getMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each lookup is independent of the others, so this binding coming after the click wiring does
    // not matter.
    target.ll_option_over_list = Utils.findRequiredViewAsType(source, R.id.ll_option_over_list, "field 'll_option_over_list'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionOverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.option_blank_status = null;
    target.rv_option_over_list = null;
    target.tv_get_money = null;
    target.ll_option_over_list = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    getMoneyView.setOnClickListener(null);
    getMoneyView = null;
  }
}
