/*
 * Immutable event object carrying a single int position fixed at construction.
 */
package com.bs.trade.mine.event;

public class PositionHolder {
    private int position;

    public PositionHolder(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
