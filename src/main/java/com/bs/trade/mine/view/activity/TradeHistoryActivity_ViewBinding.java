/*
 * Connects TradeHistoryActivity's fields to views in its layout and routes view events back to the
 * activity. The constructor looks up each required view by id and assigns the typed fields. It
 * then attaches debounced click listeners that all call the activity's onClick, and checked-change
 * listeners that split the checkboxes into a market pair and a type trio. unbind reverses all of
 * this and may run only once. The View fields kept here let unbind reach the listener-carrying
 * views after the activity's own fields are cleared.
 */
package com.bs.trade.mine.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dinuscxj.refresh.RecyclerRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

/**
 * Implements ButterKnife's Unbinder, so the activity releases every binding through one unbind
 * call.
 */
public class TradeHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    private TradeHistoryActivity target;

    /**
     * Views that carry listeners are kept apart from the activity fields, because unbind nulls
     * those fields before it detaches the listeners.
     */
    private View viewLlStart;
    private View viewLlEnd;
    private View viewTvReset;
    private View viewTvConfirm;
    private View viewLlStock;
    private View viewTvCondt;
    private View viewIvDarkTipClose;
    private View viewCbUsStock;
    private View viewCbHkStock;
    private View viewCbDeal;
    private View viewCbRevoke;
    private View viewCbOther;

    @UiThread
    public TradeHistoryActivity_ViewBinding(final TradeHistoryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error naming the field when the id is missing from
        // the layout or the view has another type, so layout ids and field types must stay in
        // step.
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
        // llStart and llEnd are typed as plain View, so their layout class can be any view.
        target.llStart = Utils.findRequiredViewAsType(source, R.id.llStart, "field 'llStart'", View.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
        target.llEnd = Utils.findRequiredViewAsType(source, R.id.llEnd, "field 'llEnd'", View.class);
        target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tvStockName, "field 'tvStockName'", TextView.class);
        target.tvAssetId = Utils.findRequiredViewAsType(source, R.id.tvAssetId, "field 'tvAssetId'", TextView.class);
        target.tvCondt = Utils.findRequiredViewAsType(source, R.id.tvCondt, "field 'tvCondt'", TextView.class);
        target.cbUsStock = Utils.findRequiredViewAsType(source, R.id.cbUsStock, "field 'cbUsStock'", CheckBox.class);
        target.cbHkStock = Utils.findRequiredViewAsType(source, R.id.cbHkStock, "field 'cbHkStock'", CheckBox.class);
        target.cbDeal = Utils.findRequiredViewAsType(source, R.id.cbDeal, "field 'cbDeal'", CheckBox.class);
        target.cbRevoke = Utils.findRequiredViewAsType(source, R.id.cbRevoke, "field 'cbRevoke'", CheckBox.class);
        target.cbOther = Utils.findRequiredViewAsType(source, R.id.cbOther, "field 'cbOther'", CheckBox.class);
        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
        // Field names and ids differ here: refreshLayout maps to refresh_layout and
        // rlDarkMarketTip to rl_dark_market_tip. Renaming either id breaks this lookup.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RecyclerRefreshLayout.class);
        target.tvReset = Utils.findRequiredViewAsType(source, R.id.tvReset, "field 'tvReset'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        target.llCondition = Utils.findRequiredViewAsType(source, R.id.llCondition, "field 'llCondition'", LinearLayout.class);
        target.llBtn = Utils.findRequiredViewAsType(source, R.id.llBtn, "field 'llBtn'", LinearLayout.class);
        target.vDivider = Utils.findRequiredViewAsType(source, R.id.vDivider, "field 'vDivider'", View.class);
        target.rlDarkMarketTip = Utils.findRequiredViewAsType(source, R.id.rl_dark_market_tip, "field 'rlDarkMarketTip'", RelativeLayout.class);
        // The same ids are looked up again as click targets. The description names the method, so
        // a missing view reports which handler it was for.
        view = Utils.findRequiredView(source, R.id.llStart, "method 'onClick'");
        viewLlStart = view;
        // A DebouncingOnClickListener drops a click on any debounced view that arrives before the
        // main thread has moved past the previous one, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven click targets share this one handler, which must tell them apart by
                // the view's id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llEnd, "method 'onClick'");
        viewLlEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvReset, "method 'onClick'");
        viewTvReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // llStock has a click listener but no activity field, so it exists here only as a click
        // target.
        view = Utils.findRequiredView(source, R.id.llStock, "method 'onClick'");
        viewLlStock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCondt, "method 'onClick'");
        viewTvCondt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The iv_dark_tip_close icon also goes to the shared onClick.
        view = Utils.findRequiredView(source, R.id.iv_dark_tip_close, "method 'onClick'");
        viewIvDarkTipClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The checkboxes are fetched with findViewById. Their ids were already required above, so
        // these lookups find the same views that were bound to the fields.
        viewCbUsStock = source.findViewById(R.id.cbUsStock);
        ((CompoundButton) viewCbUsStock).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // cbUsStock and cbHkStock both go to onMarketCheckedChanged, and the handler tells
                // them apart by buttonView. onCheckedChanged also fires when code calls
                // setChecked, not only on taps.
                target.onMarketCheckedChanged(buttonView, isChecked);
            }
        });
        viewCbHkStock = source.findViewById(R.id.cbHkStock);
        ((CompoundButton) viewCbHkStock).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onMarketCheckedChanged(buttonView, isChecked);
            }
        });
        viewCbDeal = source.findViewById(R.id.cbDeal);
        ((CompoundButton) viewCbDeal).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // cbDeal, cbRevoke and cbOther share onTypeCheckedChanged, kept apart from the
                // market pair.
                target.onTypeCheckedChanged(buttonView, isChecked);
            }
        });
        viewCbRevoke = source.findViewById(R.id.cbRevoke);
        ((CompoundButton) viewCbRevoke).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onTypeCheckedChanged(buttonView, isChecked);
            }
        });
        viewCbOther = source.findViewById(R.id.cbOther);
        ((CompoundButton) viewCbOther).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onTypeCheckedChanged(buttonView, isChecked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TradeHistoryActivity target = this.target;
        // A second call finds target already null and throws, so unbind must run exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so this binding no longer holds the activity.
        this.target = null;

        // Once these fields are nulled, activity code that touches them after unbind gets null.
        target.tvStart = null;
        target.llStart = null;
        target.tvEnd = null;
        target.llEnd = null;
        target.tvStockName = null;
        target.tvAssetId = null;
        target.tvCondt = null;
        target.cbUsStock = null;
        target.cbHkStock = null;
        target.cbDeal = null;
        target.cbRevoke = null;
        target.cbOther = null;
        target.rvHistory = null;
        target.refreshLayout = null;
        target.tvReset = null;
        target.tvConfirm = null;
        target.llCondition = null;
        target.llBtn = null;
        target.vDivider = null;
        target.rlDarkMarketTip = null;

        // Removing the listeners stops the views from holding the anonymous listeners, each of
        // which refers to the activity.
        viewLlStart.setOnClickListener(null);
        viewLlStart = null;
        viewLlEnd.setOnClickListener(null);
        viewLlEnd = null;
        viewTvReset.setOnClickListener(null);
        viewTvReset = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewLlStock.setOnClickListener(null);
        viewLlStock = null;
        viewTvCondt.setOnClickListener(null);
        viewTvCondt = null;
        viewIvDarkTipClose.setOnClickListener(null);
        viewIvDarkTipClose = null;
        ((CompoundButton) viewCbUsStock).setOnCheckedChangeListener(null);
        // Checked-change listeners are removed through the same CompoundButton cast that was used
        // to set them.
        viewCbUsStock = null;
        ((CompoundButton) viewCbHkStock).setOnCheckedChangeListener(null);
        viewCbHkStock = null;
        ((CompoundButton) viewCbDeal).setOnCheckedChangeListener(null);
        viewCbDeal = null;
        ((CompoundButton) viewCbRevoke).setOnCheckedChangeListener(null);
        viewCbRevoke = null;
        ((CompoundButton) viewCbOther).setOnCheckedChangeListener(null);
        viewCbOther = null;
    }
}
