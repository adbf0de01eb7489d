/*
 * Serializable row for one ETF in a list. It holds identifiers and names, the latest price and its
 * change as floats, and percentages and period performance as text. It also has top-ten holding
 * names, a top-ten percentage and a change time as a long. Jackson binds each field through its
 * @JsonProperty key. Primitive fields default to zero when their key is missing, while text and
 * list fields stay null.
 */
package com.bs.trade.quotation.repo.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class EtfMainInfoBean implements Serializable {

    @JsonProperty("assetId")
    private String assetId;
    /**
     * The key "stype" feeds the field sType, exposed as getSType and setSType; the annotation
     * keeps the key fixed whatever the accessor naming.
     */
    @JsonProperty("stype")
    private String sType;
    @JsonProperty("cn_name")
    private String cnName;
    @JsonProperty("description")
    private String description;
    /**
     * Primitive float: an absent key gives 0, which cannot be told from a real zero price, and a
     * float keeps only about seven significant digits.
     */
    @JsonProperty("closing_price") //最新價
    private float closingPrice;
    /**
     * Also a primitive float, while the percentage below arrives as text, so display code formats
     * the number itself.
     */
    @JsonProperty("change")
    private float change;
    @JsonProperty("change_percent")
    private String changePercent;

    @JsonProperty("performance_three_month")
    private String performanceThreeMonth;
    @JsonProperty("performance_one_year")
    private String performanceOneYear;
    @JsonProperty("performance_three_year")
    private String performanceThreeYear;
    /**
     * Entries are read as plain strings; null when the key is absent.
     */
    @JsonProperty("top_ten_hold")
    private List<String> topTenHold;
    @JsonProperty("top_ten_hold_percent")
    private String topTenHoldPercent;
    /**
     * Long that defaults to 0 when absent; no unit conversion happens here.
     */
    @JsonProperty("change_time")
    private long changeTime;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getSType() {
        return sType;
    }

    public void setSType(String sType) {
        this.sType = sType;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getClosingPrice() {
        return closingPrice;
    }

    public void setClosingPrice(float closingPrice) {
        this.closingPrice = closingPrice;
    }

    public float getChange() {
        return change;
    }

    public void setChange(float change) {
        this.change = change;
    }

    public String getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(String changePercent) {
        this.changePercent = changePercent;
    }

    public String getPerformanceThreeMonth() {
        return performanceThreeMonth;
    }

    public void setPerformanceThreeMonth(String performanceThreeMonth) {
        this.performanceThreeMonth = performanceThreeMonth;
    }

    public String getPerformanceOneYear() {
        return performanceOneYear;
    }

    public void setPerformanceOneYear(String performanceOneYear) {
        this.performanceOneYear = performanceOneYear;
    }

    public String getPerformanceThreeYear() {
        return performanceThreeYear;
    }

    public void setPerformanceThreeYear(String performanceThreeYear) {
        this.performanceThreeYear = performanceThreeYear;
    }

    public List<String> getTopTenHold() {
        return topTenHold;
    }

    public void setTopTenHold(List<String> topTenHold) {
        this.topTenHold = topTenHold;
    }

    public String getTopTenHoldPercent() {
        return topTenHoldPercent;
    }

    public void setTopTenHoldPercent(String topTenHoldPercent) {
        this.topTenHoldPercent = topTenHoldPercent;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }
}
