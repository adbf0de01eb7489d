/*
 * Butter Knife binder for DebugFragment. The constructor finds four required views, casts each
 * into a SettingItem field of the fragment, and attaches a debouncing listener that forwards
 * clicks to onViewClicked. It keeps its own reference to each view so that unbind can later detach
 * those listeners. unbind nulls the fragment's fields and listeners and can run only once per
 * binder.
 */
package com.bs.trade.mine.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.mine.view.widget.SettingItem;

public class DebugFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag. It is non-null from construction until unbind clears it.
   */
  private DebugFragment target;

  /**
   * These references exist only so that unbind can remove the click listeners. The fragment's
   * fields are nulled separately.
   */
  private View siClearCommonCacheView;
  private View siClearUserCacheView;
  private View siSwitchEnvView;
  private View siSwitchDoubleCheckView;

  @UiThread
  public DebugFragment_ViewBinding(final DebugFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The quoted description names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.si_clear_common_cache, "field 'siClearCommonCache' and method 'onViewClicked'");
    target.siClearCommonCache = Utils.castView(view, R.id.si_clear_common_cache, "field 'siClearCommonCache'", SettingItem.class);
    siClearCommonCacheView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // callback has run. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_clear_user_cache, "field 'siClearUserCache' and method 'onViewClicked'");
    target.siClearUserCache = Utils.castView(view, R.id.si_clear_user_cache, "field 'siClearUserCache'", SettingItem.class);
    siClearUserCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_switch_env, "field 'siSwitchEnv' and method 'onViewClicked'");
    target.siSwitchEnv = Utils.castView(view, R.id.si_switch_env, "field 'siSwitchEnv'", SettingItem.class);
    siSwitchEnvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_switch_double_check, "field 'siSwitchDoubleCheck' and method 'onViewClicked'");
    target.siSwitchDoubleCheck = Utils.castView(view, R.id.si_switch_double_check, "field 'siSwitchDoubleCheck'", SettingItem.class);
    siSwitchDoubleCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target first makes a second unbind call throw instead of
    // silently touching cleared state.
    DebugFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the views be released once the fragment's view is
    // destroyed.
    target.siClearCommonCache = null;
    target.siClearUserCache = null;
    target.siSwitchEnv = null;
    target.siSwitchDoubleCheck = null;

    // Each listener is an anonymous class capturing target, so detaching it breaks the
    // view-to-fragment reference. The views must still be non-null here, which holds because
    // unbind runs only once.
    siClearCommonCacheView.setOnClickListener(null);
    siClearCommonCacheView = null;
    siClearUserCacheView.setOnClickListener(null);
    siClearUserCacheView = null;
    siSwitchEnvView.setOnClickListener(null);
    siSwitchEnvView = null;
    siSwitchDoubleCheckView.setOnClickListener(null);
    siSwitchDoubleCheckView = null;
  }
}
