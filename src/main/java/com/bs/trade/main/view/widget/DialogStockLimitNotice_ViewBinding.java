/*
 * Binds the stock limit notice dialog. The content text view is optional, and the confirm view is
 * required and wired to onViewClicked through a debounced listener. unbind clears the field,
 * detaches the listener and refuses a second call.
 */
package com.bs.trade.main.view.widget;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public final class DialogStockLimitNotice_ViewBinding implements Unbinder {
  private DialogStockLimitNotice target;

  private View confirmView;

  @UiThread
  public DialogStockLimitNotice_ViewBinding(final DialogStockLimitNotice target, View source) {
    this.target = target;

    View view;
    // Optional lookup: if the layout lacks this id, the field is set to null instead of failing,
    // so any code that uses it must allow null.
    target.limitNoticeContentTv = Utils.findOptionalViewAsType(source, R.id.limit_notice_content_tv, "field 'limitNoticeContentTv'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.limit_notice_confirm_tv, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogStockLimitNotice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.limitNoticeContentTv = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
