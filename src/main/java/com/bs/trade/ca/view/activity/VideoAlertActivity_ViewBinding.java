/*
 * Binds VideoAlertActivity's alert text and next button, sends button taps to onClick, and undoes
 * all of this on unbind. The button is both a field and a click source. It is looked up once, cast
 * for the field, and kept in btnNextView so its listener can be detached.
 */
package com.bs.trade.ca.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class VideoAlertActivity_ViewBinding implements Unbinder {
  private VideoAlertActivity target;

  private View btnNextView;

  public VideoAlertActivity_ViewBinding(final VideoAlertActivity target, View source) {
    this.target = target;

    View view;
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tvAlert, "field 'tvAlert'", TextView.class);
    // The description names both the field and the method, so the error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    // castView checks that the view found is a Button, and otherwise fails with a message naming
    // the field.
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoAlertActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlert = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
