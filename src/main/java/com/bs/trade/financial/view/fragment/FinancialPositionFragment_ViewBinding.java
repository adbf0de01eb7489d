/*
 * Binds a FinancialPositionFragment to views in its layout. The constructor finds each required
 * view by id, casts it to the fragment field's type and stores it in that field. It also gives
 * nine views debouncing click listeners that all forward to the fragment's single
 * onViewClicked(View). Those nine clickable views are also kept in this object's own fields so
 * that unbind() can detach their listeners. unbind() must run once, after construction: it clears
 * the fragment's fields, removes every listener set here and drops its own references.
 */
package com.bs.trade.financial.view.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellabex.common.view.CustomViewPager;
import com.bs.trade.R;
import com.bs.trade.main.helper.appbar.AppBarLayout;
import com.bs.trade.main.view.widget.StateButton;
import com.flyco.tablayout.SlidingTabLayout;

public class FinancialPositionFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind() sets it to null, and that is how a second
   * unbind() call is detected.
   */
  private FinancialPositionFragment target;

  /**
   * Kept only so unbind() can remove this view's click listener; each of the *View fields below
   * serves the same purpose for one clickable view.
   */
  private View btnMoneyChangeView;

  private View tvTotalProfitLabelView;

  private View tvFinancialAdView;

  private View llWaitConfirmItemView;

  /**
   * The four entrance views and vExtraSpace have no field in the fragment, so these references are
   * the only handles unbind() has to detach their listeners.
   */
  private View flTradeEntranceView;

  private View flChargeEntranceView;

  private View flExchangeEntranceView;

  private View flMoreEntranceView;

  private View vExtraSpaceView;

  /**
   * Each lookup in Utils.findRequiredView throws as soon as an id is missing from source, and the
   * quoted description names the field or method in the error. A layout must therefore contain
   * every id listed here, or the fragment cannot be bound.
   */
  public FinancialPositionFragment_ViewBinding(final FinancialPositionFragment target, View source) {
    this.target = target;

    // Reused for each clickable view so that the same object can be cast into the fragment field,
    // remembered here and given a listener.
    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.rightGuideLine = Utils.findRequiredViewAsType(source, R.id.right_guide_line, "field 'rightGuideLine'", Guideline.class);
    target.tvNetAssetLabel = Utils.findRequiredViewAsType(source, R.id.tv_net_asset_label, "field 'tvNetAssetLabel'", TextView.class);
    // Looked up in two steps (findRequiredView, then castView) because this view both fills a
    // fragment field and needs a listener, while plain fields use findRequiredViewAsType in one
    // call.
    view = Utils.findRequiredView(source, R.id.btn_money_change, "field 'btnMoneyChange' and method 'onViewClicked'");
    target.btnMoneyChange = Utils.castView(view, R.id.btn_money_change, "field 'btnMoneyChange'", StateButton.class);
    btnMoneyChangeView = view;
    // A DebouncingOnClickListener ignores further clicks from any debounced view until the main
    // thread re-enables clicks on a later pass, so a quick double tap calls onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The fragment receives the clicked view itself, so it can tell the nine click sources
        // apart only by the view's id.
        target.onViewClicked(v);
      }
    });
    target.ivChangeTips = Utils.findRequiredViewAsType(source, R.id.iv_change_tips, "field 'ivChangeTips'", ImageView.class);
    target.tvAssetValue = Utils.findRequiredViewAsType(source, R.id.tv_asset_value, "field 'tvAssetValue'", TextView.class);
    target.tvLatestProfitLabel = Utils.findRequiredViewAsType(source, R.id.tv_latest_profit_label, "field 'tvLatestProfitLabel'", TextView.class);
    target.tvLatestProfitTime = Utils.findRequiredViewAsType(source, R.id.tv_latest_profit_time, "field 'tvLatestProfitTime'", TextView.class);
    target.llLatestProfitHolder = Utils.findRequiredViewAsType(source, R.id.ll_latest_profit_holder, "field 'llLatestProfitHolder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_total_profit_label, "field 'tvTotalProfitLabel' and method 'onViewClicked'");
    target.tvTotalProfitLabel = Utils.castView(view, R.id.tv_total_profit_label, "field 'tvTotalProfitLabel'", TextView.class);
    tvTotalProfitLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLatestProfitValue = Utils.findRequiredViewAsType(source, R.id.tv_latest_profit_value, "field 'tvLatestProfitValue'", TextView.class);
    target.tvTotalProfitValue = Utils.findRequiredViewAsType(source, R.id.tv_total_profit_value, "field 'tvTotalProfitValue'", TextView.class);
    target.clAssetPanel = Utils.findRequiredViewAsType(source, R.id.cl_asset_panel, "field 'clAssetPanel'", ConstraintLayout.class);
    target.flFundDetail = Utils.findRequiredViewAsType(source, R.id.fl_fund_detail, "field 'flFundDetail'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_financial_ad, "field 'tvFinancialAd' and method 'onViewClicked'");
    target.tvFinancialAd = Utils.castView(view, R.id.tv_financial_ad, "field 'tvFinancialAd'", TextView.class);
    tvFinancialAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.vAdDivider = Utils.findRequiredView(source, R.id.v_ad_divider, "field 'vAdDivider'");
    target.tvWaitConfirmNum = Utils.findRequiredViewAsType(source, R.id.tv_wait_confirm_num, "field 'tvWaitConfirmNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wait_confirm_item, "field 'llWaitConfirmItem' and method 'onViewClicked'");
    target.llWaitConfirmItem = Utils.castView(view, R.id.ll_wait_confirm_item, "field 'llWaitConfirmItem'", LinearLayout.class);
    llWaitConfirmItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.spaceDivider = Utils.findRequiredView(source, R.id.space_divider, "field 'spaceDivider'");
    target.tlFinancialPosition = Utils.findRequiredViewAsType(source, R.id.tl_financial_position, "field 'tlFinancialPosition'", SlidingTabLayout.class);
    target.vpFinancialPosition = Utils.findRequiredViewAsType(source, R.id.vp_financial_position, "field 'vpFinancialPosition'", CustomViewPager.class);
    // This view is bound only for clicks: no fragment field is set, so the view stays reachable
    // only through flTradeEntranceView. The next three entrances and v_extra_space follow the same
    // pattern.
    view = Utils.findRequiredView(source, R.id.fl_trade_entrance, "method 'onViewClicked'");
    flTradeEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_charge_entrance, "method 'onViewClicked'");
    flChargeEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_exchange_entrance, "method 'onViewClicked'");
    flExchangeEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_more_entrance, "method 'onViewClicked'");
    flMoreEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Even v_extra_space forwards to onViewClicked, so a tap on that area reaches the same handler
    // as the buttons.
    view = Utils.findRequiredView(source, R.id.v_extra_space, "method 'onViewClicked'");
    vExtraSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FinancialPositionFragment target = this.target;
    // A second call finds target null and throws. Callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding on to views after its view hierarchy
    // is gone.
    target.appBarLayout = null;
    target.rightGuideLine = null;
    target.tvNetAssetLabel = null;
    target.btnMoneyChange = null;
    target.ivChangeTips = null;
    target.tvAssetValue = null;
    target.tvLatestProfitLabel = null;
    target.tvLatestProfitTime = null;
    target.llLatestProfitHolder = null;
    target.tvTotalProfitLabel = null;
    target.tvLatestProfitValue = null;
    target.tvTotalProfitValue = null;
    target.clAssetPanel = null;
    target.flFundDetail = null;
    target.tvFinancialAd = null;
    target.vAdDivider = null;
    target.tvWaitConfirmNum = null;
    target.llWaitConfirmItem = null;
    target.spaceDivider = null;
    target.tlFinancialPosition = null;
    target.vpFinancialPosition = null;

    // Listeners are removed before the references are dropped. Each anonymous listener holds the
    // fragment, so a view kept alive elsewhere could otherwise still call into it.
    btnMoneyChangeView.setOnClickListener(null);
    btnMoneyChangeView = null;
    tvTotalProfitLabelView.setOnClickListener(null);
    tvTotalProfitLabelView = null;
    tvFinancialAdView.setOnClickListener(null);
    tvFinancialAdView = null;
    llWaitConfirmItemView.setOnClickListener(null);
    llWaitConfirmItemView = null;
    flTradeEntranceView.setOnClickListener(null);
    flTradeEntranceView = null;
    flChargeEntranceView.setOnClickListener(null);
    flChargeEntranceView = null;
    flExchangeEntranceView.setOnClickListener(null);
    flExchangeEntranceView = null;
    flMoreEntranceView.setOnClickListener(null);
    flMoreEntranceView = null;
    vExtraSpaceView.setOnClickListener(null);
    vExtraSpaceView = null;
  }
}
