/*
 * Carries one int level, set only by the constructor.
 */
package com.bs.trade.main.event;

/**
 * Event holds level.
 */
public class LevelHolder {

    private int level;

    /**
     * Getter
     */
    public int getLevel() {
        return level;
    }

    public LevelHolder(int level) {
        this.level = level;
    }

}
