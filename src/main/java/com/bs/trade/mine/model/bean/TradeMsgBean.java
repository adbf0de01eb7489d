/*
 * Read-only holder for one trade record. Quantity, price, state and time are all kept as strings
 * that are never parsed or checked here, and there are no setters.
 */
package com.bs.trade.mine.model.bean;

/** The trade record carried as JSON in a trade message's content. */
public class TradeMsgBean {
    private String stockCode;
    private String trade;
    private String tradeQuantity;
    private String tradePrice;
    private String tradeState;
    private String tradeTime;

    public String getStockCode() {
        return stockCode;
    }

    public String getTrade() {
        return trade;
    }

    public String getTradeQuantity() {
        return tradeQuantity;
    }

    public String getTradePrice() {
        return tradePrice;
    }

    public String getTradeState() {
        return tradeState;
    }

    public String getTradeTime() {
        return tradeTime;
    }
}
