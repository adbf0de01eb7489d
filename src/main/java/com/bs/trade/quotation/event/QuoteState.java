/*
 * Keeps a key, an enabled flag and a count from its constructor; only count can be read through a
 * getter.
 */
package com.bs.trade.quotation.event;

public class QuoteState {
    private String key;
    private boolean enabled;
    private int count;

    public QuoteState(String key, boolean enabled, int count) {
        this.key = key;
        this.enabled = enabled;
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
