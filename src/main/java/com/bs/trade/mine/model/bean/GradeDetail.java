/*
 * Holds max, min and average aim prices, current price, stock code and name, three integer counts
 * and an isAttention value for one stock, with no logic beyond plain access.
 */
package com.bs.trade.mine.model.bean;

public class GradeDetail {

    /**
     * Prices are strings, so finding the spread or checking that min is at most avg and avg at
     * most max needs parsing; no order among them is enforced here.
     */
    private String maxAimPrice;
    private String minAimPrice;
    private String avgAimPrice;
    private String stockCode;
    private String stockName;
    /**
     * The counts are ints, so they read 0 when never set, while the String fields read null; a 0
     * cannot tell an absent count from a real zero.
     */
    private int goodStockNum;
    private int oriStockNum;
    private int badStockNum;
    private String currentPrice;
    /**
     * isAttention is a String, not a boolean, so compare its text, because no conversion is done
     * here.
     */
    private String isAttention;

    public String getMaxAimPrice() {
        return maxAimPrice;
    }

    public void setMaxAimPrice(String maxAimPrice) {
        this.maxAimPrice = maxAimPrice;
    }

    public String getMinAimPrice() {
        return minAimPrice;
    }

    public void setMinAimPrice(String minAimPrice) {
        this.minAimPrice = minAimPrice;
    }

    public String getAvgAimPrice() {
        return avgAimPrice;
    }

    public void setAvgAimPrice(String avgAimPrice) {
        this.avgAimPrice = avgAimPrice;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public int getGoodStockNum() {
        return goodStockNum;
    }

    public void setGoodStockNum(int goodStockNum) {
        this.goodStockNum = goodStockNum;
    }

    public int getOriStockNum() {
        return oriStockNum;
    }

    public void setOriStockNum(int oriStockNum) {
        this.oriStockNum = oriStockNum;
    }

    public int getBadStockNum() {
        return badStockNum;
    }

    public void setBadStockNum(int badStockNum) {
        this.badStockNum = badStockNum;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }
}
