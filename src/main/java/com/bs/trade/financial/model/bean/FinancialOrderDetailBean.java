/*
 * A mutable bean that holds one order's detail as sent by the server, filled through setters or a
 * JSON mapper. Every value except cancelStatus is a String that stays null when the server leaves
 * it out. Numbers and dates therefore keep the server's text and must be parsed before arithmetic
 * or comparison. cancelStatus is a primitive, so a missing value reads as false rather than null.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

/**
 * Public-fund order detail (/fund/ifast/order/fetchOrder).
 */
public class FinancialOrderDetailBean {
    /**
     * Kept as text, so leading zeros or letters in the number survive.
     */
    private String orderNo;
    private String orderType;
    private String productName;
    private String currency;
    private String productCurrency;
    /**
     * The server's text as is; parse it with the server's format before comparing or sorting
     * orders by time.
     */
    private String createTime;
    private String tips;
    /**
     * When fee through conversionRate are parsed as numbers, new BigDecimal keeps every digit of
     * the text where Double.parseDouble can round, and both throw on null or empty text.
     */
    private String fee;
    private String confirmUnits;
    private String confirmAmount;
    private String confirmNavPrice;
    private String confirmNavDate;
    private String conversionRate;
    /**
     * Compared as text; putting the constant first, as in "x".equals(status), avoids a null
     * pointer when the server omits the field.
     */
    private String status;
    private String statusTips;
    /**
     * subscribeAmount, subscribeAmountCost and redemptionShare are independent fields, and each
     * may be null on its own when the server sends only some of them.
     */
    private String subscribeAmount;
    private String subscribeAmountCost;
    private String redemptionShare;
    private String dividendType;
    /**
     * Primitive, so an absent value reads as false; the getter is isCancelStatus, which
     * JavaBean-style mappers read as the property cancelStatus.
     */
    private boolean cancelStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductCurrency() {
        return productCurrency;
    }

    public void setProductCurrency(String productCurrency) {
        this.productCurrency = productCurrency;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getConfirmUnits() {
        return confirmUnits;
    }

    public void setConfirmUnits(String confirmUnits) {
        this.confirmUnits = confirmUnits;
    }

    public String getConfirmAmount() {
        return confirmAmount;
    }

    public void setConfirmAmount(String confirmAmount) {
        this.confirmAmount = confirmAmount;
    }

    public String getConfirmNavPrice() {
        return confirmNavPrice;
    }

    public void setConfirmNavPrice(String confirmNavPrice) {
        this.confirmNavPrice = confirmNavPrice;
    }

    public String getConfirmNavDate() {
        return confirmNavDate;
    }

    public void setConfirmNavDate(String confirmNavDate) {
        this.confirmNavDate = confirmNavDate;
    }

    public String getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusTips() {
        return statusTips;
    }

    public void setStatusTips(String statusTips) {
        this.statusTips = statusTips;
    }

    public String getSubscribeAmount() {
        return subscribeAmount;
    }

    public void setSubscribeAmount(String subscribeAmount) {
        this.subscribeAmount = subscribeAmount;
    }

    public String getSubscribeAmountCost() {
        return subscribeAmountCost;
    }

    public void setSubscribeAmountCost(String subscribeAmountCost) {
        this.subscribeAmountCost = subscribeAmountCost;
    }

    public String getRedemptionShare() {
        return redemptionShare;
    }

    public void setRedemptionShare(String redemptionShare) {
        this.redemptionShare = redemptionShare;
    }

    public String getDividendType() {
        return dividendType;
    }

    public void setDividendType(String dividendType) {
        this.dividendType = dividendType;
    }

    public boolean isCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(boolean cancelStatus) {
        this.cancelStatus = cancelStatus;
    }
}
