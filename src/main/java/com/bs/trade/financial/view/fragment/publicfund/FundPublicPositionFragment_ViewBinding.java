/*
 * Connects the position fragment's seventeen view fields to the laid-out views and wires nine
 * clickable views to its onViewClicked handler. Views that are only fields are fetched with
 * findRequiredViewAsType, and views that are both a field and a click target are found and then
 * cast. Five click-only views are never stored on the fragment. Each clickable view is kept in a
 * field here so that unbind can remove its listener after the fragment's own fields are nulled,
 * and unbind may run only once.
 */
package com.bs.trade.financial.view.fragment.publicfund;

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

import com.tellabex.common.skin.support.widget.BsCardView;
import com.bs.trade.R;
import com.bs.trade.main.view.widget.StateButton;

public class FundPublicPositionFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind clears it first so that a second call is
     * detected.
     */
    private FundPublicPositionFragment target;

    /**
     * One reference per clickable view, including the five with no matching fragment field, so
     * every listener can be detached at unbind.
     */
    private View viewMoneyChange;
    private View viewTotalProfitLabel;
    private View viewTradeOnList;
    private View viewDepositEntrance;
    private View viewExchangeEntrance;
    private View viewMoreEntrance;
    private View viewFinancialAd;
    private View viewFundInTrading;
    private View viewExtraSpace;

    @UiThread
    public FundPublicPositionFragment_ViewBinding(final FundPublicPositionFragment target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field if the layout lacks the id or the view is
        // not a TextView, so a layout change fails at bind time rather than later.
        target.tvNetAssetLabel = Utils.findRequiredViewAsType(source, R.id.tv_net_asset_label, "field 'tvNetAssetLabel'", TextView.class);
        // Found and cast in two steps because the same view also needs a click listener.
        view = Utils.findRequiredView(source, R.id.btn_money_change, "field 'btnMoneyChange' and method 'onViewClicked'");
        target.btnMoneyChange = Utils.castView(view, R.id.btn_money_change, "field 'btnMoneyChange'", StateButton.class);
        viewMoneyChange = view;
        // The debouncing listener ignores extra clicks in quick succession; each wrapper just
        // passes the view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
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
        viewTotalProfitLabel = view;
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
        viewFinancialAd = view;
        // The fragment's onAd later replaces this listener with its own, so once an ad is shown,
        // ad clicks no longer reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bsFundAd = Utils.findRequiredViewAsType(source, R.id.bs_fund_ad, "field 'bsFundAd'", BsCardView.class);
        view = Utils.findRequiredView(source, R.id.bs_fund_in_trading, "field 'bsFundInTrading' and method 'onViewClicked'");
        target.bsFundInTrading = Utils.castView(view, R.id.bs_fund_in_trading, "field 'bsFundInTrading'", BsCardView.class);
        viewFundInTrading = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvWaitConfirmNum = Utils.findRequiredViewAsType(source, R.id.tv_wait_confirm_num, "field 'tvWaitConfirmNum'", TextView.class);
        // Kept as a plain View, so there is no cast and no type check.
        target.spaceDivider = Utils.findRequiredView(source, R.id.space_divider, "field 'spaceDivider'");
        // A click-only view: it is found by id but never assigned to the fragment, and only this
        // binding holds it.
        view = Utils.findRequiredView(source, R.id.fl_trade_on_list, "method 'onViewClicked'");
        viewTradeOnList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_deposit_entrance, "method 'onViewClicked'");
        viewDepositEntrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_exchange_entrance, "method 'onViewClicked'");
        viewExchangeEntrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_more_entrance, "method 'onViewClicked'");
        viewMoreEntrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_extra_space, "method 'onViewClicked'");
        viewExtraSpace = view;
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
        FundPublicPositionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated unbind throws instead of running the
        // cleanup again.
        this.target = null;

        // Nulls every bound field on the fragment; after this, any access to these fields in the
        // fragment finds null.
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
        target.bsFundAd = null;
        target.bsFundInTrading = null;
        target.tvWaitConfirmNum = null;
        target.spaceDivider = null;

        // Listener removal uses the references kept here because the fragment's fields are already
        // null; for the ad text view this also drops the listener that onAd installed.
        viewMoneyChange.setOnClickListener(null);
        viewMoneyChange = null;
        viewTotalProfitLabel.setOnClickListener(null);
        viewTotalProfitLabel = null;
        viewFinancialAd.setOnClickListener(null);
        viewFinancialAd = null;
        viewFundInTrading.setOnClickListener(null);
        viewFundInTrading = null;
        viewTradeOnList.setOnClickListener(null);
        viewTradeOnList = null;
        viewDepositEntrance.setOnClickListener(null);
        viewDepositEntrance = null;
        viewExchangeEntrance.setOnClickListener(null);
        viewExchangeEntrance = null;
        viewMoreEntrance.setOnClickListener(null);
        viewMoreEntrance = null;
        viewExtraSpace.setOnClickListener(null);
        viewExtraSpace = null;
    }
}
