/*
 * Read-only single trade: an int id, price, volume and changeSymbol as strings, and the timestamp
 * as a long, since millisecond counts exceed the int range.
 */
package com.bs.trade.main.bean;

/**
 * 逐笔成交：id 递增，timestamp 为毫秒。
 */
public class TradeByTradeBean {

    private int id;
    private String price;
    private String volume;
    private String changeSymbol;
    private long timestamp;

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getVolume() {
        return volume;
    }

    public String getChangeSymbol() {
        return changeSymbol;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
