/*
 * Fetches and charts five days of capital flow for one asset, filtered by a capital type and a
 * flow type that the user picks from two pop-up menus. initLayout binds views, reads the arguments
 * written by newInstance and styles the chart. Each time the fragment becomes visible, on a menu
 * choice, and on onRefresh while visible, updateFiveDayFundFlow cancels the pending request and
 * starts a new one. Its result is drawn by setBarChartData on the main thread. Each menu position
 * indexes a pair of parallel arrays, one of display text and one of request codes, so the label
 * shown and the code sent stay in step.
 */
package com.bs.trade.quotation.view.fragment;

import skin.support.content.res.SkinCompatResources;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.bean.CapitalFlowBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.view.widget.picker.AlertView;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.net.QuotationSubscriber;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FiveDayFundFlowFragment extends BaseFragment {
    /* 机构 0, 散户 1*/
    private static final String CAPITAL_TYPE_MAIN = "0";
    private static final String CAPITAL_TYPE_RETAIL = "1";

    /* 净流入 0, 流入 1, 流出 2*/
    private static final String FLOW_TYPE_NET_INFLOW = "0";
    private static final String FLOW_TYPE_INFLOW = "1";
    private static final String FLOW_TYPE_OUTFLOW = "2";

    @BindView( R.id.tvCapitalType )
    TextView tvCapitalType;
    @BindView( R.id.tvFlowType )
    TextView tvFlowType;
    @BindView( R.id.barChartFundFlow )
    BarChart barChartFundFlow;
    @BindView( R.id.ivBarChartAllZero )
    ImageView ivBarChartAllZero;
    /**
     * Each child of this layout must be a TextView; setBarChartData labels the bar at index i with
     * child i.
     */
    @BindView( R.id.llFiveDayFundFlowDate )
    LinearLayout llFiveDayFundFlowDate;

    private MarketType mMarketType;
    private String mAssetId;
    private String mAssetType;

    /**
     * The latest request is kept so the next call can cancel it, and a late response for an old
     * menu choice cannot redraw the chart.
     */
    private Subscription currentFiveDaySubscription;

    /**
     * Both positions start at 0, so the first request is for main forces and net inflow.
     */
    private int curCapitalTypePosition = 0;
    private int curFlowTypePosition = 0;

    /**
     * These labels are resolved through ResUtils when the fragment object is constructed, before
     * any view exists.
     */
    private final String[] capitalTypesText = new String[] {
            ResUtils.getString( R.string.main_forces ),
            ResUtils.getString( R.string.retail )
    };
    private final String[] capitalTypes = new String[] {
            CAPITAL_TYPE_MAIN,
            CAPITAL_TYPE_RETAIL
    };

    private final String[] flowTypesText = new String[] {
            ResUtils.getString( R.string.net_inflow ),
            ResUtils.getString( R.string.inflow ),
            ResUtils.getString( R.string.outflow )
    };
    private final String[] flowTypes = new String[] {
            FLOW_TYPE_NET_INFLOW,
            FLOW_TYPE_INFLOW,
            FLOW_TYPE_OUTFLOW
    };

    /**
     * This key is used only by newInstance and initArgs in this class; the other two keys are
     * inline literals that must match between those same two methods.
     */
    private static final String ASSET_TYPE = "mAssetType";

    /**
     * The keys written here are read back by initArgs, so a renamed key must change in both
     * places.
     */
    public static FiveDayFundFlowFragment newInstance( MarketType marketType, String assetId, String assetType ) {
        Bundle args = new Bundle();
        args.putSerializable( "market_type", marketType );
        args.putString( "asset_id", assetId );
        args.putString( ASSET_TYPE, assetType );
        FiveDayFundFlowFragment fragment = new FiveDayFundFlowFragment();
        fragment.setArguments( args );
        return fragment;
    }

    /**
     * Binding must come first because initViews styles barChartFundFlow; no data is fetched here,
     * only on visibility.
     */
    @Override
    public void initLayout( View view ) {
        super.initLayout( view );

        ButterKnife.bind( this, view );

        initArgs();
        initViews();
    }

    /**
     * Data is reloaded every time the fragment becomes visible, so switching back to it always
     * triggers a fresh request.
     */
    @Override
    public void onVisible() {
        super.onVisible();

        initData();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();

        cancelSubscription();
    }

    private void initData() {
        updateFiveDayFundFlow();
    }

    /**
     * getArguments returns null when the fragment was not built through newInstance, and the first
     * getSerializable call would then throw.
     */
    private void initArgs() {
        Bundle arguments = getArguments();
        mMarketType = ( MarketType ) arguments.getSerializable( "market_type" );
        mAssetId = arguments.getString( "asset_id" );
        mAssetType = arguments.getString( ASSET_TYPE );
    }

    private void initViews() {
        initBarChart( barChartFundFlow );
    }

    /**
     * With an empty or null asset id no request is made, and the chart keeps whatever it last
     * showed.
     */
    private void updateFiveDayFundFlow() {
        if ( TextUtils.isEmpty( mAssetId ) ) {
            return;
        }

        if ( currentFiveDaySubscription != null && !currentFiveDaySubscription.isUnsubscribed() ) {
            currentFiveDaySubscription.unsubscribe();
        }

        // The codes come from the current positions; for example capital position 1 and flow
        // position 2 send "1" and "2", retail outflow. The result is observed on the main thread
        // because onNext touches views.
        currentFiveDaySubscription = QuotationApi
                .getInstance()
                .getFiveCapitalFlow( mMarketType, mAssetId, mAssetType,
                        capitalTypes[ curCapitalTypePosition ],
                        flowTypes[ curFlowTypePosition ] )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new QuotationSubscriber<List<CapitalFlowBean>>() {
                    @Override
                    public void onNext( List<CapitalFlowBean> bean ) {
                        // The flag stays true for an empty list as well as for a list whose
                        // quantities all parse to zero.
                        boolean isAllZero = true;

                        for ( CapitalFlowBean i : bean ) {
                            if ( ObjectConverter.toFloat( i.getCapitalQuantity() ) != 0 ) {
                                isAllZero = false;
                            }
                        }

                        // The view fields are set to null by the binding's unbind, so a response
                        // that arrives after that is dropped.
                        if ( barChartFundFlow == null ) {
                            return;
                        }

                        setBarChartData( barChartFundFlow, bean, isAllZero );
                    }
                } );

        // The subscription is also handed to the base class through addSubscription.
        addSubscription( currentFiveDaySubscription );
    }

    private void setBarChartData( BarChart barChart, List<CapitalFlowBean> listCapitalFlow, boolean isAllZero ) {
        List<BarEntry> entries = new ArrayList<>();
        // The colour array has five slots, so the list must hold at most five items; the date
        // layout likewise needs a child for each item.
        int[] colors = new int[ 5 ];
        List<Integer> valueTextColors = new ArrayList<>();

        for ( int i = 0; i < listCapitalFlow.size(); i++ ) {
            CapitalFlowBean capitalFlowBean = listCapitalFlow.get( i );
            TextView textView = ( TextView ) llFiveDayFundFlowDate.getChildAt( i );

            // A non-positive time leaves that date label with its previous text.
            if ( capitalFlowBean.getTime() > 0 ) {
                String dateText = DateUtils.formatDate( capitalFlowBean.getTime(), "MM-dd" );
                textView.setText( dateText );
            }

            float quantity = ObjectConverter.toFloat( capitalFlowBean.getCapitalQuantity() );

            BarEntry barEntry = new BarEntry( i, quantity );
            entries.add( barEntry );

            // A zero bar is grey (secondary text colour), a negative one uses the down colour and
            // a positive one the up colour; for example -3.2 gets the down colour.
            colors[ i ] = quantity == 0 ? ColorHelper.getSecondaryTextColor() : (
                    quantity < 0 ? ColorHelper.getDownColor() : ColorHelper.getUpColor() );

            // Value-label colours are chosen separately from the red and green light resources,
            // with the inverted variant for negative values.
            valueTextColors.add( quantity == 0 ? ColorHelper.getSecondaryTextColor() : (
                    quantity < 0 ? ColorHelper.resolveInvertedUpDownColor( R.color.red_1_light, R.color.green_1_light )
                            : ColorHelper.resolveUpDownColor( R.color.red_1_light, R.color.green_1_light ) ) );
        }

        BarDataSet barDataSet = new BarDataSet( entries, "" );
        barDataSet.setColors( colors );
        barDataSet.setDrawValues( true );
        // When every quantity is zero each label reads "0"; otherwise the value is shortened by
        // NumberFormatter.formatShort.
        barDataSet.setValueFormatter( new ValueFormatter() {
            @Override
            public String getFormattedValue( float value ) {
                if ( isAllZero ) {
                    return "0";
                } else {
                    return NumberFormatter.formatShort( value, true );
                }
            }
        } );

        BarData data = new BarData( barDataSet );
        data.setValueTextSize( 12f );
        data.setValueTextColors( valueTextColors );
        data.setHighlightEnabled( false );
        data.setDrawValues( true );
        // Entries sit at x = 0 to 4, one unit apart, so a width of 0.55 leaves a 0.45 gap between
        // bars.
        data.setBarWidth( 0.55f );

        barChart.setData( data );
        // Setting data alone does not redraw the chart, so a redraw is scheduled here.
        barChart.postInvalidate();
    }

    /**
     * Gives the chart a fixed look: no zoom or scaling, no axis labels, grid or legend, and only a
     * zero line on the left axis.
     */
    private void initBarChart( BarChart barChart ) {
        barChart.setExtraTopOffset( 10 );
        barChart.setExtraBottomOffset( 0 );
        barChart.setExtraLeftOffset( 0 );
        barChart.setExtraRightOffset( 0 );

        barChart.setDrawBarShadow( false );
        barChart.setDrawValueAboveBar( true );
        barChart.setDescription( null );
        barChart.setPinchZoom( false );
        barChart.setDoubleTapToZoomEnabled( false );
        barChart.setScaleXEnabled( false );
        barChart.setScaleYEnabled( false );
        barChart.setDrawGridBackground( false );
        barChart.setMinOffset( 0 );

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled( false );

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawLabels( false );
        // The axis minimum follows the data, so negative bars extend below the zero line.
        leftAxis.resetAxisMinimum();
        // Both spaces add 25 percent of the axis range above and below the data, leaving room for
        // the value labels drawn above the bars.
        leftAxis.setSpaceTop( 25f );
        leftAxis.setSpaceBottom( 25f );
        leftAxis.setDrawAxisLine( false );
        leftAxis.setDrawGridLines( false );
        leftAxis.setDrawZeroLine( true );
        leftAxis.setZeroLineColor( SkinCompatResources.getColor( getContext(), R.color.ui_divider_assist ) );
        leftAxis.setZeroLineWidth( 1f );

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled( false );

        Legend legend = barChart.getLegend();
        legend.setEnabled( false );
    }

    /**
     * Nothing is fetched while this fragment or its parent is hidden; onVisible loads the data
     * once the fragment is shown.
     */
    public void onRefresh() {
        if ( isFragmentVisible() && isParentFragmentVisible( this ) ) {
            updateFiveDayFundFlow();
        }
    }

    private void showCapitalTypeMenu() {
        AlertView alertView = new AlertView( capitalTypesText, getActivity(),
                new CapitalTypeListener() );

        // The current choice is highlighted so the open menu shows which option is active.
        alertView.highlightTitle( capitalTypesText[ curCapitalTypePosition ] );
        alertView.show();
    }

    private void showFlowTypeMenu() {
        AlertView alertView = new AlertView( flowTypesText, getActivity(),
                new FlowTypeListener() );

        alertView.highlightTitle( flowTypesText[ curFlowTypePosition ] );
        alertView.show();
    }

    @Override
    @OnClick( { R.id.tvFlowType, R.id.tvCapitalType } )
    public void onClick( View v ) {
        // Both text views share this handler, and the view id selects which menu opens.
        switch ( v.getId() ) {
            case R.id.tvFlowType:
                showFlowTypeMenu();
                break;
            case R.id.tvCapitalType:
                showCapitalTypeMenu();
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_five_day_fund_flow;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * The position is stored before updateFiveDayFundFlow runs, so the new request already uses
     * the chosen code.
     */
    private class CapitalTypeListener implements AlertView.OnItemClickListener {
        @Override
        public void onItemClick( Object button, int position ) {
            tvCapitalType.setText( capitalTypesText[ position ] );
            curCapitalTypePosition = position;
            updateFiveDayFundFlow();
        }
    }

    private class FlowTypeListener implements AlertView.OnItemClickListener {
        @Override
        public void onItemClick( Object o, int position ) {
            tvFlowType.setText( flowTypesText[ position ] );
            curFlowTypePosition = position;
            updateFiveDayFundFlow();
        }
    }
}
