/*
 * Binds DownloadCertActivity's icon, message, next button and message layout by id, failing when a
 * required view is missing or has the wrong type. Next-button clicks are routed to target.onClick.
 * unbind clears the fields and the click listener and throws if it is called a second time.
 */
package com.bs.trade.ca.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class DownloadCertActivity_ViewBinding implements Unbinder {
  private DownloadCertActivity target;

  /**
   * Kept so that unbind can remove the listener it set on the button.
   */
  private View btnNextView;

  public DownloadCertActivity_ViewBinding(final DownloadCertActivity target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap does not call onClick
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.messageLayout = Utils.findRequiredView(source, R.id.messageLayout, "field 'messageLayout'");
  }

  @Override
  public void unbind() {
    DownloadCertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvMessage = null;
    target.btnNext = null;
    target.messageLayout = null;

    // Removing the listener keeps a late click from reaching a target whose fields have already
    // been cleared.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
