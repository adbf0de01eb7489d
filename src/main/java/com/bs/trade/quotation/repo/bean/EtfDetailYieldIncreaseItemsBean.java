/*
 * Holds trailing returns for six periods, from one month through ten years, each read as text from
 * its own JSON key, so values arrive unparsed. Any absent key leaves its field null.
 */
package com.bs.trade.quotation.repo.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EtfDetailYieldIncreaseItemsBean {

    @JsonProperty("last_one_month")
    private String lastOneMonth;
    /**
     * The key is singular "last_three_month", like "last_one_month" above; the string must match
     * the response exactly.
     */
    @JsonProperty("last_three_month")
    private String lastThreeMonth;
    /**
     * The JSON key is "last_one_years" while the field is lastOneYear; changing the annotation
     * string, not the field name, changes which key is read.
     */
    @JsonProperty("last_one_years")
    private String lastOneYear;
    @JsonProperty("last_three_years")
    private String lastThreeYears;
    @JsonProperty("last_five_years")
    private String lastFiveYears;
    @JsonProperty("last_ten_years")
    private String lastTenYears;

    public String getLastOneMonth() {
        return lastOneMonth;
    }

    public void setLastOneMonth(String lastOneMonth) {
        this.lastOneMonth = lastOneMonth;
    }

    public String getLastThreeMonth() {
        return lastThreeMonth;
    }

    public void setLastThreeMonth(String lastThreeMonth) {
        this.lastThreeMonth = lastThreeMonth;
    }

    public String getLastOneYear() {
        return lastOneYear;
    }

    public void setLastOneYear(String lastOneYear) {
        this.lastOneYear = lastOneYear;
    }

    public String getLastThreeYears() {
        return lastThreeYears;
    }

    public void setLastThreeYears(String lastThreeYears) {
        this.lastThreeYears = lastThreeYears;
    }

    public String getLastFiveYears() {
        return lastFiveYears;
    }

    public void setLastFiveYears(String lastFiveYears) {
        this.lastFiveYears = lastFiveYears;
    }

    public String getLastTenYears() {
        return lastTenYears;
    }

    public void setLastTenYears(String lastTenYears) {
        this.lastTenYears = lastTenYears;
    }
}
