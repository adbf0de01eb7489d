/*
 * Connects a TradeAssetsMainFragment to its inflated layout and releases it again. The constructor
 * fills 20 fragment fields with views found by id, most cast to typed widgets and one kept as a
 * plain View. It gives 14 views a debouncing click listener that forwards to the fragment's
 * onViewClicked(View). Three of the clickable views also fill a fragment field; the other 11 are
 * reachable only through this binder's private fields. unbind() uses those fields to detach the
 * listeners before dropping the references. The lifecycle is one construction followed by at most
 * one unbind().
 */
package com.bs.trade.trade.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.FontTextView;
import com.bs.trade.main.view.widget.StateButton;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Implements Unbinder so a single unbind() call undoes every binding made in the constructor.
 */
public class TradeAssetsMainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which relies on the null value to detect a
     * repeated call.
     */
    private TradeAssetsMainFragment target;

    /**
     * One field per view given a click listener, kept so unbind() can remove that listener. Adding
     * a clickable view needs a field here and a release at the end of unbind().
     */
    private View moneyChangeView;
    private View restrictionTipView;
    private View caTipView;
    private View riskControlRatioView;
    private View netAssetsView;
    private View topActionView;
    private View secondActionView;
    private View thirdActionView;
    private View fourthActionView;
    private View fifthActionView;
    private View fundRlView;
    private View cashRlView;
    private View purchasingPowerView;
    private View needPayCashDepositView;

    /**
     * Runs on the main thread. Every lookup below is required, so a layout missing any of these
     * ids, or holding a view of another class, makes construction throw at that point. The
     * bindings made before the failure stay applied.
     */
    @UiThread
    public TradeAssetsMainFragment_ViewBinding(final TradeAssetsMainFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both purposes: the same view becomes mBtnMoneyChange through castView
        // to StateButton, and it is the click source remembered in moneyChangeView.
        view = Utils.findRequiredView(source, R.id.trade_main_assets_money_change, "field 'mBtnMoneyChange' and method 'onViewClicked'");
        target.mBtnMoneyChange = Utils.castView(view, R.id.trade_main_assets_money_change, "field 'mBtnMoneyChange'", StateButton.class);
        moneyChangeView = view;
        // All listeners share target.onViewClicked, so the fragment tells clicks apart by the
        // clicked view's id. The debouncing base class ignores a click that arrives before the
        // previous one has been dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are bound with findRequiredViewAsType, which finds and casts in one
        // step. They get no listener and are only nulled in unbind().
        target.totalAssets = Utils.findRequiredViewAsType(source, R.id.trade_main_assets_total_assets, "field 'totalAssets'", FontTextView.class);
        target.fundValueTv = Utils.findRequiredViewAsType(source, R.id.trade_main_fund_value_tv, "field 'fundValueTv'", FontTextView.class);
        target.stockValueTv = Utils.findRequiredViewAsType(source, R.id.trade_main_stock_value_tv, "field 'stockValueTv'", FontTextView.class);
        target.cashValueTv = Utils.findRequiredViewAsType(source, R.id.trade_main_cash_value_tv, "field 'cashValueTv'", FontTextView.class);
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
        // Binding goes by the id given here, not by the field name, so the layout must hold an
        // ImageView under R.id.ivInterestRateHelp.
        target.ivNeedPayCashDepositHelp = Utils.findRequiredViewAsType(source, R.id.ivInterestRateHelp, "field 'ivNeedPayCashDepositHelp'", ImageView.class);
        target.btnNeedPayCashDepositLabel = Utils.findRequiredViewAsType(source, R.id.btn_need_pay_cash_deposit_label, "field 'btnNeedPayCashDepositLabel'", StateButton.class);
        target.tvNeedPayCashDepositValue = Utils.findRequiredViewAsType(source, R.id.tv_need_pay_cash_deposit_value, "field 'tvNeedPayCashDepositValue'", FontTextView.class);
        target.tvRiskControlRatio_ = Utils.findRequiredViewAsType(source, R.id.tv_Risk_control_ratio_, "field 'tvRiskControlRatio_'", TextView.class);
        target.tvPurchasingPower_ = Utils.findRequiredViewAsType(source, R.id.tv_purchasing_power_, "field 'tvPurchasingPower_'", TextView.class);
        // The field is typed StateButton, so the view under this id must be a StateButton or a
        // subclass, or castView throws.
        target.tvRiskControlStatus = Utils.findRequiredViewAsType(source, R.id.tv_Risk_control_status, "field 'tvRiskControlStatus'", StateButton.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        // This binder only stores the tab layout and the view pager; nothing here connects the
        // two.
        target.tl_trade_type = Utils.findRequiredViewAsType(source, R.id.tl_trade_type, "field 'tl_trade_type'", SlidingTabLayout.class);
        // findRequiredView without a cast, because the field is a plain View; any view class under
        // this id is accepted.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        // From here on all bindings are click-only. The description names just the method because
        // the fragment has no field for these views.
        view = Utils.findRequiredView(source, R.id.rl_Risk_control_ratio, "method 'onViewClicked'");
        riskControlRatioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_net_assets, "method 'onViewClicked'");
        netAssetsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // topActionView through fifthActionView are bound to ll_positionsFull, ll_positionsEmpty,
        // ll_newTransaction, ll_deposit and ll_exchange, in that order. The handler sees only the
        // view, so it must match on these ids, not on the binder field names.
        view = Utils.findRequiredView(source, R.id.ll_positionsFull, "method 'onViewClicked'");
        topActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_positionsEmpty, "method 'onViewClicked'");
        secondActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_newTransaction, "method 'onViewClicked'");
        thirdActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_deposit, "method 'onViewClicked'");
        fourthActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_exchange, "method 'onViewClicked'");
        fifthActionView = view;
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
        view = Utils.findRequiredView(source, R.id.rl_purchasing_power, "method 'onViewClicked'");
        purchasingPowerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last clickable view. Its listener, like the others, holds the target captured from the
        // final constructor parameter, which unbind() later releases by removing the listener.
        view = Utils.findRequiredView(source, R.id.rl_need_pay_cash_deposit, "method 'onViewClicked'");
        needPayCashDepositView = view;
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
        // The local copy keeps the fragment available for the nulling below after the field itself
        // has been cleared.
        TradeAssetsMainFragment target = this.target;
        // A repeated unbind() finds target null and throws IllegalStateException here rather than
        // releasing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops all 20 fragment view references, including the plain divider View, so the fragment
        // no longer holds on to a view tree that has gone away.
        target.mBtnMoneyChange = null;
        target.totalAssets = null;
        target.fundValueTv = null;
        target.stockValueTv = null;
        target.cashValueTv = null;
        target.restrictionTipTv = null;
        target.clientNumberTv = null;
        target.tradeMainCaTipFl = null;
        target.tvTip01 = null;
        target.tvTip02 = null;
        target.tvTip03 = null;
        target.ivNeedPayCashDepositHelp = null;
        target.btnNeedPayCashDepositLabel = null;
        target.tvNeedPayCashDepositValue = null;
        target.tvRiskControlRatio_ = null;
        target.tvPurchasingPower_ = null;
        target.tvRiskControlStatus = null;
        target.view_pager = null;
        target.tl_trade_type = null;
        target.divider = null;

        // Detaches each of the 14 listeners, which capture the fragment, then drops the view
        // reference. The order of the pairs does not matter, since each pair touches only its own
        // view.
        moneyChangeView.setOnClickListener(null);
        moneyChangeView = null;
        restrictionTipView.setOnClickListener(null);
        restrictionTipView = null;
        caTipView.setOnClickListener(null);
        caTipView = null;
        riskControlRatioView.setOnClickListener(null);
        riskControlRatioView = null;
        netAssetsView.setOnClickListener(null);
        netAssetsView = null;
        topActionView.setOnClickListener(null);
        topActionView = null;
        secondActionView.setOnClickListener(null);
        secondActionView = null;
        thirdActionView.setOnClickListener(null);
        thirdActionView = null;
        fourthActionView.setOnClickListener(null);
        fourthActionView = null;
        fifthActionView.setOnClickListener(null);
        fifthActionView = null;
        fundRlView.setOnClickListener(null);
        fundRlView = null;
        cashRlView.setOnClickListener(null);
        cashRlView = null;
        purchasingPowerView.setOnClickListener(null);
        purchasingPowerView = null;
        needPayCashDepositView.setOnClickListener(null);
        needPayCashDepositView = null;
    }
}
