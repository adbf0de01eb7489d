/*
 * Holds two time values, a cut-off time and a trade-confirmation time, as plain strings that stay
 * null until set and are neither parsed nor validated.
 */
package com.bs.trade.financial.model.bean;

public class FundCashTradeConfigBean {
    private String cutOffTime;
    private String tradeConfirmTime;

    public String getCutOffTime() {
        return cutOffTime;
    }

    public void setCutOffTime(String cutOffTime) {
        this.cutOffTime = cutOffTime;
    }

    public String getTradeConfirmTime() {
        return tradeConfirmTime;
    }

    public void setTradeConfirmTime(String tradeConfirmTime) {
        this.tradeConfirmTime = tradeConfirmTime;
    }
}
