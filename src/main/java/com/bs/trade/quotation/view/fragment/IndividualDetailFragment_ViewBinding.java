/*
 * Binds the views of an IndividualDetailFragment layout to the fragment's fields and routes clicks
 * on nine views to the fragment's single onClick method. The constructor looks up each view by id
 * under the source view, casts it to the field's declared type and assigns it. A view that is
 * missing or of the wrong type makes the lookup throw, with the quoted field or method name in the
 * message. Clickable views are also kept in this object's own fields so that unbind can later
 * detach their listeners. The constructor runs once, and unbind may then run only once; after it,
 * the fragment's view fields are null.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellabex.common.view.CustomViewPager;
import com.bs.trade.R;
import com.bs.trade.main.helper.appbar.AppBarLayout;
import com.bs.trade.main.view.widget.StateButton;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IndividualDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, and that null is how a second unbind call
   * is detected.
   */
  private IndividualDetailFragment target;

  /**
   * Each of the nine View fields here keeps a view whose click listener this binding installed, so
   * unbind can remove the listener and drop the reference. The last four (share, extra click, open
   * detail, buy warrant) have no matching field on the fragment.
   */
  private View rlFocusView;

  private View rlRemindView;

  private View flOpenTipView;

  private View fabGoTopView;

  private View btnF10View;

  private View rlShareView;

  private View extraClickView;

  private View tvOpenDetailView;

  private View tvBuyWarrantView;

  /**
   * Must run on the UI thread. Views are assigned in order, so the first failed lookup throws and
   * leaves every later field unassigned.
   */
  @UiThread
  public IndividualDetailFragment_ViewBinding(final IndividualDetailFragment target,
      View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, between the untyped lookup, the cast to the
    // field type and the listener registration.
    View view;
    target.individualDetailRootView = Utils.findRequiredViewAsType(source, R.id.individualDetailRootView, "field 'individualDetailRootView'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", CoordinatorLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_fragment, "field 'llHeader'", LinearLayout.class);
    target.flPrice = Utils.findRequiredViewAsType(source, R.id.fl_price, "field 'flPrice'", FrameLayout.class);
    target.flBuyAndSell = Utils.findRequiredViewAsType(source, R.id.fl_buy_and_sell, "field 'flBuyAndSell'", FrameLayout.class);
    // A view that is both a field and a click target is found once untyped and then cast. That one
    // instance gets the fragment field, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.rlFocus, "field 'rlFocus' and method 'onClick'");
    target.rlFocus = Utils.castView(view, R.id.rlFocus, "field 'rlFocus'", RelativeLayout.class);
    rlFocusView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession before
    // calling doClick. Every listener here hands the clicked view to target.onClick, which must
    // tell the views apart itself, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.ivFocus, "field 'ivFocus'", ImageView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tvFocus, "field 'tvFocus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlRemind, "field 'rlRemind' and method 'onClick'");
    target.rlRemind = Utils.castView(view, R.id.rlRemind, "field 'rlRemind'", RelativeLayout.class);
    rlRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRemind = Utils.findRequiredViewAsType(source, R.id.ivRemind, "field 'ivRemind'", ImageView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tvRemind, "field 'tvRemind'", TextView.class);
    target.rlTrade = Utils.findRequiredViewAsType(source, R.id.rlTrade, "field 'rlTrade'", RelativeLayout.class);
    target.tvTrade = Utils.findRequiredViewAsType(source, R.id.tvTrade, "field 'tvTrade'", TextView.class);
    target.tlIndividual = Utils.findRequiredViewAsType(source, R.id.tlIndividual, "field 'tlIndividual'", SlidingTabLayout.class);
    // vTabDivider is bound as a plain View, so no cast is performed.
    target.vTabDivider = Utils.findRequiredView(source, R.id.vTabDivider, "field 'vTabDivider'");
    target.vpIndividual = Utils.findRequiredViewAsType(source, R.id.vpIndividual, "field 'vpIndividual'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.fabGoTop, "field 'fabGoTop' and method 'onClick'");
    target.fabGoTop = Utils.castView(view, R.id.fabGoTop, "field 'fabGoTop'", FloatingActionButton.class);
    fabGoTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flOpenTip, "field 'flOpenTip' and method 'onClick'");
    target.flOpenTip = Utils.castView(view, R.id.flOpenTip, "field 'flOpenTip'", FrameLayout.class);
    flOpenTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOpenTip = Utils.findRequiredViewAsType(source, R.id.tvOpenTip, "field 'tvOpenTip'", TextView.class);
    target.rlWarrant = Utils.findRequiredViewAsType(source, R.id.rlWarrant, "field 'rlWarrant'", RelativeLayout.class);
    target.tvWarrantCount = Utils.findRequiredViewAsType(source, R.id.tvWarrantCount, "field 'tvWarrantCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_F10, "field 'btnF10' and method 'onClick'");
    target.btnF10 = Utils.castView(view, R.id.btn_F10, "field 'btnF10'", StateButton.class);
    btnF10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flBottomSheetIndex = Utils.findRequiredViewAsType(source, R.id.fl_bottomsheet_index, "field 'flBottomSheetIndex'", FrameLayout.class);
    target.flHkIndex = Utils.findRequiredViewAsType(source, R.id.fl_index, "field 'flHkIndex'", RelativeLayout.class);
    target.ivShrinkIndex = Utils.findRequiredViewAsType(source, R.id.iv_shrink_index, "field 'ivShrinkIndex'", ImageView.class);
    target.vpExpandedIndex = Utils.findRequiredViewAsType(source, R.id.vp_expanded_index, "field 'vpExpandedIndex'", ViewPager.class);
    target.tlSelfIndex = Utils.findRequiredViewAsType(source, R.id.tl_self_index, "field 'tlSelfIndex'", SlidingTabLayout.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.tvIndexPrice = Utils.findRequiredViewAsType(source, R.id.tv_index_price, "field 'tvIndexPrice'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvIndexName = Utils.findRequiredViewAsType(source, R.id.tv_index_name, "field 'tvIndexName'", TextView.class);
    // From here on the views are click targets only: the lookup message names just the method, and
    // no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.rlShare, "method 'onClick'");
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.extra_click_view, "method 'onClick'");
    extraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOpenDetail, "method 'onClick'");
    tvOpenDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuyWarrant, "method 'onClick'");
    tvBuyWarrantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndividualDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the fragment no longer holds these views;
    // fragment code that reads them after unbinding sees null.
    target.individualDetailRootView = null;
    target.refreshLayout = null;
    target.appBarLayout = null;
    target.clRoot = null;
    target.llHeader = null;
    target.flPrice = null;
    target.flBuyAndSell = null;
    target.rlFocus = null;
    target.ivFocus = null;
    target.tvFocus = null;
    target.rlRemind = null;
    target.ivRemind = null;
    target.tvRemind = null;
    target.rlTrade = null;
    target.tvTrade = null;
    target.tlIndividual = null;
    target.vTabDivider = null;
    target.vpIndividual = null;
    target.fabGoTop = null;
    target.flOpenTip = null;
    target.tvOpenTip = null;
    target.rlWarrant = null;
    target.tvWarrantCount = null;
    target.btnF10 = null;
    target.flBottomSheetIndex = null;
    target.flHkIndex = null;
    target.ivShrinkIndex = null;
    target.vpExpandedIndex = null;
    target.tlSelfIndex = null;
    target.ivSwitch = null;
    target.tvIndexPrice = null;
    target.tvPercent = null;
    target.tvIndexName = null;

    // Removing each listener cuts the link from the view back to the anonymous listener, which
    // captures the fragment; the stored reference is then dropped. These fields are never null
    // here, because a constructor that threw never produced a binding to unbind.
    rlFocusView.setOnClickListener(null);
    rlFocusView = null;
    rlRemindView.setOnClickListener(null);
    rlRemindView = null;
    fabGoTopView.setOnClickListener(null);
    fabGoTopView = null;
    flOpenTipView.setOnClickListener(null);
    flOpenTipView = null;
    btnF10View.setOnClickListener(null);
    btnF10View = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    extraClickView.setOnClickListener(null);
    extraClickView = null;
    tvOpenDetailView.setOnClickListener(null);
    tvOpenDetailView = null;
    tvBuyWarrantView.setOnClickListener(null);
    tvBuyWarrantView = null;
  }
}
