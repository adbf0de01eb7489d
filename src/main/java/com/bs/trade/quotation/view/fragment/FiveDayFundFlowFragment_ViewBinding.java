/*
 * Binds views for FiveDayFundFlowFragment in ButterKnife's generated style. The constructor looks
 * up each required view, assigns it to the target's field and attaches debouncing click listeners
 * that forward to target.onClick. unbind reverses all of this: it clears the target reference,
 * nulls the view fields and removes both listeners. A second unbind call throws.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.github.mikephil.charting.charts.BarChart;

public class FiveDayFundFlowFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null value marks the bindings as already cleared.
     */
    private FiveDayFundFlowFragment target;
    /**
     * The clickable views are kept here so unbind can detach their listeners.
     */
    private View capitalTypeView;
    private View flowTypeView;

    @UiThread
    public FiveDayFundFlowFragment_ViewBinding( FiveDayFundFlowFragment target, View source ) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, and the description
        // string appears in that error.
        view = Utils.findRequiredView( source, R.id.tvCapitalType, "field 'tvCapitalType' and method 'onClick'" );
        target.tvCapitalType = Utils.castView( view, R.id.tvCapitalType, "field 'tvCapitalType'", TextView.class );
        capitalTypeView = view;
        // The debouncing listener drops rapid repeat clicks before calling the fragment's onClick.
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                target.onClick( v );
            }
        } );
        view = Utils.findRequiredView( source, R.id.tvFlowType, "field 'tvFlowType' and method 'onClick'" );
        target.tvFlowType = Utils.castView( view, R.id.tvFlowType, "field 'tvFlowType'", TextView.class );
        flowTypeView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                target.onClick( v );
            }
        } );
        target.barChartFundFlow = Utils.findRequiredViewAsType( source, R.id.barChartFundFlow, "field 'barChartFundFlow'", BarChart.class );
        target.ivBarChartAllZero = Utils.findRequiredViewAsType( source, R.id.ivBarChartAllZero, "field 'ivBarChartAllZero'", ImageView.class );
        target.llFiveDayFundFlowDate = Utils.findRequiredViewAsType( source, R.id.llFiveDayFundFlowDate, "field 'llFiveDayFundFlowDate'", LinearLayout.class );
    }

    @Override
    @CallSuper
    public void unbind() {
        FiveDayFundFlowFragment target = this.target;
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        // Nulling the fields lets the fragment's network callback see that its views are gone.
        target.tvCapitalType = null;
        target.tvFlowType = null;
        target.barChartFundFlow = null;
        target.ivBarChartAllZero = null;
        target.llFiveDayFundFlowDate = null;

        capitalTypeView.setOnClickListener( null );
        capitalTypeView = null;
        flowTypeView.setOnClickListener( null );
        flowTypeView = null;
    }
}
