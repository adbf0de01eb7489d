/*
 * Immutable event object carrying a single int value fixed at construction.
 */
package com.bs.trade.mine.event;

public class ValueHolder {
    private int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
