/*
 * Jackson reads skip as an int and items as a list of EtfPositionedInfoBean. skip stays 0 when the
 * key is absent, and items stays null, so check items before using it.
 */
package com.bs.trade.quotation.repo.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of ETF holdings; skip is the offset to ask for the next page.
 */
public class EtfPositionedListBean {
    @JsonProperty("skip")
    private int skip;
    @JsonProperty("items")
    private List<EtfPositionedInfoBean> items;

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public List<EtfPositionedInfoBean> getItems() {
        return items;
    }

    public void setItems(List<EtfPositionedInfoBean> items) {
        this.items = items;
    }
}
