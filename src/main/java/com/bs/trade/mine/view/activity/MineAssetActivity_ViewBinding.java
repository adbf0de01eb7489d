/*
 * Connects MineAssetActivity's four view fields to the layout and sends button clicks to
 * onViewClicked. The constructor finds each required view and keeps the button view so its click
 * listener can be removed later. unbind reverses all of this and can run only once.
 */
package com.bs.trade.mine.view.activity;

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

public class MineAssetActivity_ViewBinding implements Unbinder {
    private MineAssetActivity target;

    /**
     * Kept separately so unbind can still remove the click listener after the target's field has
     * been nulled.
     */
    private View btnMoneyChangeView;

    @UiThread
    public MineAssetActivity_ViewBinding(final MineAssetActivity target, View source) {
        this.target = target;

        View view;
        // The message names both the field and the method, so a missing id points to both.
        view = Utils.findRequiredView(source, R.id.btnMoneyChange, "field 'btnMoneyChange' and method 'onViewClicked'");
        target.btnMoneyChange = Utils.castView(view, R.id.btnMoneyChange, "field 'btnMoneyChange'", StateButton.class);
        btnMoneyChangeView = view;
        // The debouncing listener ignores a click that comes in before the previous one is
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAsset = Utils.findRequiredViewAsType(source, R.id.tv_asset, "field 'tvAsset'", FontTextView.class);
        target.horizontalPercentBar = Utils.findRequiredViewAsType(source, R.id.horizontalPercentBar, "field 'horizontalPercentBar'", HorizontalPercentBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MineAssetActivity target = this.target;
        // A second call throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnMoneyChange = null;
        target.tvAsset = null;
        target.horizontalPercentBar = null;
        target.recyclerView = null;

        // Removing the listener stops the button holding a reference to the activity through the
        // anonymous listener.
        btnMoneyChangeView.setOnClickListener(null);
        btnMoneyChangeView = null;
    }
}
