/*
 * Binds VideoRecordActivity's seven view fields. Taps on both the record icon and the next button
 * go to the same onClick(View), which tells them apart by id. The two clickable views are kept in
 * their own fields so unbind can remove their listeners after clearing the activity's fields.
 * unbind may be called only once.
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
import com.bs.trade.ca.view.VideoSurfaceView;

public class VideoRecordActivity_ViewBinding implements Unbinder {
  private VideoRecordActivity target;

  private View ivRecordView;

  private View btnNextView;

  public VideoRecordActivity_ViewBinding(final VideoRecordActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoSurfaceView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.tvReadText = Utils.findRequiredViewAsType(source, R.id.tvReadText, "field 'tvReadText'", TextView.class);
    // ivRecord is both a field and a click source, so it is found once, then cast and stored.
    view = Utils.findRequiredView(source, R.id.ivRecord, "field 'ivRecord' and method 'onClick'");
    target.ivRecord = Utils.castView(view, R.id.ivRecord, "field 'ivRecord'", ImageView.class);
    ivRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tvRecord, "field 'tvRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Uses the same debouncing listener as ivRecord; both forward to one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoRecordActivity target = this.target;
    // A repeat unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.tvTime = null;
    target.tvHint = null;
    target.tvReadText = null;
    target.ivRecord = null;
    target.tvRecord = null;
    target.btnNext = null;

    // Removing the listeners stops the views from reaching the activity through the click
    // callbacks.
    ivRecordView.setOnClickListener(null);
    ivRecordView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
