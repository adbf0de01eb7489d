/*
 * Connects the trade-detail fragment to its layout. The constructor finds each view by resource id
 * in the given root view, casts it to the field's declared type and assigns it to a field on the
 * target fragment. For the clickable views it also installs a listener that forwards each click to
 * the single target.onViewClicked(View) method. Those clickable views are also kept in this
 * object's own fields so that unbind can remove their listeners later. The constructor runs on the
 * UI thread once the layout exists, and unbind must run at most once, leaving every bound fragment
 * field null again.
 */
package com.bs.trade.trade.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellabex.common.skin.support.widget.BsCardView;
import com.tellabex.common.view.NoScrollViewPager;
import com.bs.trade.R;
import com.bs.trade.main.view.widget.FontTextView;
import com.bs.trade.main.view.widget.StateButton;
import com.bs.trade.main.view.widget.StateFrameLayout;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * One instance is made per bind. It holds the fragment and the clickable views until unbind
 * releases them.
 */
public class TradeDetailCurrencyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value here is how unbind detects that it
   * is being called a second time.
   */
  private TradeDetailCurrencyFragment target;

  /**
   * Each View field of this class holds a view that was given a click listener, so that unbind can
   * clear that listener without going through the fragment.
   */
  private View viewFlTradeEntrance;

  private View viewFlChargeEntrance;

  private View viewFlIpoEntrance;

  private View viewFlExchangeEntrance;

  private View viewFlMoreEntrance;

  private View viewBsIpoInTrading;

  private View viewTvEnableMoney;

  private View viewIvEnableMoneyHelp;

  private View viewTvNeedPayCashDepositLabel;

  /**
   * This field has the same name as the fragment's field but is a separate field of this binding.
   * It holds the same view only so that unbind can clear its listener.
   */
  private View btnNeedPayCashDepositLabel;

  private View viewIvNeedPayCashDepositHelp;

  /**
   * Held only here. The fragment gets no field for the tv_financing view, only its clicks.
   */
  private View viewTvFinancing;

  private View viewRlPurchasingPower;

  /**
   * Views are bound in a fixed order. If an id is missing from source, findRequiredView throws an
   * IllegalStateException whose text is the quoted description. If a view has the wrong class,
   * castView throws. The layout and the fragment's field types must therefore stay in step, or
   * binding fails on the first mismatch.
   */
  @UiThread
  public TradeDetailCurrencyFragment_ViewBinding(final TradeDetailCurrencyFragment target,
      View source) {
    this.target = target;

    // Scratch variable reused for every view that needs both a field and a click listener.
    View view;
    target.flFundDetail = Utils.findRequiredViewAsType(source, R.id.fl_fund_detail, "field 'flFundDetail'", FrameLayout.class);
    target.tvTradeEntrance = Utils.findRequiredViewAsType(source, R.id.tv_trade_entrance, "field 'tvTradeEntrance'", TextView.class);
    // Clickable views are first fetched as plain View so that the same reference can be cast for
    // the field, kept here for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.fl_entrance_trade, "field 'flTradeEntrance' and method 'onViewClicked'");
    target.flTradeEntrance = Utils.castView(view, R.id.fl_entrance_trade, "field 'flTradeEntrance'", StateFrameLayout.class);
    viewFlTradeEntrance = view;
    // DebouncingOnClickListener disables itself on a click and re-enables on a later main-thread
    // pass. A second tap that arrives before then is dropped, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share this one handler, so the fragment has to tell them apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    target.tvChargeEntrance = Utils.findRequiredViewAsType(source, R.id.tv_charge_entrance, "field 'tvChargeEntrance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_entrance_charge, "field 'flChargeEntrance' and method 'onViewClicked'");
    target.flChargeEntrance = Utils.castView(view, R.id.fl_entrance_charge, "field 'flChargeEntrance'", StateFrameLayout.class);
    viewFlChargeEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIpoEntrance = Utils.findRequiredViewAsType(source, R.id.tv_ipo_entrance, "field 'tvIpoEntrance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_entrance_ipo, "field 'flIpoEntrance' and method 'onViewClicked'");
    target.flIpoEntrance = Utils.castView(view, R.id.fl_entrance_ipo, "field 'flIpoEntrance'", StateFrameLayout.class);
    viewFlIpoEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvExchangeEntrance = Utils.findRequiredViewAsType(source, R.id.tv_exchange_entrance, "field 'tvExchangeEntrance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_entrance_exchange, "field 'flExchangeEntrance' and method 'onViewClicked'");
    target.flExchangeEntrance = Utils.castView(view, R.id.fl_entrance_exchange, "field 'flExchangeEntrance'", StateFrameLayout.class);
    viewFlExchangeEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMoreEntrance = Utils.findRequiredViewAsType(source, R.id.tv_more_entrance, "field 'tvMoreEntrance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_more_entrance, "field 'flMoreEntrance' and method 'onViewClicked'");
    target.flMoreEntrance = Utils.castView(view, R.id.fl_more_entrance, "field 'flMoreEntrance'", StateFrameLayout.class);
    viewFlMoreEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBusiness = Utils.findRequiredViewAsType(source, R.id.ll_business, "field 'llBusiness'", LinearLayout.class);
    target.tvStockAd = Utils.findRequiredViewAsType(source, R.id.tv_stock_ad, "field 'tvStockAd'", TextView.class);
    target.bsStockAd = Utils.findRequiredViewAsType(source, R.id.bs_stock_ad, "field 'bsStockAd'", BsCardView.class);
    target.tvIpoInTrading = Utils.findRequiredViewAsType(source, R.id.tv_ipo_in_trading, "field 'tvIpoInTrading'", TextView.class);
    // The IPO card as a whole is clickable. The tvIpoInTrading text just above it is bound as a
    // plain field with no listener.
    view = Utils.findRequiredView(source, R.id.bs_ipo_in_trading, "field 'bsIpoInTrading' and method 'onViewClicked'");
    target.bsIpoInTrading = Utils.castView(view, R.id.bs_ipo_in_trading, "field 'bsIpoInTrading'", BsCardView.class);
    viewBsIpoInTrading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIpoInTrading_ = Utils.findRequiredViewAsType(source, R.id.tv_ipo_in_trading_, "field 'tvIpoInTrading_'", TextView.class);
    target.tlTradeInfo = Utils.findRequiredViewAsType(source, R.id.tl_trade_info, "field 'tlTradeInfo'", SlidingTabLayout.class);
    target.vpTradeInfo = Utils.findRequiredViewAsType(source, R.id.vp_trade_info, "field 'vpTradeInfo'", NoScrollViewPager.class);
    target.tvPositionLabel = Utils.findRequiredViewAsType(source, R.id.tv_position_label, "field 'tvPositionLabel'", TextView.class);
    target.tvPositionValue = Utils.findRequiredViewAsType(source, R.id.tv_position_value, "field 'tvPositionValue'", FontTextView.class);
    target.tvTradePositionProfit = Utils.findRequiredViewAsType(source, R.id.tv_trade_position_profit, "field 'tvTradePositionProfit'", TextView.class);
    target.tvTradePositionProfitValue = Utils.findRequiredViewAsType(source, R.id.tv_trade_position_profit_value, "field 'tvTradePositionProfitValue'", FontTextView.class);
    target.llNetAsset = Utils.findRequiredViewAsType(source, R.id.ll_net_asset, "field 'llNetAsset'", LinearLayout.class);
    // This label and the help icon below both route to onViewClicked, each with its own id.
    view = Utils.findRequiredView(source, R.id.tv_enable_money, "field 'tvEnableMoney' and method 'onViewClicked'");
    target.tvEnableMoney = Utils.castView(view, R.id.tv_enable_money, "field 'tvEnableMoney'", TextView.class);
    viewTvEnableMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view with id iv_pledge_worth_help fills the field ivEnableMoneyHelp, so onViewClicked
    // receives R.id.iv_pledge_worth_help when this icon is tapped.
    view = Utils.findRequiredView(source, R.id.iv_pledge_worth_help, "field 'ivEnableMoneyHelp' and method 'onViewClicked'");
    target.ivEnableMoneyHelp = Utils.castView(view, R.id.iv_pledge_worth_help, "field 'ivEnableMoneyHelp'", ImageView.class);
    viewIvEnableMoneyHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEnableMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_enable_money_value, "field 'tvEnableMoneyValue'", FontTextView.class);
    target.rlTotalSecurity = Utils.findRequiredViewAsType(source, R.id.rl_total_security, "field 'rlTotalSecurity'", RelativeLayout.class);
    target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    target.tvWithdrawValue = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_value, "field 'tvWithdrawValue'", FontTextView.class);
    target.rlTotalCash = Utils.findRequiredViewAsType(source, R.id.rl_total_cash, "field 'rlTotalCash'", RelativeLayout.class);
    target.tvFrozenCash = Utils.findRequiredViewAsType(source, R.id.tv_frozen_cash, "field 'tvFrozenCash'", TextView.class);
    target.tvFrozenCashValue = Utils.findRequiredViewAsType(source, R.id.tv_frozen_cash_value, "field 'tvFrozenCashValue'", FontTextView.class);
    target.rlDebtRatio = Utils.findRequiredViewAsType(source, R.id.rl_debt_ratio, "field 'rlDebtRatio'", RelativeLayout.class);
    target.tvPledgeWorth = Utils.findRequiredViewAsType(source, R.id.tv_pledge_worth, "field 'tvPledgeWorth'", TextView.class);
    target.tvPledgeWorthValue = Utils.findRequiredViewAsType(source, R.id.tv_pledge_worth_value, "field 'tvPledgeWorthValue'", FontTextView.class);
    target.rlPledgeWorth = Utils.findRequiredViewAsType(source, R.id.rl_pledge_worth, "field 'rlPledgeWorth'", RelativeLayout.class);
    target.tvDebt = Utils.findRequiredViewAsType(source, R.id.tv_debt, "field 'tvDebt'", TextView.class);
    target.tvDebtValue = Utils.findRequiredViewAsType(source, R.id.tv_debt_value, "field 'tvDebtValue'", FontTextView.class);
    target.clFinancingLimit = Utils.findRequiredViewAsType(source, R.id.cl_financing_limit, "field 'clFinancingLimit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_need_pay_cash_deposit_label, "field 'tvNeedPayCashDepositLabel' and method 'onViewClicked'");
    target.tvNeedPayCashDepositLabel = Utils.castView(view, R.id.tv_need_pay_cash_deposit_label, "field 'tvNeedPayCashDepositLabel'", TextView.class);
    viewTvNeedPayCashDepositLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fragment field is declared as StateButton, so the layout must place a StateButton or a
    // subclass at this id, or castView throws.
    view = Utils.findRequiredView(source, R.id.btn_need_pay_cash_deposit_label, "field 'btnNeedPayCashDepositLabel' and method 'onViewClicked'");
    target.btnNeedPayCashDepositLabel = Utils.castView(view, R.id.btn_need_pay_cash_deposit_label, "field 'btnNeedPayCashDepositLabel'", StateButton.class);
    btnNeedPayCashDepositLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNeedPayCashDepositValue = Utils.findRequiredViewAsType(source, R.id.tv_need_pay_cash_deposit_value, "field 'tvNeedPayCashDepositValue'", FontTextView.class);
    target.rlNeedPayCashDeposit = Utils.findRequiredViewAsType(source, R.id.rl_need_pay_cash_deposit, "field 'rlNeedPayCashDeposit'", RelativeLayout.class);
    target.btnChangePositionProfit = Utils.findRequiredViewAsType(source, R.id.btn_change_position_profit, "field 'btnChangePositionProfit'", StateButton.class);
    // The id here is R.id.ivInterestRateHelp, and that is the id onViewClicked receives for the
    // field ivNeedPayCashDepositHelp.
    view = Utils.findRequiredView(source, R.id.ivInterestRateHelp, "field 'ivNeedPayCashDepositHelp' and method 'onViewClicked'");
    target.ivNeedPayCashDepositHelp = Utils.castView(view, R.id.ivInterestRateHelp, "field 'ivNeedPayCashDepositHelp'", ImageView.class);
    viewIvNeedPayCashDepositHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRiskControlRatio_ = Utils.findRequiredViewAsType(source, R.id.tv_Risk_control_ratio_, "field 'tvRiskControlRatio_'", TextView.class);
    target.tvPurchasingPower_ = Utils.findRequiredViewAsType(source, R.id.tv_purchasing_power_, "field 'tvPurchasingPower_'", TextView.class);
    // Although the field is named like a text view, it is typed as StateButton, so the layout must
    // use that widget at this id.
    target.tvRiskControlStatus = Utils.findRequiredViewAsType(source, R.id.tv_Risk_control_status, "field 'tvRiskControlStatus'", StateButton.class);
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    // Only a listener is bound here, which is why the description names just the method.
    // Afterwards the view is reachable only through viewTvFinancing.
    view = Utils.findRequiredView(source, R.id.tv_financing, "method 'onViewClicked'");
    viewTvFinancing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like tv_financing, this view has no fragment field, only a click listener kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.rl_purchasing_power, "method 'onViewClicked'");
    viewRlPurchasingPower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Call once during teardown. A second call throws IllegalStateException because target is
   * already null. Subclasses that override this must call super, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    TradeDetailCurrencyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that the binding stops referencing the fragment, and so that
    // a repeat call fails at the check above.
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view tree. Any use of these
    // fields after this gives a NullPointerException until the fragment is bound again.
    target.flFundDetail = null;
    target.tvTradeEntrance = null;
    target.flTradeEntrance = null;
    target.tvChargeEntrance = null;
    target.flChargeEntrance = null;
    target.tvIpoEntrance = null;
    target.flIpoEntrance = null;
    target.tvExchangeEntrance = null;
    target.flExchangeEntrance = null;
    target.tvMoreEntrance = null;
    target.flMoreEntrance = null;
    target.llBusiness = null;
    target.tvStockAd = null;
    target.bsStockAd = null;
    target.tvIpoInTrading = null;
    target.bsIpoInTrading = null;
    target.tvIpoInTrading_ = null;
    target.tlTradeInfo = null;
    target.vpTradeInfo = null;
    target.tvPositionLabel = null;
    target.tvPositionValue = null;
    target.tvTradePositionProfit = null;
    target.tvTradePositionProfitValue = null;
    target.llNetAsset = null;
    target.tvEnableMoney = null;
    target.ivEnableMoneyHelp = null;
    target.tvEnableMoneyValue = null;
    target.rlTotalSecurity = null;
    target.tvWithdraw = null;
    target.tvWithdrawValue = null;
    target.rlTotalCash = null;
    target.tvFrozenCash = null;
    target.tvFrozenCashValue = null;
    target.rlDebtRatio = null;
    target.tvPledgeWorth = null;
    target.tvPledgeWorthValue = null;
    target.rlPledgeWorth = null;
    target.tvDebt = null;
    target.tvDebtValue = null;
    target.clFinancingLimit = null;
    target.tvNeedPayCashDepositLabel = null;
    target.btnNeedPayCashDepositLabel = null;
    target.tvNeedPayCashDepositValue = null;
    target.rlNeedPayCashDeposit = null;
    target.btnChangePositionProfit = null;
    target.ivNeedPayCashDepositHelp = null;
    target.tvRiskControlRatio_ = null;
    target.tvPurchasingPower_ = null;
    target.tvRiskControlStatus = null;
    target.v2 = null;

    // Every listener captures the fragment as target, so removing the listeners breaks the
    // view-to-fragment link. These fields are assigned only in the constructor, so they are
    // non-null here on the first call.
    viewFlTradeEntrance.setOnClickListener(null);
    viewFlTradeEntrance = null;
    viewFlChargeEntrance.setOnClickListener(null);
    viewFlChargeEntrance = null;
    viewFlIpoEntrance.setOnClickListener(null);
    viewFlIpoEntrance = null;
    viewFlExchangeEntrance.setOnClickListener(null);
    viewFlExchangeEntrance = null;
    viewFlMoreEntrance.setOnClickListener(null);
    viewFlMoreEntrance = null;
    viewBsIpoInTrading.setOnClickListener(null);
    viewBsIpoInTrading = null;
    viewTvEnableMoney.setOnClickListener(null);
    viewTvEnableMoney = null;
    viewIvEnableMoneyHelp.setOnClickListener(null);
    viewIvEnableMoneyHelp = null;
    viewTvNeedPayCashDepositLabel.setOnClickListener(null);
    viewTvNeedPayCashDepositLabel = null;
    btnNeedPayCashDepositLabel.setOnClickListener(null);
    btnNeedPayCashDepositLabel = null;
    viewIvNeedPayCashDepositHelp.setOnClickListener(null);
    viewIvNeedPayCashDepositHelp = null;
    viewTvFinancing.setOnClickListener(null);
    viewTvFinancing = null;
    viewRlPurchasingPower.setOnClickListener(null);
    viewRlPurchasingPower = null;
  }
}
