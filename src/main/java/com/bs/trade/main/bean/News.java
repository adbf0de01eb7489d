/*
 * One news item. Five fields are read-only; only dateTitle and currentDayLast have setters, so
 * those two are the only state a caller can change after the item exists.
 */
package com.bs.trade.main.bean;

/**
 * 7x24 实时资讯；dateTitle 与 isCurrentDayLast 由列表整理时填入。
 */
public class News {

    private String newsId;
    private String title;
    private String content;
    private String media;
    private String date;
    /**
     * Stays null until it is set.
     */
    private String dateTitle;
    /**
     * Defaults to false until a caller marks the item.
     */
    private boolean currentDayLast;

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMedia() {
        return media;
    }

    public String getDate() {
        return date;
    }

    public String getDateTitle() {
        return dateTitle;
    }

    public void setDateTitle(String dateTitle) {
        this.dateTitle = dateTitle;
    }

    public boolean isCurrentDayLast() {
        return currentDayLast;
    }

    public void setCurrentDayLast(boolean currentDayLast) {
        this.currentDayLast = currentDayLast;
    }
}
