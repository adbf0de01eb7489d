/*
 * Read-only holder for one constituent stock row: id, name, price, change percent, status and
 * stype, all kept as strings. With no setters or constructor arguments, the fields stay null
 * unless something other than these methods sets them.
 */
package com.bs.trade.main.bean;

/**
 * 指数/板块成分股。
 */
public class StkBean {

    private String assetId;
    private String stkName;
    private String price;
    private String stkChgPct;
    private String status;
    private String stype;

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

    public String getStatus() {
        return status;
    }

    public String getStype() {
        return stype;
    }
}
