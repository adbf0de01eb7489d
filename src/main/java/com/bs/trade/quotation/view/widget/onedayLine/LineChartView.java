/*
 * Draws a price polyline across the full width and a dashed horizontal line at the base value,
 * both on one vertical scale. The scale runs from the lowest to the highest of the prices and the
 * base value together, so the dashed line always falls inside the view. setData stores its input
 * and invalidates. onDraw rebuilds the reused Path on every pass and draws the dashed line before
 * the polyline, so the polyline lies on top.
 */
package com.bs.trade.quotation.view.widget.onedayLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选列表里的当日分时小图：价格折线和一条昨收虚线
 */
public class LineChartView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private List<Double> data = new ArrayList<>();
    private float baseValue;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setColor(0xFFC2C3C8);
        basePaint.setPathEffect(new DashPathEffect(new float[]{4f, 4f}, 0));
    }

    public void setDefaultDataLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * @param prices    当日价格（已平移到正数区间）
     * @param baseValue 昨收（同样平移）
     */
    public void setData(List<Double> prices, float baseValue) {
        this.data = prices == null ? new ArrayList<Double>() : prices;
        this.baseValue = baseValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty() || getWidth() == 0 || getHeight() == 0) return;
        double max = baseValue, min = baseValue;
        for (Double d : data) {
            max = Math.max(max, d);
            min = Math.min(min, d);
        }
        // A flat series equal to the base gives range 0. In that case 1 is used so the division is
        // defined, and every point lands on the bottom edge.
        double range = max - min == 0 ? 1 : max - min;
        // Points are spaced so that the first sits at x 0 and the last at the right edge. For
        // example, 5 prices on a 400-pixel-wide view give stepX 100.
        float stepX = data.size() > 1 ? getWidth() / (float) (data.size() - 1) : 0;
        path.reset();
        for (int i = 0; i < data.size(); i++) {
            float y = (float) (getHeight() - (data.get(i) - min) / range * getHeight());
            if (i == 0) path.moveTo(0, y);
            else path.lineTo(i * stepX, y);
        }
        float baseY = (float) (getHeight() - (baseValue - min) / range * getHeight());
        canvas.drawLine(0, baseY, getWidth(), baseY, basePaint);
        canvas.drawPath(path, linePaint);
    }
}
