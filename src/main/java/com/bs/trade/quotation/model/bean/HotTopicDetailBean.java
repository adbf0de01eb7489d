/*
 * Mutable record of one hot-topic IPO's summary: codes, dates, status, display flags, order counts
 * and a description text field. Each getter returns its field and each setter overwrites it with
 * no checks, so dates and counts stay as unparsed Strings.
 */
package com.bs.trade.quotation.model.bean;

/**
 * <p>description：热门话题</p>
 */

public class HotTopicDetailBean {

    private String stockCode;
    private String stockName;
    /**
     * tradeDate, cutoffDate and resultDate are independent text values with no ordering check
     * between them.
     */
    private String tradeDate;
    private String cutoffDate;
    private String resultDate;
    private String stockStatus;
    /**
     * Primitive double, so an object never given a rate reads 0.0, which cannot be told apart from
     * a real zero rate.
     */
    private double depositRate;
    /**
     * Despite its name this is a String, not a boolean, so any test on it must compare text.
     */
    private String isRatingsShow;
    private String ipoType;
    /**
     * Defaults to false when unset; its getter is getFreeHandlingChargeShow rather than an
     * is-prefixed name.
     */
    private boolean freeHandlingChargeShow;
    private String otherShow;
    /**
     * Kept as a raw String; this class never parses it, so malformed content passes through
     * unchanged.
     */
    private String stockDescJson;
    private String overBuy;
    private String margin;
    /**
     * orderNum and disorderNum are Strings; compared as text, "10" orders before "9".
     */
    private String orderNum;
    private String disorderNum;

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getCutoffDate() {
        return cutoffDate;
    }

    public void setCutoffDate(String cutoffDate) {
        this.cutoffDate = cutoffDate;
    }

    public String getResultDate() {
        return resultDate;
    }

    public void setResultDate(String resultDate) {
        this.resultDate = resultDate;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public double getDepositRate() {
        return depositRate;
    }

    /**
     * Accepts any double, including negatives or NaN, without a range check.
     */
    public void setDepositRate(double depositRate) {
        this.depositRate = depositRate;
    }

    public String getIsRatingsShow() {
        return isRatingsShow;
    }

    public void setIsRatingsShow(String isRatingsShow) {
        this.isRatingsShow = isRatingsShow;
    }

    public String getIpoType() {
        return ipoType;
    }

    public void setIpoType(String ipoType) {
        this.ipoType = ipoType;
    }

    public boolean getFreeHandlingChargeShow() {
        return freeHandlingChargeShow;
    }

    public void setFreeHandlingChargeShow(boolean freeHandlingChargeShow) {
        this.freeHandlingChargeShow = freeHandlingChargeShow;
    }

    public String getOtherShow() {
        return otherShow;
    }

    public void setOtherShow(String otherShow) {
        this.otherShow = otherShow;
    }

    public String getStockDescJson() {
        return stockDescJson;
    }

    public void setStockDescJson(String stockDescJson) {
        this.stockDescJson = stockDescJson;
    }

    public String getOverBuy() {
        return overBuy;
    }

    public void setOverBuy(String overBuy) {
        this.overBuy = overBuy;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getDisorderNum() {
        return disorderNum;
    }

    public void setDisorderNum(String disorderNum) {
        this.disorderNum = disorderNum;
    }
}
