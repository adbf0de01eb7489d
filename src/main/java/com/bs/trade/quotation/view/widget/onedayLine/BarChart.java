/*
 * Draws vertical bars up from the bottom edge, each scaled against the largest value so that the
 * tallest bar fills the view height. The setters only store their input and call invalidate.
 * onDraw recomputes the scale on every pass.
 */
package com.bs.trade.quotation.view.widget.onedayLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选列表里的当日成交量小柱图
 */
public class BarChart extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Double> data = new ArrayList<>();
    private boolean fillWidth;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStrokeWidth(1f);
    }

    public void setDefaultLineColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    /**
     * @param volumes   当日各时段成交量
     * @param fillWidth true 时柱子铺满宽度，false 时每根柱子 1 像素
     */
    public void setData(List<Double> volumes, boolean fillWidth) {
        // A null list is replaced by an empty one so onDraw can call isEmpty without a null check.
        // A non-null list is kept as the same object, so later changes by the caller show on the
        // next draw.
        this.data = volumes == null ? new ArrayList<Double>() : volumes;
        this.fillWidth = fillWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty() || getWidth() == 0 || getHeight() == 0) return;
        double max = 0;
        for (Double d : data) max = Math.max(max, d);
        if (max == 0) return;
        float step = getWidth() / (float) data.size();
        // With fillWidth, each bar is one pixel narrower than its slot so that a gap is left, but
        // never thinner than 1. For example, width 300 over 100 values gives step 3 and stroke 2,
        // and bar 0 is centred at x 1.5.
        barPaint.setStrokeWidth(fillWidth ? Math.max(1f, step - 1) : 1f);
        for (int i = 0; i < data.size(); i++) {
            float x = i * step + step / 2;
            canvas.drawLine(x, getHeight(), x, (float) (getHeight() - data.get(i) / max * getHeight()), barPaint);
        }
    }
}
