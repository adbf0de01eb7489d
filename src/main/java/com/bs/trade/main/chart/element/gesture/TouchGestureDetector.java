/*
 * Turns raw touch events into slip and zoom steps for whatever chart object it was built with.
 * ACTION_DOWN records a start x and ACTION_POINTER_DOWN records the gap between two fingers. Each
 * ACTION_MOVE compares against that stored value and fires one step, resetting the reference only
 * when the change passes MIN_STEP, so a slow drag adds up until it crosses the threshold.
 */
package com.bs.trade.main.chart.element.gesture;

import android.view.MotionEvent;

/**
 * One finger moved sideways slips the chart, two fingers pinching zoom it. Each step of at least
 * MIN_STEP pixels triggers one move or zoom.
 */
public class TouchGestureDetector implements IGestureDetector {

    private static final float MIN_STEP = 10f;

    /**
     * Held as Object: on each move the instanceof checks decide whether the chart can zoom, slip,
     * or neither, and in the last case moves do nothing.
     */
    private final Object chart;
    private float lastX;
    private float lastDistance;

    public TouchGestureDetector(Object chart) {
        this.chart = chart;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Two or more fingers take the zoom branch and exactly one finger takes the slip
                // branch. A widening gap zooms in and a narrowing one zooms out; the comparisons
                // are strict, so a change of exactly 10 px fires nothing.
                if (event.getPointerCount() > 1 && chart instanceof Zoomable) {
                    Zoomable zoomable = (Zoomable) chart;
                    float d = distance(event);
                    if (d - lastDistance > MIN_STEP) {
                        zoomable.getOnZoomGestureListener().onZoomIn(zoomable);
                        lastDistance = d;
                    } else if (lastDistance - d > MIN_STEP) {
                        zoomable.getOnZoomGestureListener().onZoomOut(zoomable);
                        lastDistance = d;
                    }
                } else if (event.getPointerCount() == 1 && chart instanceof Slipable) {
                    Slipable slipable = (Slipable) chart;
                    float dx = event.getX() - lastX;
                    // Example: lastX 100, then moves to 104, 108 and 112. Only at 112 does dx
                    // reach 12, which is above 10, so one onMoveLeft fires and lastX becomes 112.
                    if (dx > MIN_STEP) {
                        slipable.getOnSlipGestureListener().onMoveLeft(slipable);
                        lastX = event.getX();
                    } else if (dx < -MIN_STEP) {
                        slipable.getOnSlipGestureListener().onMoveRight(slipable);
                        lastX = event.getX();
                    }
                }
                break;
            default:
                break;
        }
        // The event is always reported as consumed, even when no step fired.
        return true;
    }

    /**
     * Uses only pointers 0 and 1, so a third finger does not change the measured gap.
     */
    private float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
