/*
 * Jackson maps the name and percent keys into two strings, and percent is not parsed. It has the
 * same shape as EtfDetailTopTenItemBean, but this one is not Serializable.
 */
package com.bs.trade.quotation.repo.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One ETF holding (a stock or an industry) and its share of the fund.
 */
public class EtfPositionedInfoBean {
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
