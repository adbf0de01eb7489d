/*
 * Touch-style form of the cross-line callbacks; GridChart.setOnTouchEventListener adapts it,
 * mapping start, move and end to down, move and end.
 */
package com.bs.trade.main.chart.element.listener;

import android.graphics.PointF;

import java.util.List;

/**
 * Cross-line touch callbacks: the values of each line at the touched point and the touch point.
 */
public interface TouchEventListener {
    void onTouchDown(List<Float> values, PointF point);

    void onTouchMove(List<Float> values, PointF point);

    void onTouchEnd();
}
