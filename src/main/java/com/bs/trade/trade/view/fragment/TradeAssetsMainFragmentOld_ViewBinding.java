/*
 * Connects a TradeAssetsMainFragmentOld to the views of an already inflated layout and later
 * releases them. The constructor finds each view by resource id under source. Where the fragment
 * holds a typed field, it casts the view into that field. Each clickable view gets a debouncing
 * listener that forwards to the fragment's single onViewClicked(View) handler. Nineteen clickable
 * views are also kept in private fields of this binder, which unbind() uses to detach their
 * listeners before clearing the fragment's 23 view fields. The expected order is one construction
 * while the layout exists, followed by at most one unbind().
 */
package com.bs.trade.trade.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.FontTextView;
import com.bs.trade.main.view.widget.StateButton;

/**
 * Implements Unbinder so the owner can undo every binding made in the constructor through a single
 * unbind() call.
 */
public class TradeAssetsMainFragmentOld_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats a null value as proof that the
   * bindings were already cleared.
   */
  private TradeAssetsMainFragmentOld target;

  /**
   * One field per view that received a click listener. Six of these views also fill a fragment
   * field and the other thirteen do not, so unbind() reaches every listener through these
   * references.
   */
  private View moneyChangeView;
  private View ipoModuleView;
  private View restrictionTipView;
  private View allEntrustRootView;
  private View selfManageModeView;
  private View caTipView;
  private View payView;
  private View hkEntranceView;
  private View usEntranceView;
  private View serviceView;
  private View selfManageRootView;
  private View stockRlView;
  private View fundRlView;
  private View cashRlView;
  private View mySubscriptionView;
  private View actionView;
  private View greyMarketView;
  private View assetChangeView;
  private View strategyHistoryView;

  /**
   * Must run on the main thread because it touches views and sets listeners. Every lookup is
   * required: a missing id or a view of an unexpected class throws at that point. Since bindings
   * run in sequence, such a failure leaves the earlier fields and listeners already in place.
   */
  @UiThread
  public TradeAssetsMainFragmentOld_ViewBinding(final TradeAssetsMainFragmentOld target,
      View source) {
    this.target = target;

    // Reused scratch reference: each clickable view is found once, then cast into its fragment
    // field if it has one, remembered in a binder field and given a listener.
    View view;
    // The description string is used only to word the exception if the id is absent under source,
    // naming both the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.trade_main_assets_money_change, "field 'mBtnMoneyChange' and method 'onViewClicked'");
    // castView checks the found view against StateButton and throws with the field description if
    // it is another class, so the layout and the field type must agree.
    target.mBtnMoneyChange = Utils.castView(view, R.id.trade_main_assets_money_change, "field 'mBtnMoneyChange'", StateButton.class);
    moneyChangeView = view;
    // Debouncing ignores a click that arrives before the previous one has been dispatched, so a
    // quick double tap reaches the handler once. The anonymous listener captures target, which is
    // why unbind() must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same method, so onViewClicked has to tell
        // the sources apart by v's id.
        target.onViewClicked(v);
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one step. They get
    // no listener and no binder field, so unbind() only nulls the fragment field.
    target.totalAssets = Utils.findRequiredViewAsType(source, R.id.trade_main_assets_total_assets, "field 'totalAssets'", FontTextView.class);
    target.fundValueTv = Utils.findRequiredViewAsType(source, R.id.trade_main_fund_value_tv, "field 'fundValueTv'", FontTextView.class);
    target.stockValueTv = Utils.findRequiredViewAsType(source, R.id.trade_main_stock_value_tv, "field 'stockValueTv'", FontTextView.class);
    target.cashValueTv = Utils.findRequiredViewAsType(source, R.id.trade_main_cash_value_tv, "field 'cashValueTv'", FontTextView.class);
    target.ipoPriceTv = Utils.findRequiredViewAsType(source, R.id.trade_main_ipo_value_tv, "field 'ipoPriceTv'", FontTextView.class);
    // The IPO container is stored in ipoModuleParent and also made clickable, so a tap anywhere on
    // it arrives at onViewClicked with this container as v.
    view = Utils.findRequiredView(source, R.id.trade_main_ipo_rl, "field 'ipoModuleParent' and method 'onViewClicked'");
    target.ipoModuleParent = Utils.castView(view, R.id.trade_main_ipo_rl, "field 'ipoModuleParent'", RelativeLayout.class);
    ipoModuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_main_restriction_tip_tv, "field 'restrictionTipTv' and method 'onViewClicked'");
    target.restrictionTipTv = Utils.castView(view, R.id.trade_main_restriction_tip_tv, "field 'restrictionTipTv'", TextView.class);
    restrictionTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clientNumberTv = Utils.findRequiredViewAsType(source, R.id.trade_main_assets_client_number_tv, "field 'clientNumberTv'", TextView.class);
    target.selfManageInfoCl = Utils.findRequiredViewAsType(source, R.id.trade_main_self_manage_info_cl, "field 'selfManageInfoCl'", ConstraintLayout.class);
    target.selfManageValueTv = Utils.findRequiredViewAsType(source, R.id.trade_main_self_manage_value_tv, "field 'selfManageValueTv'", TextView.class);
    target.rvEntrust = Utils.findRequiredViewAsType(source, R.id.trade_all_entrust_content_rv, "field 'rvEntrust'", RecyclerView.class);
    // A ConstraintLayout Group only references other views by id and is not their parent. The
    // field must be typed Group, or castView throws.
    target.allEntrustContentLl = Utils.findRequiredViewAsType(source, R.id.trade_all_entrust_content_ll, "field 'allEntrustContentLl'", Group.class);
    target.selfManageArrow = Utils.findRequiredViewAsType(source, R.id.trade_self_manage_arrow, "field 'selfManageArrow'", ImageView.class);
    target.allEntrustArrow = Utils.findRequiredViewAsType(source, R.id.trade_all_entrust_arrow, "field 'allEntrustArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.trade_all_entrust_module_root, "field 'allEntrustRoot' and method 'onViewClicked'");
    target.allEntrustRoot = Utils.castView(view, R.id.trade_all_entrust_module_root, "field 'allEntrustRoot'", ConstraintLayout.class);
    allEntrustRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.allEntrustAssetTv = Utils.findRequiredViewAsType(source, R.id.trade_all_entrust_value_tv, "field 'allEntrustAssetTv'", FontTextView.class);
    target.totalAssetsTitleTv = Utils.findRequiredViewAsType(source, R.id.trade_main_assets_mode_title_tv, "field 'totalAssetsTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trade_main_self_manage_mode, "field 'selfManageMode' and method 'onViewClicked'");
    target.selfManageMode = Utils.castView(view, R.id.trade_main_self_manage_mode, "field 'selfManageMode'", ConstraintLayout.class);
    selfManageModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as the money-change button: one lookup fills tradeMainCaTipFl as a FrameLayout
    // and registers the view for clicks.
    view = Utils.findRequiredView(source, R.id.trade_main_ca_tip_fl, "field 'tradeMainCaTipFl' and method 'onViewClicked'");
    target.tradeMainCaTipFl = Utils.castView(view, R.id.trade_main_ca_tip_fl, "field 'tradeMainCaTipFl'", FrameLayout.class);
    caTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTip01 = Utils.findRequiredViewAsType(source, R.id.tv_tip01, "field 'tvTip01'", TextView.class);
    target.tvTip02 = Utils.findRequiredViewAsType(source, R.id.tv_tip02, "field 'tvTip02'", TextView.class);
    target.tvTip03 = Utils.findRequiredViewAsType(source, R.id.tv_tip03, "field 'tvTip03'", TextView.class);
    // From here on the views are click-only. The fragment has no field for them, so the
    // description names only the method and the view is kept solely in this binder for unbind().
    view = Utils.findRequiredView(source, R.id.trade_main_pay_sfl, "method 'onViewClicked'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_main_entrance_hk_sfl, "method 'onViewClicked'");
    hkEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_main_entrance_us_sfl, "method 'onViewClicked'");
    usEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_main_service_sfl, "method 'onViewClicked'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_main_self_manage_root, "method 'onViewClicked'");
    selfManageRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_main_stock_rl, "method 'onViewClicked'");
    stockRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_main_fund_rl, "method 'onViewClicked'");
    fundRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_main_cash_rl, "method 'onViewClicked'");
    cashRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_subscription_ll, "method 'onViewClicked'");
    mySubscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The binder field name is internal to this class; the handler identifies the view only
    // through its id, trade_history_profit.
    view = Utils.findRequiredView(source, R.id.trade_history_profit, "method 'onViewClicked'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.grey_market_trading_ll, "method 'onViewClicked'");
    greyMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_asset_change, "method 'onViewClicked'");
    assetChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last binding. Adding a clickable view means a new binder field, a listener here and a
    // matching release at the end of unbind().
    view = Utils.findRequiredView(source, R.id.trade_all_entrust_strategy_history_tv, "method 'onViewClicked'");
    strategyHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the nulling below still reaches
    // the fragment while this binder already counts as cleared.
    TradeAssetsMainFragmentOld target = this.target;
    // A second call finds target null and throws instead of silently repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 23 fragment view fields, including the six that were also made clickable. The
    // fragment then no longer references this view tree, and any later use of these fields fails
    // with a NullPointerException instead of touching stale views.
    target.mBtnMoneyChange = null;
    target.totalAssets = null;
    target.fundValueTv = null;
    target.stockValueTv = null;
    target.cashValueTv = null;
    target.ipoPriceTv = null;
    target.ipoModuleParent = null;
    target.restrictionTipTv = null;
    target.clientNumberTv = null;
    target.selfManageInfoCl = null;
    target.selfManageValueTv = null;
    target.rvEntrust = null;
    target.allEntrustContentLl = null;
    target.selfManageArrow = null;
    target.allEntrustArrow = null;
    target.allEntrustRoot = null;
    target.allEntrustAssetTv = null;
    target.totalAssetsTitleTv = null;
    target.selfManageMode = null;
    target.tradeMainCaTipFl = null;
    target.tvTip01 = null;
    target.tvTip02 = null;
    target.tvTip03 = null;

    // Each listener holds the fragment, so removing it stops the view from keeping the fragment
    // reachable. The same pair of steps follows for all 19 stored views, each touching only its
    // own view.
    moneyChangeView.setOnClickListener(null);
    moneyChangeView = null;
    ipoModuleView.setOnClickListener(null);
    ipoModuleView = null;
    restrictionTipView.setOnClickListener(null);
    restrictionTipView = null;
    allEntrustRootView.setOnClickListener(null);
    allEntrustRootView = null;
    selfManageModeView.setOnClickListener(null);
    selfManageModeView = null;
    caTipView.setOnClickListener(null);
    caTipView = null;
    payView.setOnClickListener(null);
    payView = null;
    hkEntranceView.setOnClickListener(null);
    hkEntranceView = null;
    usEntranceView.setOnClickListener(null);
    usEntranceView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    selfManageRootView.setOnClickListener(null);
    selfManageRootView = null;
    stockRlView.setOnClickListener(null);
    stockRlView = null;
    fundRlView.setOnClickListener(null);
    fundRlView = null;
    cashRlView.setOnClickListener(null);
    cashRlView = null;
    mySubscriptionView.setOnClickListener(null);
    mySubscriptionView = null;
    actionView.setOnClickListener(null);
    actionView = null;
    greyMarketView.setOnClickListener(null);
    greyMarketView = null;
    assetChangeView.setOnClickListener(null);
    assetChangeView = null;
    strategyHistoryView.setOnClickListener(null);
    strategyHistoryView = null;
  }
}
