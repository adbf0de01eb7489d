/*
 * Serializable holder for two text values, monthNum and rate, read and written through plain
 * getters and setters with no parsing or checks.
 */
package com.bs.trade.financial.model.bean;

import java.io.Serializable;

public class AddInterestRateConf implements Serializable {

    private String monthNum;
    private String rate;

    public String getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(String monthNum) {
        this.monthNum = monthNum;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
