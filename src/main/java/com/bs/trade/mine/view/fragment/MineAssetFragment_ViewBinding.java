/*
 * Binds MineAssetFragment's views and its one click handler. The constructor fills the fragment's
 * fields and routes btn_money_change clicks to onViewClicked. unbind, which is allowed once,
 * clears those fields and detaches the listener.
 */
package com.bs.trade.mine.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellabex.common.view.HorizontalPercentBar;
import com.bs.trade.R;
import com.bs.trade.main.view.widget.FontTextView;
import com.bs.trade.main.view.widget.StateButton;

public class MineAssetFragment_ViewBinding implements Unbinder {
    private MineAssetFragment target;

    private View btnMoneyChangeView;

    @UiThread
    public MineAssetFragment_ViewBinding(final MineAssetFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.horizontalPercentBar = Utils.findRequiredViewAsType(source, R.id.horizontalPercentBar, "field 'horizontalPercentBar'", HorizontalPercentBar.class);
        // This view is both a field and a click target. It is looked up once, cast to StateButton
        // with a named error on a type mismatch, and kept in btnMoneyChangeView for unbind.
        view = Utils.findRequiredView(source, R.id.btn_money_change, "field 'btnMoneyChange' and method 'onViewClicked'");
        target.btnMoneyChange = Utils.castView(view, R.id.btn_money_change, "field 'btnMoneyChange'", StateButton.class);
        btnMoneyChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAsset = Utils.findRequiredViewAsType(source, R.id.tv_asset, "field 'tvAsset'", FontTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineAssetFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.horizontalPercentBar = null;
        target.btnMoneyChange = null;
        target.tvAsset = null;

        // Detached through the kept reference after the fields are cleared, so the button stops
        // holding a listener that refers to the fragment.
        btnMoneyChangeView.setOnClickListener(null);
        btnMoneyChangeView = null;
    }
}
