/*
 * Pairs an asset id with a long timestamp for subscribers. There are no setters, so the values
 * stay as constructed.
 */
package com.bs.trade.quotation.event;

/**
 * 行情最新时间通知
 */
public class QuotationTimeEvent {
    private String assetId;
    private long timestamp;

    public QuotationTimeEvent(String assetId, long timestamp) {
        this.assetId = assetId;
        this.timestamp = timestamp;
    }

    public String getAssetId() {
        return assetId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
