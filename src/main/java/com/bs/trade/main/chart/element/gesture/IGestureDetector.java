/*
 * Single method that receives each MotionEvent and returns a boolean; TouchGestureDetector always
 * returns true.
 */
package com.bs.trade.main.chart.element.gesture;

import android.view.MotionEvent;

/**
 * Turns touch events into chart gestures.
 */
public interface IGestureDetector {
    boolean onTouchEvent(MotionEvent event);
}
