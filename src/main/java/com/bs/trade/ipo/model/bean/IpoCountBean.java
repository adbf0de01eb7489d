/*
 * Holds three IPO counters bound from JSON through @JsonProperty. Each is a primitive int, so a
 * key missing from the response leaves that counter at 0.
 */
package com.bs.trade.ipo.model.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * description: IPO次数实体
 */
public class IpoCountBean {

    @JsonProperty("apply_count")
    private int applyCount;//认购中数量
    /**
     * The JSON key success_count is bound to publishCount, so the key and the field name differ
     * here.
     */
    @JsonProperty("success_count")
    private int publishCount;//已成交的IPO数量
    @JsonProperty("tradeing_count")
    private int tradeingCount;//交易中的IPO数量

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public int getPublishCount() {
        return publishCount;
    }

    public void setPublishCount(int publishCount) {
        this.publishCount = publishCount;
    }

    public int getTradeingCount() {
        return tradeingCount;
    }

    public void setTradeingCount(int tradeingCount) {
        this.tradeingCount = tradeingCount;
    }
}
