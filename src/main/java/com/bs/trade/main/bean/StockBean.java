/*
 * Read-only quote row for a stock list: id, name, price and change percent, all strings, so
 * callers parse any numbers themselves.
 */
package com.bs.trade.main.bean;

/**
 * 股票列表行情。
 */
public class StockBean {

    private String assetId;
    private String stkName;
    private String price;
    private String stkChgPct;

    public String getAssetId() {
        return assetId;
    }

    public String getStkName() {
        return stkName;
    }

    public String getPrice() {
        return price;
    }

    public String getStkChgPct() {
        return stkChgPct;
    }
}
