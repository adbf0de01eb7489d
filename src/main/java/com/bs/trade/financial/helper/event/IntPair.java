/*
 * Mutable holder for two ints.
 */
package com.bs.trade.financial.helper.event;

public class IntPair {
    public int first;
    public int second;

    /**
     * Takes second before first, the reverse of the field order.
     */
    public IntPair(int second, int first) {
        this.second = second;
        this.first = first;
    }
}
