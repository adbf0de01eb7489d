/*
 * Carries a stock's symbol, name and price and volume figures, every number starting at -999999.99
 * rather than 0. Only symbol and name have accessors, and symbol has no getter.
 */
package com.qiniu.model;

public class StockDetail extends BaseModel {
    private String symbol;          //代码
    private String name;            //股票名
    private double latestPrice = -999999.99;   //最新价
    private double openPrice = -999999.99;     //开
    private double highPrice = -999999.99;     //高
    private double lowPrice = -999999.99;      //低
    private double closePrice = -999999.99;    //收
    private double prevClose = -999999.99;     //昨收
    private double volume = -999999.99;        //成交

    public void setSymbol(String symbol) {

        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
