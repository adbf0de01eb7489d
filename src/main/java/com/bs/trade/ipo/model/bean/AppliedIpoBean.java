package com.bs.trade.ipo.model.bean;

/**
 * 我的新股记录中的一条认购。
 */
public class AppliedIpoBean {
    private String stockCode;
    private String stockName;
    private String publishDate;//公布中签日
    private String tradingDate;//上市日
    private String quantityApply;//认购数量
    private String depositAmount;//认购金额
    private String quantitySuccess;//中签数量
    private String stockStatus;
    private String stockStatusDesc;

    public String getStockCode() { return stockCode; }
    public String getStockName() { return stockName; }
    public String getPublishDate() { return publishDate; }
    public String getTradingDate() { return tradingDate; }
    public String getQuantityApply() { return quantityApply; }
    public String getDepositAmount() { return depositAmount; }
    public String getQuantitySuccess() { return quantitySuccess; }
    public String getStockStatus() { return stockStatus; }
    public String getStockStatusDesc() { return stockStatusDesc; }
}
