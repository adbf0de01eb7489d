/*
 * Connects a UserStateWidget02 to its inflated content. The constructor finds fifteen views by id
 * and assigns them to the widget's fields, and unbind clears those fields along with its own
 * reference. It has to be constructed on the UI thread after the layout has been inflated into the
 * source view. unbind can be called only once.
 */
package com.bs.trade.mine.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.StateButton;

public class UserStateWidget02_ViewBinding implements Unbinder {
  private UserStateWidget02 target;

  @UiThread
  public UserStateWidget02_ViewBinding(UserStateWidget02 target, View source) {
    // The target is kept only so that unbind can reach it later.
    this.target = target;

    // Every listed id must exist in the source tree, and the typed lookups also require the right
    // view class. A missing id or a wrong type throws during binding, with the field name in the
    // message.
    target.tvStateFirst = Utils.findRequiredViewAsType(source, R.id.tv_state_first, "field 'tvStateFirst'", TextView.class);
    target.tvStateSecond = Utils.findRequiredViewAsType(source, R.id.tv_state_second, "field 'tvStateSecond'", TextView.class);
    target.tvStateThird = Utils.findRequiredViewAsType(source, R.id.tv_state_third, "field 'tvStateThird'", TextView.class);
    target.tvStateFour = Utils.findRequiredViewAsType(source, R.id.tv_state_four, "field 'tvStateFour'", TextView.class);
    target.btnFirst = Utils.findRequiredViewAsType(source, R.id.btn_first, "field 'btnFirst'", StateButton.class);
    target.btnFirstCenter = Utils.findRequiredViewAsType(source, R.id.btn_first_center, "field 'btnFirstCenter'", StateButton.class);
    target.btnTwo = Utils.findRequiredViewAsType(source, R.id.btn_two, "field 'btnTwo'", StateButton.class);
    target.btnSecondCenter = Utils.findRequiredViewAsType(source, R.id.btn_second_center, "field 'btnSecondCenter'", StateButton.class);
    target.btnThree = Utils.findRequiredViewAsType(source, R.id.btn_three, "field 'btnThree'", StateButton.class);
    target.btnThirdCenter = Utils.findRequiredViewAsType(source, R.id.btn_third_center, "field 'btnThirdCenter'", StateButton.class);
    target.btnFour = Utils.findRequiredViewAsType(source, R.id.btn_four, "field 'btnFour'", StateButton.class);
    target.btnFourCenter = Utils.findRequiredViewAsType(source, R.id.btn_four_center, "field 'btnFourCenter'", StateButton.class);
    // Lines are bound as plain View, which is enough for the setBackgroundResource calls the
    // widget makes on them.
    target.vLineFirst = Utils.findRequiredView(source, R.id.v_line_first, "field 'vLineFirst'");
    target.vLineSecond = Utils.findRequiredView(source, R.id.v_line_second, "field 'vLineSecond'");
    target.vLineThird = Utils.findRequiredView(source, R.id.v_line_third, "field 'vLineThird'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local and nulling the field first makes a second unbind throw instead
    // of clearing the fields twice.
    UserStateWidget02 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, any setSate call with a state from 1 to 5 would throw
    // NullPointerException on its first view access.
    target.tvStateFirst = null;
    target.tvStateSecond = null;
    target.tvStateThird = null;
    target.tvStateFour = null;
    target.btnFirst = null;
    target.btnFirstCenter = null;
    target.btnTwo = null;
    target.btnSecondCenter = null;
    target.btnThree = null;
    target.btnThirdCenter = null;
    target.btnFour = null;
    target.btnFourCenter = null;
    target.vLineFirst = null;
    target.vLineSecond = null;
    target.vLineThird = null;
  }
}
