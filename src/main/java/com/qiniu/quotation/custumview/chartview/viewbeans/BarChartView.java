/*
 * Draws a bar chart as one rectangle per visible data point, with the bar color chosen by the sign
 * of each point's delta and the bar height by its value. drawChart computes the slot width from
 * the coordinate width, then asks getBarTopLeft and getBarBottomRight for each bar's corners.
 * Those helpers share the mbarWidth and gap fields, and getPxWidth reports mbarWidth as last
 * computed. computeDataRange sets yMax for the visible window and always pins yMin to 0, so every
 * bar grows up from the bottom edge.
 */
package com.qiniu.quotation.custumview.chartview.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.bs.trade.main.helper.ColorHelper;

/**
 * 柱状图
 */

public class BarChartView extends ScrollableChartData<BarChartView.BarData> {

    /**
     * Records the style chosen through setFill, which also switches the Paint style to match.
     */
    private boolean fill = true;
    /**
     * One Paint reused for every bar; its color is reset before each rectangle is drawn.
     */
    private Paint paint = null;

    /**
     * Defaults come from ColorHelper at construction; setColors replaces all three.
     */
    private int upColor = ColorHelper.getUpColor();
    private int downColor = ColorHelper.getDownColor();
    private int flatColor = ColorHelper.getSecondaryTextColor();

    /**
     * Width of the slot for one point, in px; stays 0 until the first draw, so getPxWidth returns
     * 0 before that.
     */
    private float mbarWidth = 0;
    /**
     * One seventh of the slot is trimmed from each side, so a bar covers the middle 5/7 of its
     * slot.
     */
    private float gap = 0;

    public BarChartView(Context context) {
        super(context);
        // The Paint must exist before setFill is called, because setFill changes its style.
        clampDrawIndex();
    }

    private void clampDrawIndex() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawChart(Canvas canvas) {
        super.drawChart(canvas);
        if (isShow) {
            beforeDraw();
            // With coordinateWidth 700, leftPadding 0 and showPointNums 70, each slot is 10 px
            // wide.
            mbarWidth = (coordinateWidth - leftPadding) / showPointNums;
            // Slot i on screen draws the data entry at drawPointIndex + i.
            for (int i = 0; i < showPointNums && i < dataList.size(); i++) {
                BarData bar = dataList.get(drawPointIndex + i);
                PointF topLeft = getBarTopLeft(i, bar);
                PointF bottomRight = getBarBottomRight(i);
                // A positive delta gets the up color, a negative one the down color, and exactly
                // zero the flat color.
                if (bar.delta > 0) {
                    paint.setColor(upColor);
                } else if (bar.delta < 0) {
                    paint.setColor(downColor);
                } else {
                    paint.setColor(flatColor);
                }
                canvas.drawRect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, paint);
            }
            afterDraw();
        }
    }

    private PointF getBarTopLeft(int position, BarData bar) {
        PointF point = new PointF();
        // For a 10 px slot the gap is about 1.43 px, so slot 0 spans x 1.43 to 8.57 (plus
        // leftPadding).
        gap = mbarWidth / 7;
        // A position past the end of the list yields (0, 0) instead of a mapped corner.
        if (dataList.size() - 1 >= position) {
            // Maps value linearly so that yMin is at the bottom (coordinateHeight) and yMax at
            // the top (0). With min 0, max 200 and value 50, the top sits at 0.75 * coordinateHeight.
            point.set(position * mbarWidth + gap + leftPadding,
                    (1 - (bar.value - yMin) / (this.yMax - yMin)) * coordinateHeight);
        } else {
            point.set(0, 0);
        }
        return point;
    }

    private PointF getBarBottomRight(int position) {
        PointF point = new PointF();
        // Recomputes the slot width with the same formula as drawChart, so the right edge does not
        // depend on which helper ran first.
        mbarWidth = (coordinateWidth - leftPadding) / showPointNums;
        gap = mbarWidth / 7;
        // Every bar ends at coordinateHeight, so all bars share one baseline.
        point.set((position + 1) * mbarWidth - gap + leftPadding, coordinateHeight);
        return point;
    }

    @Override
    public void computeDataRange() {
        if (extremumCalculator != null) {
            // With a calculator, only the maximum comes from it, for the window starting at
            // drawPointIndex.
            this.yMax = this.extremumCalculator.getMaxValue(drawPointIndex, showPointNums);
            yMin = 0;
        } else {
            // If drawPointIndex is past the data, yMax and yMin keep their previous
            // values.
            if (dataList.size() > drawPointIndex) {
                float lowminValue = dataList.get(drawPointIndex).value;
                float highmaxValue = dataList.get(drawPointIndex).value;
                // Scans at most showPointNums entries from drawPointIndex; values 30, 80, 50 give
                // yMax 80.
                for (int i = drawPointIndex + 1; i < drawPointIndex + showPointNums && i < dataList.size(); i++) {
                    float value = dataList.get(i).value;
                    if (value < lowminValue && value > 0) {
                        lowminValue = value;
                    }
                    if (highmaxValue <= value) {
                        highmaxValue = value;
                    }
                }
                this.yMax = highmaxValue;
                yMin = 0;
            }
        }
    }

    /**
     * Parameters come in up, flat, down order, which differs from the field order.
     */
    public void setColors(int upcolor, int flatColor, int downcolor) {
        this.upColor = upcolor;
        this.downColor = downcolor;
        this.flatColor = flatColor;
    }

    /**
     * Switches between filled rectangles and outlined ones.
     */
    public void setFill(boolean fill) {
        this.fill = fill;
        if (fill) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public float getPxWidth() {
        return mbarWidth;
    }


    /**
     * Pairs a delta, which picks the color, with a value, which sets the bar height.
     */
    public static class BarData {
        private double delta;
        private float value;

        public float getValue() {
            return value;
        }

        public BarData(double delta, float value) {
            this.delta = delta;
            this.value = value;
        }

    }

}
