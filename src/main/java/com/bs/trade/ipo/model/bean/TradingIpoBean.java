/*
 * Summarizes IPO subscriptions in trading as three JSON-bound values: a subscription count, a
 * total amount and that amount's currency.
 */
package com.bs.trade.ipo.model.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * description: 交易中的IPO汇总实体
 */
public class TradingIpoBean {

    /**
     * ipo_count:认购笔数
     * deposit_total ：认购总额
     * money_type：币种
     */

    @JsonProperty("ipo_count")
    private int ipoCount;
    /**
     * The total is a string, so it must be parsed before summing or formatting, and read together
     * with moneyType.
     */
    @JsonProperty("deposit_total")
    private String depositTotal;//认购总额
    @JsonProperty("money_type")
    private String moneyType;//币种
    /**
     * ipoCount is a primitive int, so an absent key reads as 0.
     */
    public int getIpoCount() {
        return ipoCount;
    }

    public void setIpoCount(int ipoCount) {
        this.ipoCount = ipoCount;
    }

    public String getDepositTotal() {
        return depositTotal;
    }

    public void setDepositTotal(String depositTotal) {
        this.depositTotal = depositTotal;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }
}
