/*
 * Overlays small lettered badges on the points of a combined chart's line data, then lets the
 * library draw its usual highlight markers. The letter for each point comes from the DataBean
 * object attached to its entry. The drawMarkers override runs the badge pass first and then defers
 * to the superclass. Each badge is a freshly built marker view, tinted by its code and drawn
 * centered just above its point.
 */
package com.bs.trade.financial.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tellabex.common.skin.support.widget.BsCardView;
import com.tellabex.common.utils.DensityUtils;
import com.bs.trade.R;
import com.bs.trade.financial.model.bean.FundCashIncomeForSevenDaysListResult;
import com.bs.trade.main.helper.ResUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

public class FundCashWorthCombinedChart extends CombinedChart {

    public FundCashWorthCombinedChart(Context context) {
        super(context);
    }

    public FundCashWorthCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FundCashWorthCombinedChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Badges are drawn before the superclass call, so any highlight marker the library paints ends
     * up on top of them.
     */
    @Override
    protected void drawMarkers(Canvas canvas) {
        drawRateMarkers(canvas);
        super.drawMarkers(canvas);
    }

    /**
     * Walks every line data set and every entry in it, mapping each value to screen pixels through
     * the left-axis transformer. It relies on line data being present and on each entry's data
     * being a DataBean.
     */
    private void drawRateMarkers(Canvas canvas) {
        Transformer trans = this.getTransformer(YAxis.AxisDependency.LEFT);
        for (int i = 0; i < mData.getLineData().getDataSetCount(); i++) {
            List<Entry> list = ((LineDataSet) mData.getLineData().getDataSetByIndex(i)).getValues();
            for (int k = 0; k < list.size(); k++) {
                Entry e = list.get(k);
                // Y is multiplied by the animator's Y phase so badges move with the chart's entry
                // animation; at phase 0.5 a value of 4.0 is placed where 2.0 would sit.
                MPPointD mpPointD = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                // Points outside the chart's content area are skipped, so scrolled-out entries get
                // no badge.
                if (mViewPortHandler.isInBounds((float) mpPointD.x, (float) mpPointD.y)) {
                    FundCashIncomeForSevenDaysListResult.DataBean bean = (FundCashIncomeForSevenDaysListResult.DataBean) e.getData();
                    String status = bean.getIncomeRate();
                    // Only the codes "B", "S" and "T" produce a badge; empty, null or any other
                    // value draws nothing.
                    if (!TextUtils.isEmpty(status)) {
                        switch (status) {
                            case "B":
                                drawMarker(canvas, mpPointD, "B", ResUtils.getColor2(R.color.ui_primary));
                                break;
                            case "S":
                                drawMarker(canvas, mpPointD, "S", ResUtils.getColor2(R.color.ui_assist));
                                break;
                            case "T":
                                drawMarker(canvas, mpPointD, "T", ResUtils.getColor2(R.color.trade_state_buy_sell));
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new MarkerView from the trade-state layout for each badge, sets its letter, and
     * tints both the label background and the dot with the given color.
     */
    private void drawMarker(Canvas canvas, MPPointD mpPointD, String content, int color) {
        MarkerView markerView = new MarkerView(getContext(), R.layout.custom_marker_trade_state);
        TextView tvContent = markerView.findViewById(R.id.tvContent);
        BsCardView point = markerView.findViewById(R.id.point);
        tvContent.setText(content);
        tvContent.setBackgroundColor(color);
        point.setCardBackgroundColor(color);
        // Centers the view horizontally on the point and sets its bottom 2 dp below it; e.g. point
        // (200, 300), a 40×30 px view and 2 dp = 6 px give a drawing origin of (180, 276).
        markerView.draw(canvas, (float) mpPointD.x - markerView.getMeasuredWidth() / 2, (float) mpPointD.y - markerView.getMeasuredHeight() + DensityUtils.dpToPx(getContext(), 2));
    }

}
