/*
 * Default handler that forwards each pinch step straight to the chart; a subclass can override
 * either method to change it.
 */
package com.bs.trade.main.chart.element.gesture;

/**
 * Handles a pinch; by default it zooms the chart window.
 */
public class OnZoomGestureListener {

    public void onZoomIn(Zoomable zoomable) {
        zoomable.zoomIn();
    }

    public void onZoomOut(Zoomable zoomable) {
        zoomable.zoomOut();
    }
}
