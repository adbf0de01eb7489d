/*
 * An immutable holder for one int, set in the constructor and read through getValue.
 */
package com.bs.trade.trade.events;

/**
 * Asset change carrying one int, e.g. the side of an order just placed (0 buy, 1 sell).
 */
public class IntValue {
    private final int value;

    public IntValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
