package com.bs.trade.main.event;

/**
 * Event of toggle of a certain subject.
 */
public class ToggleState {

    /**
     * The false initializer is always overwritten by the constructor argument. The field is public
     * and can be changed afterwards.
     */
    public boolean enabled = false;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

}
