/*
 * getOnSlipGestureListener must not return null, because TouchGestureDetector calls through it on
 * every slip step.
 */
package com.bs.trade.main.chart.element.gesture;

/**
 * A chart whose visible window can be moved sideways.
 */
public interface Slipable {
    void moveLeft();

    void moveRight();

    OnSlipGestureListener getOnSlipGestureListener();
}
