/*
 * Holds one user's totals for a subscription product as text (stocks applied, lots won, win rate,
 * profit), together with an integer subscription status and the currency that goes with the
 * amounts.
 */
package com.bs.trade.trade.model.bean;

/**
 * Totals of an IPO subscription product for the user: stocks applied, lots won, win rate, profit.
 */
public class IpoQtyInfoBean {
    /** 1 while the user's subscription to the product is active (it can be cancelled). */
    private int entrustStatus;
    private String stkCount;
    private String qtyCount;
    /**
     * Win rate as received text; this class applies no unit or scale to it.
     */
    private String qtyRate;
    private String profit;
    /**
     * Currency text kept next to profit and separate from it, so callers format the amount with it
     * themselves.
     */
    private String currency;

    public int getEntrustStatus() { return entrustStatus; }
    public void setEntrustStatus(int entrustStatus) { this.entrustStatus = entrustStatus; }
    public String getStkCount() { return stkCount; }
    public void setStkCount(String stkCount) { this.stkCount = stkCount; }
    public String getQtyCount() { return qtyCount; }
    public void setQtyCount(String qtyCount) { this.qtyCount = qtyCount; }
    public String getQtyRate() { return qtyRate; }
    public void setQtyRate(String qtyRate) { this.qtyRate = qtyRate; }
    public String getProfit() { return profit; }
    public void setProfit(String profit) { this.profit = profit; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
}
