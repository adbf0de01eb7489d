/*
 * Connects the activity's view fields and click handling to an inflated layout. The constructor
 * finds each required view by id and casts it into the matching activity field. It also routes
 * taps on the avatar and nickname rows to activity.onClick through a DebouncingOnClickListener.
 * unbind reverses this by nulling the fields and detaching both listeners.
 */
package com.bs.trade.mine.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellabex.common.view.BstImageView;
import com.bs.trade.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity activity;

  /**
   * These click targets are kept only so that unbind can remove their listeners; they are not
   * activity fields.
   */
  private View avatarView;
  private View nickNameView;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity activity,
      View source) {
    this.activity = activity;

    activity.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", BstImageView.class);
    activity.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    activity.tvAccountStatus = Utils.findRequiredViewAsType(source, R.id.tvAccountStatus, "field 'tvAccountStatus'", TextView.class);
    activity.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    activity.tvIDType = Utils.findRequiredViewAsType(source, R.id.tvIDType, "field 'tvIDType'", TextView.class);
    activity.tvIDNum = Utils.findRequiredViewAsType(source, R.id.tvIDNum, "field 'tvIDNum'", TextView.class);
    activity.tvCustno = Utils.findRequiredViewAsType(source, R.id.tvCustno, "field 'tvCustno'", TextView.class);
    avatarView = Utils.findRequiredView(source, R.id.rlAvatar, "method 'onClick'");
    avatarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    nickNameView = Utils.findRequiredView(source, R.id.rlNickName, "method 'onClick'");
    nickNameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity activity = this.activity;
    // A second unbind finds activity already null and throws, so each binding can be released only
    // once.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.ivPic = null;
    activity.tvNickName = null;
    activity.tvAccountStatus = null;
    activity.tvName = null;
    activity.tvIDType = null;
    activity.tvIDNum = null;
    activity.tvCustno = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
  }
}
