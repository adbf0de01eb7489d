/*
 * Draws lettered trade-state badges on the points of a combined chart's line data before the
 * library draws its normal markers. The state is read from a FundPublicWorthBean attached to each
 * entry. Each visible point with a known state gets a new marker view, tinted by that state and
 * placed just above the point.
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
import com.bs.trade.financial.model.bean.FundPublicWorthBean;
import com.bs.trade.main.helper.ResUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

public class FundWorthCombinedChart extends CombinedChart {

    public FundWorthCombinedChart(Context context) {
        super(context);
    }

    public FundWorthCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FundWorthCombinedChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Badges go first so that highlight markers drawn by the superclass sit on top of them.
     */
    @Override
    protected void drawMarkers(Canvas canvas) {
        drawTradeStateMarkers(canvas);
        super.drawMarkers(canvas);
    }

    /**
     * For every line set and every entry, maps the value to screen pixels through the left-axis
     * transformer and skips points outside the content area. Entry data must be a
     * FundPublicWorthBean.
     */
    private void drawTradeStateMarkers(Canvas canvas) {
        Transformer trans = this.getTransformer(YAxis.AxisDependency.LEFT);
        for (int i = 0; i < mData.getLineData().getDataSetCount(); i++) {
            List<Entry> list = ((LineDataSet) mData.getLineData().getDataSetByIndex(i)).getValues();
            for (int k = 0; k < list.size(); k++) {
                Entry e = list.get(k);
                // Scaling Y by the animation phase keeps badges on the animated line; at phase 0
                // every badge sits at the position of Y value 0.
                MPPointD mpPointD = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                if (mViewPortHandler.isInBounds((float) mpPointD.x, (float) mpPointD.y)) {
                    FundPublicWorthBean bean = (FundPublicWorthBean) e.getData();
                    String status = bean.getTradeState();
                    // "B", "S" and "T" each map to one color; an empty or unrecognised state draws
                    // no badge.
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
     * Inflates a fresh MarkerView for every badge on every draw pass, sets its letter, and colors
     * both the label and the dot.
     */
    private void drawMarker(Canvas canvas, MPPointD mpPointD, String content, int color) {
        MarkerView markerView = new MarkerView(getContext(), R.layout.custom_marker_trade_state);
        TextView tvContent = markerView.findViewById(R.id.tvContent);
        BsCardView point = markerView.findViewById(R.id.point);
        tvContent.setText(content);
        tvContent.setBackgroundColor(color);
        point.setCardBackgroundColor(color);
        // The X origin is the point's x minus half the view width, using integer halving. The Y
        // origin is the point's y minus the view height plus 2 dp, so the bottom overlaps the
        // point by 2 dp. A 50×24 px view at (100, 80) with 2 dp = 4 px is drawn from (75, 60).
        markerView.draw(canvas, (float) mpPointD.x - markerView.getMeasuredWidth() / 2, (float) mpPointD.y - markerView.getMeasuredHeight() + DensityUtils.dpToPx(getContext(), 2));
    }

}
