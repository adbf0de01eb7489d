/*
 * Read-only tip bar holding message, title and url strings; none is checked, so any may be null.
 */
package com.bs.trade.main.bean;

/**
 * 业务位置提示条：文案、标题与点击跳转链接。
 */
public class TipBean {

    private String message;
    private String title;
    private String url;

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
