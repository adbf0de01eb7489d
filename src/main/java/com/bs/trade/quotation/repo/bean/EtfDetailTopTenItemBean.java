/*
 * A name and a percent that Jackson maps from JSON, with percent kept as a string. It implements
 * Serializable so that its lists can sit inside EtfDetailTopTenIndustriesBean when that bean is
 * serialized.
 */
package com.bs.trade.quotation.repo.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One holding or industry of an ETF top-ten block.
 */
public class EtfDetailTopTenItemBean implements Serializable {
    @JsonProperty("name")
    private String name;
    @JsonProperty("percent")
    private String percent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
