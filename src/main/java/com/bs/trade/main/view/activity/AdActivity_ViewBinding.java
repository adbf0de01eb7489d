/*
 * Butter Knife binding for AdActivity: it looks up the ad image and skip text views in the
 * inflated layout, stores them in the activity's fields and routes clicks on both to
 * AdActivity.onClick. unbind reverses each of these steps, so the views and listeners stop
 * referring to the activity.
 */
package com.bs.trade.main.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class AdActivity_ViewBinding implements Unbinder {
    private AdActivity target;

    private View ivAdImageView;
    private View tvSkipAdView;

    @UiThread
    public AdActivity_ViewBinding(AdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, and the error message names the
        // field and method that needed it.
        view = Utils.findRequiredView(source, R.id.ivAdImage, "field 'ivAdImage' and method 'onClick'");
        target.ivAdImage = Utils.castView(view, R.id.ivAdImage, "field 'ivAdImage'", ImageView.class);
        // The raw view is kept so unbind can detach its click listener later.
        ivAdImageView = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so onClick is not run twice for
        // one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSkipAd, "field 'tvSkipAd' and method 'onClick'");
        target.tvSkipAd = Utils.castView(view, R.id.tvSkipAd, "field 'tvSkipAd'", TextView.class);
        tvSkipAdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AdActivity target = this.target;
        // A second unbind call fails here instead of silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAdImage = null;
        target.tvSkipAd = null;

        // Listeners are removed so the views no longer hold a reference to the activity.
        ivAdImageView.setOnClickListener(null);
        ivAdImageView = null;
        tvSkipAdView.setOnClickListener(null);
        tvSkipAdView = null;
    }
}
