/*
 * Plain holder for one condition order's number, stock, type, trigger, expiry and entrust
 * settings. All are kept as strings with no parsing or checks, so each getter returns exactly what
 * was set, or null. Its fields are a subset of those on the monitor and trigger items in
 * ConditionOrderTodayData.
 */
package com.bs.trade.mine.model.bean;

/**
 * 委托信息
 */
public class ConditionOrderEntrustBean {

    private String orderNo;
    private String stockCode;
    /**
     * Type, trigger price and expiry are free strings, so any comparison or date handling must
     * parse them first.
     */
    private String conditionalOrderType;
    private String triggerPrice;
    private String expiredDate;
    private String entrustPriceType;
    /**
     * entrustPriceType and entrustPriceLvl are separate strings, and no link between them is
     * enforced here.
     */
    private String entrustPriceLvl;
    private String entrustPrice;
    private String entrustQty;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getConditionalOrderType() {
        return conditionalOrderType;
    }

    public void setConditionalOrderType(String conditionalOrderType) {
        this.conditionalOrderType = conditionalOrderType;
    }

    public String getTriggerPrice() {
        return triggerPrice;
    }

    public void setTriggerPrice(String triggerPrice) {
        this.triggerPrice = triggerPrice;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getEntrustPriceType() {
        return entrustPriceType;
    }

    public void setEntrustPriceType(String entrustPriceType) {
        this.entrustPriceType = entrustPriceType;
    }

    public String getEntrustPriceLvl() {
        return entrustPriceLvl;
    }

    public void setEntrustPriceLvl(String entrustPriceLvl) {
        this.entrustPriceLvl = entrustPriceLvl;
    }

    public String getEntrustPrice() {
        return entrustPrice;
    }

    public void setEntrustPrice(String entrustPrice) {
        this.entrustPrice = entrustPrice;
    }

    public String getEntrustQty() {
        return entrustQty;
    }

    public void setEntrustQty(String entrustQty) {
        this.entrustQty = entrustQty;
    }
}
