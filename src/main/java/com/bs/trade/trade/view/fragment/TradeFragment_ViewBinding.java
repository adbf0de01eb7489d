/*
 * Binds the views of a trade fragment's layout to that fragment with ButterKnife, then releases
 * them again. The constructor looks up each view by id inside the given root, stores most of them
 * in the fragment's fields, and routes clicks on ten of them to the fragment's single
 * onViewClicked handler. The clickable views are also kept in this object so that unbind, which
 * must run once and only after the constructor, can detach their listeners and drop every
 * reference to the fragment.
 */
package com.bs.trade.trade.view.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellabex.common.view.CustomViewPager;
import com.bs.trade.R;
import com.bs.trade.main.view.widget.StateButton;
import com.flyco.tablayout.SlidingTabLayout;

public class TradeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in; set to null by unbind, which also marks the binding
     * as cleared.
     */
    private TradeFragment target;

    /**
     * Each of these holds a view that received a click listener, so unbind can remove it later.
     * Seven of them are never stored on the fragment, so these fields are the only handle on those
     * views.
     */
    private View viewBtnMoneyChange;
    private View viewBtnImproveBuyPower;
    private View viewBtnRatioLevel;
    private View viewFlMoreEntrance;
    private View viewVExtraSpace;
    private View viewFlTradeEntrance;
    private View viewFlChargeEntrance;
    private View viewFlIpoEntrance;
    private View viewFlExchangeEntrance;
    private View viewTvRatioLabel;

    /**
     * Runs every lookup right away, so the layout must already be inflated into source. A missing
     * id or a view of the wrong class throws an IllegalStateException whose message includes the
     * quoted field or method text.
     */
    public TradeFragment_ViewBinding(final TradeFragment target, View source) {
        this.target = target;

        View view;
        // This view is both a fragment field and a click source, so it is fetched untyped first
        // and cast in the next step, letting one lookup serve both uses.
        view = Utils.findRequiredView(source, R.id.btn_money_change, "field 'mBtnMoneyChange' and method 'onViewClicked'");
        target.mBtnMoneyChange = Utils.castView(view, R.id.btn_money_change, "field 'mBtnMoneyChange'", StateButton.class);
        viewBtnMoneyChange = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
        // Every listener here forwards the clicked view itself, so onViewClicked has to tell the
        // ten sources apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that only need a field, with no listener, are found and type-checked in a single
        // call.
        target.mTvChangeTips = Utils.findRequiredViewAsType(source, R.id.iv_change_tips, "field 'mTvChangeTips'", ImageView.class);
        target.mTvTotalCashValue = Utils.findRequiredViewAsType(source, R.id.tv_total_cash_value, "field 'mTvTotalCashValue'", TextView.class);
        target.mTvFloatingPlValue = Utils.findRequiredViewAsType(source, R.id.tv_floating_pl_value, "field 'mTvFloatingPlValue'", TextView.class);
        target.mTvBuyPowerLabel = Utils.findRequiredViewAsType(source, R.id.tv_buy_power_label, "field 'mTvBuyPowerLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_improve_buy_power, "field 'mBtnImproveBuyPower' and method 'onViewClicked'");
        target.mBtnImproveBuyPower = Utils.castView(view, R.id.btn_improve_buy_power, "field 'mBtnImproveBuyPower'", StateButton.class);
        viewBtnImproveBuyPower = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvBrkMktValue = Utils.findRequiredViewAsType(source, R.id.tv_brk_mkt_value, "field 'mTvBrkMktValue'", TextView.class);
        target.mTvBuyPowerValue = Utils.findRequiredViewAsType(source, R.id.tv_buy_power_value, "field 'mTvBuyPowerValue'", TextView.class);
        // This button gets a field but no click listener here, so any click handling for it must
        // be set up elsewhere.
        target.mBtnUpgradeAccount = Utils.findRequiredViewAsType(source, R.id.btn_upgrade_account, "field 'mBtnUpgradeAccount'", StateButton.class);
        target.mClAssetPanel = Utils.findRequiredViewAsType(source, R.id.cl_asset_panel, "field 'mClAssetPanel'", ConstraintLayout.class);
        target.mTvRatioValue = Utils.findRequiredViewAsType(source, R.id.tv_ratio_value, "field 'mTvRatioValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ratio_level, "field 'mBtnRatioLevel' and method 'onViewClicked'");
        target.mBtnRatioLevel = Utils.castView(view, R.id.btn_ratio_level, "field 'mBtnRatioLevel'", StateButton.class);
        viewBtnRatioLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTlTradeInfo = Utils.findRequiredViewAsType(source, R.id.tl_trade_info, "field 'mTlTradeInfo'", SlidingTabLayout.class);
        target.mVpTradeInfo = Utils.findRequiredViewAsType(source, R.id.vp_trade_info, "field 'mVpTradeInfo'", CustomViewPager.class);
        target.tvStockAd = Utils.findRequiredViewAsType(source, R.id.tv_stock_ad, "field 'tvStockAd'", TextView.class);
        // Views from here on are bound only for clicks: the fragment gets no field for them, and
        // only the saved view reference below keeps them reachable.
        view = Utils.findRequiredView(source, R.id.fl_more_entrance, "method 'onViewClicked'");
        viewFlMoreEntrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_extra_space, "method 'onViewClicked'");
        viewVExtraSpace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_trade_entrance, "method 'onViewClicked'");
        viewFlTradeEntrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_charge_entrance, "method 'onViewClicked'");
        viewFlChargeEntrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_ipo_entrance, "method 'onViewClicked'");
        viewFlIpoEntrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_exchange_entrance, "method 'onViewClicked'");
        viewFlExchangeEntrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ratio_label, "method 'onViewClicked'");
        viewTvRatioLabel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Should be called when the fragment's views go away, so that neither the fragment nor its
     * listeners keep the old view tree in memory.
     */
    @Override
    public void unbind() {
        TradeFragment target = this.target;
        // A second call finds target already null and throws, so each binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the rest of the work, and the local copy is used for it, so
        // the binding counts as released even if a later step fails.
        this.target = null;

        // Every field that the constructor filled on the fragment is set back to null, so the
        // fragment does not hold the old views.
        target.mBtnMoneyChange = null;
        target.mTvChangeTips = null;
        target.mTvTotalCashValue = null;
        target.mTvFloatingPlValue = null;
        target.mTvBuyPowerLabel = null;
        target.mBtnImproveBuyPower = null;
        target.mTvBrkMktValue = null;
        target.mTvBuyPowerValue = null;
        target.mBtnUpgradeAccount = null;
        target.mClAssetPanel = null;
        target.mTvRatioValue = null;
        target.mBtnRatioLevel = null;
        target.mTlTradeInfo = null;
        target.mVpTradeInfo = null;
        target.tvStockAd = null;

        // Each anonymous listener holds a reference to the fragment. Removing it breaks the link
        // from the view back to the fragment before the saved view is dropped.
        viewBtnMoneyChange.setOnClickListener(null);
        viewBtnMoneyChange = null;
        viewBtnImproveBuyPower.setOnClickListener(null);
        viewBtnImproveBuyPower = null;
        viewBtnRatioLevel.setOnClickListener(null);
        viewBtnRatioLevel = null;
        viewFlMoreEntrance.setOnClickListener(null);
        viewFlMoreEntrance = null;
        viewVExtraSpace.setOnClickListener(null);
        viewVExtraSpace = null;
        viewFlTradeEntrance.setOnClickListener(null);
        viewFlTradeEntrance = null;
        viewFlChargeEntrance.setOnClickListener(null);
        viewFlChargeEntrance = null;
        viewFlIpoEntrance.setOnClickListener(null);
        viewFlIpoEntrance = null;
        viewFlExchangeEntrance.setOnClickListener(null);
        viewFlExchangeEntrance = null;
        viewTvRatioLabel.setOnClickListener(null);
        viewTvRatioLabel = null;
    }
}
