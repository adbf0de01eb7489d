/*
 * Event object wrapping one int index given at construction and read through getIndex.
 */
package com.bs.trade.quotation.event;

/**
 * <p>description：股票行情摘选通知</p>
 */

public class QuoteIndex {
    int index;

    public QuoteIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
