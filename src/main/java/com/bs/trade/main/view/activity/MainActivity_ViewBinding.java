package com.bs.trade.main.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.tellabex.common.view.CustomViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds MainActivity's tab bar, pager and group drawer views.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rgMain, "field 'rgMain'", RadioGroup.class);
    target.rbStock = Utils.findRequiredViewAsType(source, R.id.rbStock, "field 'rbStock'", RadioButton.class);
    target.rbTrade = Utils.findRequiredViewAsType(source, R.id.rbTrade, "field 'rbTrade'", RadioButton.class);
    target.rbInfo = Utils.findRequiredViewAsType(source, R.id.rbInfo, "field 'rbInfo'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rbMine, "field 'rbMine'", RadioButton.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vpMain, "field 'vpMain'", CustomViewPager.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.flSystemGroup = Utils.findRequiredViewAsType(source, R.id.fl_system_group, "field 'flSystemGroup'", TagFlowLayout.class);
    target.flSelfGroup = Utils.findRequiredViewAsType(source, R.id.fl_self_group, "field 'flSelfGroup'", TagFlowLayout.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.tvSelfGroup = Utils.findRequiredViewAsType(source, R.id.tv_self_group, "field 'tvSelfGroup'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgMain = null;
    target.rbStock = null;
    target.rbTrade = null;
    target.rbInfo = null;
    target.rbMine = null;
    target.vpMain = null;
    target.drawerLayout = null;
    target.flSystemGroup = null;
    target.flSelfGroup = null;
    target.ivEdit = null;
    target.tvSelfGroup = null;
    target.rootView = null;
  }
}
