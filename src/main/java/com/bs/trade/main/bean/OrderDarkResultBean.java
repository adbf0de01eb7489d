/*
 * Read-only record of one grey-market order, with thirteen string fields covering prices,
 * quantities, side, status and times.
 */
package com.bs.trade.main.bean;

/**
 * 暗盘委托。
 */
public class OrderDarkResultBean {

    private String avgPrice;
    private String cumQty;
    private String entrustNo;
    private String entrustTime;
    /**
     * leavesQty sits alongside qty and cumQty, but nothing here derives one from the others or
     * checks that they agree.
     */
    private String leavesQty;
    private String price;
    private String qty;
    private String side;
    private String status;
    private String statusName;
    private String stockCode;
    private String stockName;
    /**
     * transactTime and entrustTime are both text, so ordering or comparing them requires parsing.
     */
    private String transactTime;

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getCumQty() {
        return cumQty;
    }

    public String getEntrustNo() {
        return entrustNo;
    }

    public String getEntrustTime() {
        return entrustTime;
    }

    public String getLeavesQty() {
        return leavesQty;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getSide() {
        return side;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getTransactTime() {
        return transactTime;
    }
}
