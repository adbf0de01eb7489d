/*
 * An immutable pair: the title and action are fixed in the constructor and returned unchanged.
 * Running the action is left to whoever reads it.
 */
package com.bs.trade.trade.events;

/**
 * A title (e.g. the current trade account) with an optional action for the bar that shows it.
 */
public class ActionItem {
    private final String title;
    private final Runnable action;

    public ActionItem(String title, Runnable action) {
        this.title = title;
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public Runnable getAction() {
        return action;
    }
}
