/*
 * Default handler that forwards each slip straight to the chart; a subclass can override either
 * method to change or block the move.
 */
package com.bs.trade.main.chart.element.gesture;

/**
 * Handles a sideways slip; by default it moves the chart window.
 */
public class OnSlipGestureListener {

    public void onMoveLeft(Slipable slipable) {
        slipable.moveLeft();
    }

    public void onMoveRight(Slipable slipable) {
        slipable.moveRight();
    }
}
