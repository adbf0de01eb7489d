/*
 * Mutable int holder, starting at zero, for sharing a count by reference.
 */
package com.bs.trade.financial.helper.event;

public class Counter {
    public int count;
}
