/*
 * Carries one leading stock's id, name, change percent and type as strings, and is nested inside
 * LabBean; the accessors store and return values unchanged.
 */
package com.bs.trade.main.bean;

/**
 * 领涨领跌股
 */
public class LeadStockBean {
    private String assetId;
    private String stkName;
    /**
     * Kept as text like the board's change percent, so any number formatting or parsing is left to
     * the caller.
     */
    private String stkChgPct;
    private String stype;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getStkChgPct() {
        return stkChgPct;
    }

    public void setStkChgPct(String stkChgPct) {
        this.stkChgPct = stkChgPct;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }
}
