/*
 * Binds the fields of ChartWithTradeByTradeFragment to views under a given root. These cover the
 * title containers and text views for the K-line and time-sharing headers, the chart radio group
 * and its buttons, and two frame containers. Two views, ivToggle and ivBig, forward clicks to the
 * fragment's single onClick. unbind clears every field and removes both listeners, and it may be
 * called only once.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

/**
 * K线图和分时图切换的 Fragment 的视图绑定
 */
public class ChartWithTradeByTradeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null here marks the binding as already released.
     */
    private ChartWithTradeByTradeFragment target;

    /**
     * ivBig has no fragment field, so ivBigView is the only reference through which its listener
     * can be removed.
     */
    private View ivToggleView;
    private View ivBigView;

    @UiThread
    public ChartWithTradeByTradeFragment_ViewBinding(ChartWithTradeByTradeFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing under source or the view has another type, so
        // layout mismatches surface during binding.
        target.stockChartTitleK = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_k, "field 'stockChartTitleK'", FrameLayout.class);

        target.stockChartTitleTimeSharing = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_timesharing, "field 'stockChartTitleTimeSharing'", FrameLayout.class);

        // The time-sharing header's text views are bound under shorter field names than their ids;
        // for example, stock_chart_title_timesharing_time is bound to tvTime.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_timesharing_time, "field 'tvTime'", TextView.class);

        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_timesharing_price, "field 'tvPrice'", TextView.class);

        target.tvChange = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_timesharing_change, "field 'tvChange'", TextView.class);

        target.tvChangePercent = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_timesharing_changepercent, "field 'tvChangePercent'", TextView.class);

        target.tvDeal = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_timesharing_deal, "field 'tvDeal'", TextView.class);

        target.tvTimeSharingTurnOver = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_timesharing_turn_over, "field 'tvTimeSharingTurnOver'", TextView.class);

        target.tvAverage = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_timesharing_average, "field 'tvAverage'", TextView.class);

        // The K-line header fields mirror the time-sharing ones: date, change, high, low, close,
        // change percent, volume and turnover.
        target.tvKDate = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_k_date, "field 'tvKDate'", TextView.class);

        target.tvKChange = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_k_change, "field 'tvKChange'", TextView.class);

        target.tvKHight = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_k_hight, "field 'tvKHight'", TextView.class);

        target.tvKLow = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_k_low, "field 'tvKLow'", TextView.class);

        target.tvKClose = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_k_close, "field 'tvKClose'", TextView.class);

        target.tvKChangePercent = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_k_changepercent, "field 'tvKChangePercent'", TextView.class);

        target.tvKVolume = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_k_volume, "field 'tvKVolume'", TextView.class);

        target.tvKTurnover = Utils.findRequiredViewAsType(source, R.id.stock_chart_title_k_turnover, "field 'tvKTurnover'", TextView.class);

        target.rgChart = Utils.findRequiredViewAsType(source, R.id.rgChart, "field 'rgChart'", RadioGroup.class);

        target.flTradeByTrade = Utils.findRequiredViewAsType(source, R.id.flTradeByTrade, "field 'flTradeByTrade'", FrameLayout.class);

        target.flChartFragment = Utils.findRequiredViewAsType(source, R.id.flChartFragment, "field 'flChartFragment'", FrameLayout.class);

        View view;
        // ivToggle is both stored in the fragment and given a click listener, and the same view is
        // saved for unbind.
        target.ivToggle = Utils.castView(view = Utils.findRequiredView(source, R.id.ivToggle, "field 'ivToggle' and method 'onClick'"), R.id.ivToggle, "field 'ivToggle'", ImageView.class);
        ivToggleView = view;
        // Clicks pass through a debouncing listener to the fragment's shared onClick, which must
        // tell views apart by the argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The divider's id differs from its field name, and it stays an uncast View.
        target.divider = Utils.findRequiredView(source, R.id.view_divider, "field 'divider'");

        target.rbTimeSharing = Utils.findRequiredViewAsType(source, R.id.rbTimeSharing, "field 'rbTimeSharing'", RadioButton.class);

        target.rbKChoose = Utils.findRequiredViewAsType(source, R.id.rbKChoose, "field 'rbKChoose'", RadioButton.class);
        
        // Only the click is bound for ivBig; the fragment gets no reference to this view.
        view = Utils.findRequiredView(source, R.id.ivBig, "method 'onClick'");
        ivBigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChartWithTradeByTradeFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This clears every field set in the constructor; ivBig has no field to clear.
        target.stockChartTitleK = null;
        target.stockChartTitleTimeSharing = null;
        target.tvTime = null;
        target.tvPrice = null;
        target.tvChange = null;
        target.tvChangePercent = null;
        target.tvDeal = null;
        target.tvTimeSharingTurnOver = null;
        target.tvAverage = null;
        target.tvKDate = null;
        target.tvKChange = null;
        target.tvKHight = null;
        target.tvKLow = null;
        target.tvKClose = null;
        target.tvKChangePercent = null;
        target.tvKVolume = null;
        target.tvKTurnover = null;
        target.rgChart = null;
        target.flTradeByTrade = null;
        target.flChartFragment = null;
        target.ivToggle = null;
        target.divider = null;
        target.rbTimeSharing = null;
        target.rbKChoose = null;

        // Listeners are removed through the saved views, since the fragment fields are already
        // null and ivBig never had one.
        ivToggleView.setOnClickListener(null);
        ivToggleView = null;
        ivBigView.setOnClickListener(null);
        ivBigView = null;
    }
}
