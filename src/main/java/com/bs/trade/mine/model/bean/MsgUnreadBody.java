/*
 * Parses an unread response whose top level holds its own unread_count and unread_style, plus a
 * nested new_result block. showNum works as in MsgUnreadBean: only style 2 yields true.
 */
package com.bs.trade.mine.model.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MsgUnreadBody {
    public static final int SHOW_POINT = 1;
    public static final int SHOW_NUM = 2;

    /**
     * Stays null when the JSON has no new_result key, so callers should check it before reading.
     */
    @JsonProperty("new_result")
    private MsgUnreadNewResult newResult;
    @JsonProperty("unread_count")
    private int unreadCount;
    @JsonProperty("unread_style")
    private int unreadStyle;

    public MsgUnreadNewResult getNewResult() {
        return newResult;
    }

    public void setNewResult(MsgUnreadNewResult newResult) {
        this.newResult = newResult;
    }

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

    public boolean showNum() {
        return this.unreadStyle == SHOW_NUM;
    }
}
