/*
 * Mutable set of query filters for historical orders: seven string fields, each with a getter and
 * a setter, and no logic. Any field left unset stays null.
 */
package com.bs.trade.main.bean;

/**
 * 历史委托查询条件。
 */
public class HisEntrustParam {

    private String assetProp;
    /**
     * Dates are stored as given; nothing here checks their format or that startDate comes before
     * endDate.
     */
    private String endDate;
    private String entrustStatus;
    /**
     * exchangeType, assetProp and entrustStatus are raw codes kept as text.
     */
    private String exchangeType;
    private String fundAccount;
    private String startDate;
    private String stockCode;

    public String getAssetProp() {
        return assetProp;
    }

    public void setAssetProp(String assetProp) {
        this.assetProp = assetProp;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEntrustStatus() {
        return entrustStatus;
    }

    public void setEntrustStatus(String entrustStatus) {
        this.entrustStatus = entrustStatus;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public String getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }
}
