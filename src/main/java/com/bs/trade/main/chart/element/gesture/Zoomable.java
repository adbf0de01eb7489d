/*
 * getOnZoomGestureListener must not return null, because TouchGestureDetector calls through it on
 * every zoom step.
 */
package com.bs.trade.main.chart.element.gesture;

/**
 * A chart whose visible window can be narrowed or widened.
 */
public interface Zoomable {
    void zoomIn();

    void zoomOut();

    OnZoomGestureListener getOnZoomGestureListener();
}
