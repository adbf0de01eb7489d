/*
 * Connects RecordOfStockActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also gives each of the six clickable views a
 * debouncing listener that forwards to the activity's single onClick. Those clickable views are
 * kept here so unbind can detach their listeners. unbind clears the fields and listeners once; a
 * second call throws IllegalStateException.
 */
package com.bs.trade.mine.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.dinuscxj.refresh.RecyclerRefreshLayout;

public class RecordOfStockActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the marker that the bindings were already
     * cleared.
     */
    private RecordOfStockActivity target;

    /**
     * These references exist only so unbind can remove the listeners later.
     */
    private View startView;
    private View endView;
    private View resetView;
    private View confirmView;
    private View stockView;
    private View conditionView;

    @UiThread
    public RecordOfStockActivity_ViewBinding(final RecordOfStockActivity target, View source) {
        this.target = target;

        View view;
        // tvCondition is both a field and a click target, so one lookup serves both the cast into
        // the field and the listener.
        view = Utils.findRequiredView(source, R.id.tvCondition, "field 'tvCondition' and method 'onClick'");
        target.tvCondition = Utils.castView(view, R.id.tvCondition, "field 'tvCondition'", TextView.class);
        conditionView = view;
        // The debouncing listener filters out rapid repeat taps before calling target.onClick, so
        // a double tap cannot, for example, open the date picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each required lookup fails at once when the view is missing or has the wrong type,
        // instead of leaving a null field behind.
        target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tvStockName, "field 'tvStockName'", TextView.class);
        target.tvAssetId = Utils.findRequiredViewAsType(source, R.id.tvAssetId, "field 'tvAssetId'", TextView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
        target.llCondition = Utils.findRequiredViewAsType(source, R.id.llCondition, "field 'llCondition'", LinearLayout.class);
        target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RecyclerRefreshLayout.class);
        target.rvStockRecord = Utils.findRequiredViewAsType(source, R.id.rvStockRecord, "field 'rvStockRecord'", RecyclerView.class);
        // llStart, llEnd, tvReset, tvConfirm and llStock are click targets only; the activity has
        // no fields for them.
        view = Utils.findRequiredView(source, R.id.llStart, "method 'onClick'");
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llEnd, "method 'onClick'");
        endView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvReset, "method 'onClick'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llStock, "method 'onClick'");
        stockView = view;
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
        // A local copy lets the field be nulled first, so any later call fails the null check.
        RecordOfStockActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCondition = null;
        target.tvStockName = null;
        target.tvAssetId = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.llCondition = null;
        target.llButton = null;
        target.refreshLayout = null;
        target.rvStockRecord = null;

        // Removing the listeners stops these views from holding the activity through their
        // callbacks.
        conditionView.setOnClickListener(null);
        conditionView = null;
        startView.setOnClickListener(null);
        startView = null;
        endView.setOnClickListener(null);
        endView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        stockView.setOnClickListener(null);
        stockView = null;
    }
}
