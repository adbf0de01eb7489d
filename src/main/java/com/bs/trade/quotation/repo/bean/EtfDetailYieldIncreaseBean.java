/*
 * Wraps yield-increase data: the text under "end_at" and a nested object of period returns under
 * "items", each null when its key is absent.
 */
package com.bs.trade.quotation.repo.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EtfDetailYieldIncreaseBean {

    @JsonProperty("end_at")
    private String endAt;
    @JsonProperty("items")
    private EtfDetailYieldIncreaseItemsBean items;

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public EtfDetailYieldIncreaseItemsBean getItems() {
        return items;
    }

    public void setItems(EtfDetailYieldIncreaseItemsBean items) {
        this.items = items;
    }
}
