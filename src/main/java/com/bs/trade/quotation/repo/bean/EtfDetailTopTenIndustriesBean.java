/*
 * Jackson fills percent and items from the JSON keys of the same names through @JsonProperty.
 * percent is kept as text, not parsed. items stays null until it is set, so readers must check it
 * before iterating.
 */
package com.bs.trade.quotation.repo.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Top industries block of an ETF detail; Serializable, so its item type must be serializable too for
 * the whole object to serialize.
 */
public class EtfDetailTopTenIndustriesBean implements Serializable {

    @JsonProperty("percent")
    private String percent;
    @JsonProperty("items")
    private List<EtfDetailTopTenItemBean> items;

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public List<EtfDetailTopTenItemBean> getItems() {
        return items;
    }

    public void setItems(List<EtfDetailTopTenItemBean> items) {
        this.items = items;
    }
}
