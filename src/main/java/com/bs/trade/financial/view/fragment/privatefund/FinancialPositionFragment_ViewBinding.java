/*
 * Connects FinancialPositionFragment to its layout. The constructor finds each required view in
 * the inflated source, casts it into the fragment's matching field, and gives each clickable view
 * a listener that calls onViewClicked. unbind reverses this by nulling the fragment's view fields
 * and removing every listener, and it can succeed only once. The fragment gets this object from
 * ButterKnife.bind in initLayout and calls unbind from onDestroyView, so the fields are usable
 * only between those two points.
 */
package com.bs.trade.financial.view.fragment.privatefund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.StateButton;

public class FinancialPositionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private FinancialPositionFragment target;

  /**
   * Each clickable view is kept in one of these fields so unbind can detach its listener; views
   * that also have a fragment field are stored there as well.
   */
  private View tvTotalProfitLabelView;

  private View tvFinancialAdView;

  private View llWaitConfirmItemView;

  private View tradeRecordView;

  private View entranceView;

  private View exchangeView;

  private View moreEntranceView;

  private View btnMoneyChangeView;

  private View extraSpaceView;

  @UiThread
  public FinancialPositionFragment_ViewBinding(final FinancialPositionFragment target, View source) {
    this.target = target;

    target.tvNetAssetLabel = Utils.findRequiredViewAsType(source, R.id.tv_net_asset_label, "field 'tvNetAssetLabel'", TextView.class);
    View view;
    // A view that is both a field and a click target is found once, then cast with castView, which
    // throws if it is not of the expected class.
    view = Utils.findRequiredView(source, R.id.btn_money_change, "field 'btnMoneyChange' and method 'onViewClicked'");
    target.btnMoneyChange = Utils.castView(view, R.id.btn_money_change, "field 'btnMoneyChange'", StateButton.class);
    btnMoneyChangeView = view;
    // DebouncingOnClickListener drops further clicks until a re-enable it posts runs on the main
    // thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vAdDivider and spaceDivider are plain View fields, so they need no cast.
    target.vAdDivider = Utils.findRequiredView(source, R.id.v_ad_divider, "field 'vAdDivider'");
    target.tvWaitConfirmNum = Utils.findRequiredViewAsType(source, R.id.tv_wait_confirm_num, "field 'tvWaitConfirmNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wait_confirm_item, "field 'llWaitConfirmItem' and method 'onViewClicked'");
    target.llWaitConfirmItem = Utils.castView(view, R.id.ll_wait_confirm_item, "field 'llWaitConfirmItem'", LinearLayout.class);
    llWaitConfirmItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spaceDivider = Utils.findRequiredView(source, R.id.space_divider, "field 'spaceDivider'");
    // These five ids have no field in the fragment; they are looked up only to attach click
    // listeners, and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_trade_record, "method 'onViewClicked'");
    tradeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_entrance, "method 'onViewClicked'");
    entranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onViewClicked'");
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_more_entrance, "method 'onViewClicked'");
    moreEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_extra_space, "method 'onViewClicked'");
    extraSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field first makes a repeated unbind throw
    // IllegalStateException instead of touching the fragment again.
    FinancialPositionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the fragment holds no views once its view is
    // destroyed.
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

    // Removes the current listener from each stored view; for tvFinancialAd this includes a
    // listener that onAd set later.
    tvTotalProfitLabelView.setOnClickListener(null);
    tvTotalProfitLabelView = null;
    tvFinancialAdView.setOnClickListener(null);
    tvFinancialAdView = null;
    llWaitConfirmItemView.setOnClickListener(null);
    llWaitConfirmItemView = null;
    tradeRecordView.setOnClickListener(null);
    tradeRecordView = null;
    entranceView.setOnClickListener(null);
    entranceView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
    moreEntranceView.setOnClickListener(null);
    moreEntranceView = null;
    btnMoneyChangeView.setOnClickListener(null);
    btnMoneyChangeView = null;
    extraSpaceView.setOnClickListener(null);
    extraSpaceView = null;
  }
}
