package com.bs.trade.main.event;

/**
 * Event of state holder.
 */
public class FlagHolder {

    /**
     * Public and not final, so a receiver can change the flag after the event is posted.
     */
    public boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

}
