/*
 * Connects a MainHeaderBar's fields to views found by id in a source view, and routes clicks on
 * six of them to the header's onClick. The constructor fills the target's fields and installs one
 * DebouncingOnClickListener per clickable view, keeping each of those views in its own field.
 * unbind later nulls the target's fields and removes those listeners. unbind may run only once; a
 * second call throws IllegalStateException because target is already null. Both methods are marked
 * for the UI thread.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

/**
 * View bindings for {@link MainHeaderBar}
 */
public class MainHeaderBar_ViewBinding implements Unbinder {
  private MainHeaderBar target;

  /**
   * Each clickable view is kept so unbind can remove its listener after the target's fields are
   * cleared.
   */
  private View searchView;

  private View messageView;

  private View settingView;

  private View serviceView;

  private View skinView;

  private View unreadView;

  /**
   * Every id looked up here must exist in source. findRequiredView throws IllegalStateException
   * naming the field when an id is missing, and castView throws when the view has another type.
   */
  @UiThread
  public MainHeaderBar_ViewBinding(final MainHeaderBar target, View source) {
    this.target = target;

    View view;
    // The title is bound without a click handler.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    searchView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks. Every clickable view forwards
    // to the same target.onClick and passes the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMessage, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = Utils.castView(view, R.id.ivMessage, "field 'ivMessage'", ImageView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "field 'rlService' and method 'onClick'");
    target.rlService = Utils.castView(view, R.id.rl_service, "field 'rlService'", RelativeLayout.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSkin, "field 'ivSkin' and method 'onClick'");
    target.ivSkin = Utils.castView(view, R.id.ivSkin, "field 'ivSkin'", ImageView.class);
    skinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_msg_unread, "field 'mBtnMsgUnread' and method 'onClick'");
    // The unread badge must be a StateButton in the layout, or the cast fails.
    target.mBtnMsgUnread = Utils.castView(view, R.id.btn_msg_unread, "field 'mBtnMsgUnread'", StateButton.class);
    unreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The divider is bound for access only and gets no listener.
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a second unbind fail at once instead of clearing
    // fields again.
    MainHeaderBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the header's references to its child views.
    target.tvTitle = null;
    target.ivSearch = null;
    target.ivMessage = null;
    target.ivSetting = null;
    target.rlService = null;
    target.ivSkin = null;
    target.mBtnMsgUnread = null;
    target.vDivider = null;

    // Removing the listeners stops the views from calling into the header after unbinding.
    searchView.setOnClickListener(null);
    searchView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    skinView.setOnClickListener(null);
    skinView = null;
    unreadView.setOnClickListener(null);
    unreadView = null;
  }
}
