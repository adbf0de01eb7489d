/*
 * Holds one stock's name, current price and change, plus a StockDetail with the rest of its quote,
 * through plain getters and setters that do no checks.
 */
package com.qiniu.model;

public class Quote {
    private String name;        //股票名
    private double price;       //当前价
    private StockDetail detail; //其他行情
    /**
     * Unlike StockDetail's numbers, change starts at 0.0 when never set.
     */
    private double change;      //升跌

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public StockDetail getDetail() {
        return detail;
    }

    public void setDetail(StockDetail detail) {
        this.detail = detail;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }
}
