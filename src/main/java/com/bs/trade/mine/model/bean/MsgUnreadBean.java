/*
 * Carries one unread counter from JSON; Jackson maps the unread_count and unread_style keys onto
 * the fields.
 */
package com.bs.trade.mine.model.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MsgUnreadBean {
    public static final int SHOW_POINT = 1;
    public static final int SHOW_NUM = 2;
    @JsonProperty("unread_count")
    private int unreadCount;
    @JsonProperty("unread_style")
    private int unreadStyle;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadStyle() {
        return unreadStyle;
    }

    public void setUnreadStyle(int unreadStyle) {
        this.unreadStyle = unreadStyle;
    }

    /**
     * Only style 2 returns true; style 1 and any other value, including 0 when the key is absent,
     * return false.
     */
    public boolean showNum() {
        return this.unreadStyle == SHOW_NUM;
    }
}
