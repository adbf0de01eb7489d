/*
 * Draws a polyline over the visible window of string values, with an optional filled area under
 * it. drawChart first lets beforeDraw set the range, then splits the window into points of equal
 * width. It walks the visible values and builds one stroke path and one closed area path per
 * continuous run. A run ends at a non-numeric value or at an index listed in breakIndexes. It then
 * fills, strokes, marks the last point, and for price lines adds a dashed line at the previous
 * close. computeDataRange prefers a shared extremumCalculator and otherwise takes the min and max
 * of the visible numeric values, unless self-calculation is turned off.
 */
package com.qiniu.quotation.custumview.chartview.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.qiniu.format.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图(分时价格线、均线、指标线)。非数字的点不画，折线在该处断开；断点列表中的位置也断开(五日分时的日期分隔)。
 */
public class LineChartView extends ScrollableChartData<String> {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint prevClosePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean fill = false;
    private int[] fillColors;
    /**
     * When false, yMax/yMin are kept as set from outside, for example by ChartViewImp.setYMax.
     */
    private boolean calculateDataExtremum = true;
    private boolean priceLineElement = false;
    /**
     * Absolute data indexes; a numeric value at one of them starts a new run instead of joining
     * the previous point.
     */
    private List<Integer> breakIndexes = new ArrayList<>();
    /** 昨收价，价格线上画一条虚线作为参照；小于等于0时不画 */
    private float prevClose = 0;
    /**
     * The full width of one point, unlike CrossLine, which stores half of it.
     */
    private float pxWidth = 0;
    /** 最后一个点的圆点颜色，0 不画 */
    private int lastPointColor = 0;

    public LineChartView(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        fillPaint.setStyle(Paint.Style.FILL);
        prevClosePaint.setStyle(Paint.Style.STROKE);
        prevClosePaint.setStrokeWidth(1);
        // Dashes of 10 px drawn, 6 px gap.
        prevClosePaint.setPathEffect(new DashPathEffect(new float[]{10, 6}, 0));
    }

    @Override
    public void drawChart(Canvas canvas) {
        super.drawChart(canvas);
        // Returns early with no points, which also keeps the pxWidth division below from dividing
        // by zero.
        if (!isShow || showPointNums <= 0) {
            return;
        }
        // The range must be known before any value is mapped with toYPosition.
        beforeDraw();
        // Example: coordinateWidth 610, leftPadding 10 and 60 points give 10 px per point; point i
        // is centred at 10 + (i + 0.5) * 10, so the first is at x = 15.
        pxWidth = (coordinateWidth - leftPadding) / showPointNums;
        Path line = new Path();
        Path area = new Path();
        boolean started = false;
        float firstX = 0;
        float lastX = 0;
        float lastY = 0;
        // Stops early when the data ends before the window does, leaving the right part of the
        // chart empty.
        for (int i = 0; i < showPointNums && drawPointIndex + i < dataList.size(); i++) {
            int dataIndex = drawPointIndex + i;
            String value = dataList.get(dataIndex);
            boolean numeric = PriceFormatter.isNumeric(value);
            // In both cases the open area is closed first. A non-numeric value is skipped, while a
            // numeric break point goes on and becomes the first point of a new run.
            if (!numeric || breakIndexes.contains(dataIndex)) {
                if (started) {
                    closeArea(area, firstX, lastX);
                }
                started = false;
                if (!numeric) {
                    continue;
                }
            }
            float x = leftPadding + (i + 0.5f) * pxWidth;
            float y = toYPosition(Float.parseFloat(value));
            if (!started) {
                line.moveTo(x, y);
                area.moveTo(x, y);
                firstX = x;
                started = true;
            } else {
                line.lineTo(x, y);
                area.lineTo(x, y);
            }
            lastX = x;
            lastY = y;
        }
        if (started) {
            // Closes the last run, which no later break ends.
            closeArea(area, firstX, lastX);
        }
        if (fill && fillColors != null && fillColors.length > 0) {
            if (fillColors.length == 1) {
                fillPaint.setShader(null);
                fillPaint.setColor(fillColors[0]);
            } else {
                // A vertical gradient from the top to the bottom of the view; null positions
                // spread the colours evenly.
                fillPaint.setShader(new LinearGradient(0, 0, 0, coordinateHeight, fillColors, null, Shader.TileMode.CLAMP));
            }
            canvas.drawPath(area, fillPaint);
        }
        canvas.drawPath(line, linePaint);
        if (started && lastPointColor != 0) {
            // The shader is cleared because fillPaint may still carry the gradient from the area
            // fill.
            fillPaint.setShader(null);
            fillPaint.setColor(lastPointColor);
            // The dot radius is twice the stroke width: a 2 px line gives a 4 px radius.
            canvas.drawCircle(lastX, lastY, linePaint.getStrokeWidth() * 2, fillPaint);
        }
        // Drawn only when the previous close lies inside the current range, so the dashed line
        // never lands outside the plot.
        if (priceLineElement && prevClose > 0 && prevClose >= yMin && prevClose <= yMax) {
            prevClosePaint.setColor(linePaint.getColor());
            float y = toYPosition(prevClose);
            canvas.drawLine(leftPadding, y, coordinateWidth, y, prevClosePaint);
        }
        afterDraw();
    }

    private void closeArea(Path area, float firstX, float lastX) {
        // Drops from the last point straight to the bottom, back to below the first point and
        // closes, enclosing the area under one run.
        area.lineTo(lastX, coordinateHeight);
        area.lineTo(firstX, coordinateHeight);
        area.close();
    }

    @Override
    public void computeDataRange() {
        if (extremumCalculator != null) {
            yMax = extremumCalculator.getMaxValue(drawPointIndex, showPointNums);
            yMin = extremumCalculator.getMinValue(drawPointIndex, showPointNums);
            return;
        }
        if (!calculateDataExtremum) {
            return;
        }
        // The first numeric value seeds max and min. Starting from 0 would pull the range down to
        // zero: values 10.2 and 10.5 would give 0–10.5 instead of 10.2–10.5.
        boolean found = false;
        float max = 0;
        float min = 0;
        for (int i = drawPointIndex; i < drawPointIndex + showPointNums && i < dataList.size(); i++) {
            String value = dataList.get(i);
            if (!PriceFormatter.isNumeric(value)) {
                continue;
            }
            float v = Float.parseFloat(value);
            if (!found) {
                max = v;
                min = v;
                found = true;
            } else {
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
        }
        // If the window has no numeric value, the previous range and data extremes are kept.
        if (found) {
            yMax = max;
            yMin = min;
            setMaxDataValue(max);
            setMinDataValue(min);
        }
    }

    @Override
    public float getPxWidth() {
        return pxWidth;
    }

    public void setLastPointColor(int color) {
        this.lastPointColor = color;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public void setLineWidth(float width) {
        linePaint.setStrokeWidth(width);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    /** 填充色，两种以上时自上而下渐变 */
    public void setLineFillColor(int[] colors) {
        this.fillColors = colors;
    }

    /** false 时纵轴范围由外部设置 */
    public void setCalculateDataExtremum(boolean calculate) {
        this.calculateDataExtremum = calculate;
    }

    public void setBreakIndex(List<Integer> breakIndexes) {
        this.breakIndexes = breakIndexes == null ? new ArrayList<Integer>() : breakIndexes;
    }

    public void setPriceLineElement(boolean priceLineElement) {
        this.priceLineElement = priceLineElement;
    }

    public void setIsPriceLineElement(boolean priceLineElement) {
        setPriceLineElement(priceLineElement);
    }

    /**
     * @param lastClosePrice  昨收价
     * @param isNeedBreakLine 是否在断点处断开折线；false 时清除断点
     */
    public void setPriceLineFill(String lastClosePrice, boolean isNeedBreakLine) {
        // A non-numeric price becomes 0, which turns off the dashed previous-close line.
        this.prevClose = PriceFormatter.isNumeric(lastClosePrice) ? Float.parseFloat(lastClosePrice) : 0;
        if (!isNeedBreakLine) {
            // Assigns a new empty list, so the list given to setBreakIndex is left unchanged.
            breakIndexes = new ArrayList<>();
        }
        invalidate();
    }
}
