/*
 * Read-only, serializable news item whose fields are set only when it is parsed.
 */
package com.bs.trade.main.bean;

import java.io.Serializable;

/**
 * 资讯/公告条目：标题、链接、配图与发布时间（毫秒）。
 */
public class InformationBean implements Serializable {

    private String title;
    private String url;
    private String logoUrl;
    /**
     * A primitive long, so an item without the key reads 0 rather than null.
     */
    private long timestamp;
    private String artId;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getArtId() {
        return artId;
    }
}
