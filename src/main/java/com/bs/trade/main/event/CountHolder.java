/*
 * Carries one int count, fixed at construction since no setter exists.
 */
package com.bs.trade.main.event;

/**
 * Event holds count.
 */
public class CountHolder {

    private int count;

    /**
     * Constructor
     */
    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}
