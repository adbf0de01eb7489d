/*
 * Groups the nested new_result block into three counters, total, quot_ntf_unread_count and
 * trade_ntf_unread_count. Each counter is parsed as a MsgUnreadBean, so it carries its own count
 * and display style.
 */
package com.bs.trade.mine.model.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MsgUnreadNewResult {
    @JsonProperty("total")
    private MsgUnreadBean total;
    @JsonProperty("quot_ntf_unread_count")
    private MsgUnreadBean quotNtfUnreadCount;
    @JsonProperty("trade_ntf_unread_count")
    private MsgUnreadBean tradeNtfUnreadCount;

    public MsgUnreadBean getTotal() {
        return total;
    }

    public void setTotal(MsgUnreadBean total) {
        this.total = total;
    }

    public MsgUnreadBean getQuotNtfUnreadCount() {
        return quotNtfUnreadCount;
    }

    public void setQuotNtfUnreadCount(MsgUnreadBean quotNtfUnreadCount) {
        this.quotNtfUnreadCount = quotNtfUnreadCount;
    }

    public MsgUnreadBean getTradeNtfUnreadCount() {
        return tradeNtfUnreadCount;
    }

    public void setTradeNtfUnreadCount(MsgUnreadBean tradeNtfUnreadCount) {
        this.tradeNtfUnreadCount = tradeNtfUnreadCount;
    }
}
