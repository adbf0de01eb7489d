/*
 * Carries one int size, fixed at construction.
 */
package com.bs.trade.main.event;

/**
 * Event holds size.
 */
public class SizeHolder {

    private int size;

    public int getSize() {
        return size;
    }

    /**
     * Constructor
     */
    public SizeHolder(int size) {
        this.size = size;
    }

}
