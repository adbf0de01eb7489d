/*
 * Read-only quote for one index: asset id, name, price and percent change, all held as strings.
 */
package com.bs.trade.main.bean;

/**
 * 指数行情。
 */
public class IndexObjBean {

    private String assetId;
    private String changePct;
    private String price;
    private String stkName;

    public String getAssetId() {
        return assetId;
    }

    public String getChangePct() {
        return changePct;
    }

    public String getPrice() {
        return price;
    }

    public String getStkName() {
        return stkName;
    }
}
