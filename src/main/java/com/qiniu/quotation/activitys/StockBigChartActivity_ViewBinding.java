/*
 * Connects a StockBigChartActivity to its layout. The constructor finds each view by id, stores it
 * in the activity's fields, and gives five views a debounced click listener that forwards to
 * activity.onClick. The click views are also kept in this object's own fields, so unbind can
 * remove the listeners and then drop every reference. unbind works once per binding because it
 * clears target.
 */
package com.qiniu.quotation.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellabex.common.view.LongClickButton;
import com.bs.trade.R;

public class StockBigChartActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads null here as a second call.
     */
    private StockBigChartActivity target;

    @UiThread
    public StockBigChartActivity_ViewBinding(StockBigChartActivity activity, View view) {
        this.target = activity;
        // The description string goes into the exception findRequiredView throws when the id is
        // missing, so every id bound here must exist in the layout.
        View clickView = Utils.findRequiredView(view, R.id.ivMoveLeft, "field 'ivMoveLeft' and method 'onClick'");
        activity.ivMoveLeft = Utils.castView(clickView, R.id.ivMoveLeft, "field 'ivMoveLeft'", LongClickButton.class);
        // Kept so that unbind can detach the listener; the activity's field holds the cast
        // LongClickButton.
        this.ivMoveLeftView = clickView;
        // DebouncingOnClickListener ignores a click that arrives before the previous one is
        // re-enabled on the main thread, so a rapid double tap reaches onClick once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.ivMoveRight, "field 'ivMoveRight' and method 'onClick'");
        activity.ivMoveRight = Utils.castView(clickView, R.id.ivMoveRight, "field 'ivMoveRight'", LongClickButton.class);
        this.ivMoveRightView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.moveAndZoomLayout = Utils.findRequiredView(view, R.id.moveAndZoomLayout, "field 'moveAndZoomLayout'");
        activity.rbTimeSharing = Utils.findRequiredViewAsType(view, R.id.stock_big_chart_one_day, "field 'rbTimeSharing'", RadioButton.class);
        activity.rbKChoose = Utils.findRequiredViewAsType(view, R.id.stock_big_chart_choose_k, "field 'rbKChoose'", RadioButton.class);
        // Zoom in, zoom out and move-to-latest have click handling but no activity field, so only
        // this binding holds references to them.
        clickView = Utils.findRequiredView(view, R.id.ivZoomIn, "method 'onClick'");
        this.ivZoomInView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.ivZoomOut, "method 'onClick'");
        this.ivZoomOutView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.ivMoveToLatest, "method 'onClick'");
        this.ivMoveToLatestView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        StockBigChartActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so a repeat call hits the exception above.
            this.target = null;
            activity.ivMoveLeft = null;
            activity.ivMoveRight = null;
            activity.moveAndZoomLayout = null;
            activity.rbTimeSharing = null;
            activity.rbKChoose = null;
            // Listeners are removed before the references are dropped, so the views stop holding
            // the anonymous classes that capture the activity.
            this.ivMoveLeftView.setOnClickListener(null);
            this.ivMoveLeftView = null;
            this.ivMoveRightView.setOnClickListener(null);
            this.ivMoveRightView = null;
            this.ivZoomInView.setOnClickListener(null);
            this.ivZoomInView = null;
            this.ivZoomOutView.setOnClickListener(null);
            this.ivZoomOutView = null;
            this.ivMoveToLatestView.setOnClickListener(null);
            this.ivMoveToLatestView = null;
        }
    }

    private View ivMoveLeftView;
    private View ivMoveRightView;
    private View ivZoomInView;
    private View ivZoomOutView;
    private View ivMoveToLatestView;
}
