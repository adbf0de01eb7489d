/*
 * Draws one rectangle per visible item between the zero line and the item's value, coloured by
 * sign. computeDataRange makes the range symmetric about zero, so the zero line sits at
 * mid-height, unless an extremumCalculator supplies the range. drawChart runs beforeDraw first, so
 * the range is current before zeroY is mapped.
 */
package com.qiniu.quotation.custumview.chartview.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * MACD 柱状图：以 0 为基线，正值向上、负值向下
 */
public class MacdBarBean extends ScrollableChartData<MacdBarBean.MacdBarItem> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int upColor;
    private int flatColor;
    private int downColor;
    private float barWidth = 0;

    public MacdBarBean(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawChart(Canvas canvas) {
        super.drawChart(canvas);
        if (!isShow || showPointNums <= 0) {
            return;
        }
        beforeDraw();
        barWidth = (coordinateWidth - leftPadding) / showPointNums;
        // A gap of one seventh of the slot on each side leaves bars five sevenths wide: a 14 px
        // slot gives a 2 px gap and a 10 px bar.
        float gap = barWidth / 7;
        // With a symmetric range this is half the height; if every value is 0, the flat range also
        // maps to the middle and bars have no height.
        float zeroY = toYPosition(0);
        for (int i = 0; i < showPointNums && drawPointIndex + i < dataList.size(); i++) {
            float value = dataList.get(drawPointIndex + i).getValue();
            paint.setColor(value > 0 ? upColor : (value < 0 ? downColor : flatColor));
            float left = leftPadding + i * barWidth + gap;
            float right = leftPadding + (i + 1) * barWidth - gap;
            float y = toYPosition(value);
            // min/max keep top above bottom for both signs, so negative bars hang below the zero
            // line.
            canvas.drawRect(left, Math.min(y, zeroY), right, Math.max(y, zeroY), paint);
        }
        afterDraw();
    }

    @Override
    public void computeDataRange() {
        if (extremumCalculator != null) {
            yMax = extremumCalculator.getMaxValue(drawPointIndex, showPointNums);
            yMin = extremumCalculator.getMinValue(drawPointIndex, showPointNums);
            return;
        }
        // 对称于 0 的范围，使基线居中
        float extremum = 0;
        for (int i = drawPointIndex; i < drawPointIndex + showPointNums && i < dataList.size(); i++) {
            // Example: visible values -3 and 2 give extremum 3, so the range is -3 to 3.
            extremum = Math.max(extremum, Math.abs(dataList.get(i).getValue()));
        }
        yMax = extremum;
        yMin = -extremum;
    }

    /** 参数顺序为涨、平、跌 */
    public void setColors(int upColor, int flatColor, int downColor) {
        // Zero values use flatColor; the comparison in drawChart has no tolerance.
        this.upColor = upColor;
        this.flatColor = flatColor;
        this.downColor = downColor;
    }

    public void setFill(boolean fill) {
        // STROKE draws hollow bar outlines with the same colours.
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    @Override
    public float getPxWidth() {
        return barWidth;
    }

    public static class MacdBarItem {
        private final float value;

        public MacdBarItem(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }
    }
}
