/*
 * Carries one int position, set by the constructor and read through a getter, with no setter.
 */
package com.bs.trade.main.event;

/**
 * Event holds a position.
 */
public class PositionHolder {

    private int position;

    /**
     * Constructor
     */
    public PositionHolder(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

}
