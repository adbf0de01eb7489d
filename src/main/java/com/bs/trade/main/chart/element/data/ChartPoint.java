/*
 * Adds the raw price to a chart point. The float yield is widened to double when passed to
 * ValueEntity, and getPoint reads the inherited screen position, which is null until set.
 */
package com.bs.trade.main.chart.element.data;

import android.graphics.PointF;

import com.bs.trade.main.chart.element.entity.ValueEntity;

/**
 * A yield point of the board chart: the plotted yield, its time title and the raw price it came
 * from.
 */
public class ChartPoint extends ValueEntity {

    private double last;

    public ChartPoint(float value, String title, double last) {
        super(value, title);
        this.last = last;
    }

    public double getLast() {
        return last;
    }

    /** Screen position of the point, set when the chart draws it. */
    public PointF getPoint() {
        return getPosition();
    }
}
