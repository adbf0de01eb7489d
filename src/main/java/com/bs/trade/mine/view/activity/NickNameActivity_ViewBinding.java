/*
 * Binds NickNameActivity's three views into its fields and routes taps on the clear icon to its
 * no-argument onClick. unbind nulls those fields and detaches the listener, and it may run only
 * once after construction.
 */
package com.bs.trade.mine.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class NickNameActivity_ViewBinding implements Unbinder {
  private NickNameActivity target;

  private View cancelView;

  public NickNameActivity_ViewBinding(final NickNameActivity target, View source) {
    this.target = target;

    View view;
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
    target.tvNullError = Utils.findRequiredViewAsType(source, R.id.tvNullError, "field 'tvNullError'", TextView.class);
    // The clear icon is both a field and a click target, so it is found once as a plain View and
    // then cast. The cast fails if that id is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivCancel, "field 'ivCancel' and method 'onClick'");
    target.ivCancel = Utils.castView(view, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickName = null;
    target.tvNullError = null;
    target.ivCancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
