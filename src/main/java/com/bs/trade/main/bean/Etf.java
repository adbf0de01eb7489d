/*
 * Holds one ETF quote row: name, asset id, latest absolute and relative change, and price, all
 * strings passed through the accessors unchanged.
 */
package com.bs.trade.main.bean;

public class Etf {
    private String etfName;
    private String assetId;
    //最新绝对涨幅
    private String etfChg;
    //最新相对涨幅
    private String etfChgPct;
    /**
     * Stored as text, so numeric sorting or comparison needs parsing by the caller.
     */
    private String price;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getEtfName() {
        return etfName;
    }

    public void setEtfName(String etfName) {
        this.etfName = etfName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEtfChg() {
        return etfChg;
    }

    public void setEtfChg(String etfChg) {
        this.etfChg = etfChg;
    }

    public String getEtfChgPct() {
        return etfChgPct;
    }

    public void setEtfChgPct(String etfChgPct) {
        this.etfChgPct = etfChgPct;
    }
}
