/*
 * Event with an int code plus either a visibility flag or a title and WarrantEntrustNoticeBean,
 * depending on which constructor is used. Only code and visible have getters, and the
 * three-argument constructor leaves visible false.
 */
package com.bs.trade.quotation.event;

import com.bs.trade.main.bean.WarrantEntrustNoticeBean;

public class WarrantEntrustState {
    private int code;
    private String title;
    private WarrantEntrustNoticeBean notice;
    private boolean visible;

    public WarrantEntrustState(int code, boolean visible) {
        this.code = code;
        this.visible = visible;
    }

    public WarrantEntrustState(int code, String title, WarrantEntrustNoticeBean notice) {
        this.code = code;
        this.title = title;
        this.notice = notice;
    }

    public boolean getVisible() {
        return visible;
    }

    public int getCode() {
        return code;
    }

}
