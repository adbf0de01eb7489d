/*
 * Holds an ETF's top-ten holdings block: a stock count, a percentage kept as text, and the holding
 * items read from "items".
 */
package com.bs.trade.quotation.repo.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class EtfDetailTopTenHoldBean implements Serializable {

    /**
     * Primitive int, so a missing key reads as 0 rather than null.
     */
    @JsonProperty("number_of_stocks")
    private int numberOfStocks;
    @JsonProperty("percent")
    private String percent;
    /**
     * Null when the key is absent; the setter stores and the getter returns the same list, so
     * callers share it.
     */
    @JsonProperty("items")
    private List<EtfDetailTopTenItemBean> items;

    public int getNumberOfStocks() {
        return numberOfStocks;
    }

    public void setNumberOfStocks(int numberOfStocks) {
        this.numberOfStocks = numberOfStocks;
    }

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
