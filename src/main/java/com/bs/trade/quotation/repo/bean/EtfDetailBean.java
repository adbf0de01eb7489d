/*
 * Jackson-mapped container for one ETF's detail payload. Scalar figures such as rate, average
 * spread, total and dividend ratio are kept as text. Holdings, industries and yield data go to
 * nested beans that Jackson fills in the same pass. Each field's JSON key is fixed by its
 * @JsonProperty annotation, so fields and accessors can be renamed without changing which key is
 * read. A key absent from the response leaves its field null, since every field here is an object
 * type.
 */
package com.bs.trade.quotation.repo.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EtfDetailBean  {

    @JsonProperty("rate")
    private String rate;
    @JsonProperty("average_spread")
    private String averageSpread;
    @JsonProperty("total")
    private String total;
    /**
     * Bound to the key "dividend_ratio"; the field and its accessors are named dividendRadio, and
     * only the annotation decides what is read.
     */
    @JsonProperty("dividend_ratio")
    private String dividendRadio;
    /**
     * Filled from a nested JSON object; a missing or null "top_ten_hold" leaves it null, so
     * readers must check before descending.
     */
    @JsonProperty("top_ten_hold")
    private EtfDetailTopTenHoldBean topTenHold;
    @JsonProperty("top_ten_industries")
    private EtfDetailTopTenIndustriesBean topTenIndustries;
    @JsonProperty("depth_analysis")
    private String depthAnalysis;
    /**
     * Same rule as the other nested beans: null when "yield_increase" is absent.
     */
    @JsonProperty("yield_increase")
    private EtfDetailYieldIncreaseBean yieldIncrease;

    public EtfDetailYieldIncreaseBean getYieldIncrease() {
        return yieldIncrease;
    }

    public void setYieldIncrease(EtfDetailYieldIncreaseBean yieldIncrease) {
        this.yieldIncrease = yieldIncrease;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getAverageSpread() {
        return averageSpread;
    }

    public void setAverageSpread(String averageSpread) {
        this.averageSpread = averageSpread;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDividendRadio() {
        return dividendRadio;
    }

    public void setDividendRadio(String dividendRadio) {
        this.dividendRadio = dividendRadio;
    }

    public EtfDetailTopTenHoldBean getTopTenHold() {
        return topTenHold;
    }

    public void setTopTenHold(EtfDetailTopTenHoldBean topTenHold) {
        this.topTenHold = topTenHold;
    }

    public EtfDetailTopTenIndustriesBean getTopTenIndustries() {
        return topTenIndustries;
    }

    public void setTopTenIndustries(EtfDetailTopTenIndustriesBean topTenIndustries) {
        this.topTenIndustries = topTenIndustries;
    }

    public String getDepthAnalysis() {
        return depthAnalysis;
    }

    public void setDepthAnalysis(String depthAnalysis) {
        this.depthAnalysis = depthAnalysis;
    }


}
