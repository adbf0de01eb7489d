/*
 * Holds one hot warrant row as seven strings with a getter and setter each: ID, name, underlying
 * stock code, change percent, turnover, price and suspension state. No value is parsed or checked
 * here, so a price or percent stays in whatever text form it was set with.
 */
package com.bs.trade.main.bean;

/**
 * 熱門輪證
 */

public class Warrant {
    /**
     * 輪證編號
     */
    private String warrantId;

    /**
     * 輪證名
     */
    private String warrantName;

    /**
     * 關聯正股代碼
     */
    private String warrantStype;

    /**
     * 輪證漲跌幅
     */
    private String warrantChgPct;

    /**
     * 輪證成交額
     */
    private String totalTurnover;

    /**
     * 輪證現價
     */
    private String warrantPrice;

    /**
     * 輪證正股停牌狀態
     */
    private String suspMap;

    /**
     * Each accessor reads or writes its field directly, with no copying, trimming or null
     * handling.
     */
    public String getWarrantId() {return warrantId;}

    public void setWarrantId(String warrantId) {this.warrantId = warrantId;}

    public String getWarrantName() {
        return warrantName;
    }

    public void setWarrantName(String warrantName) {
        this.warrantName = warrantName;
    }

    public String getWarrantStype() {
        return warrantStype;
    }

    public void setWarrantStype(String warrantStype) {
        this.warrantStype = warrantStype;
    }

    public String getWarrantChgPct() {
        return warrantChgPct;
    }

    public void setWarrantChgPct(String warrantChgPct) {
        this.warrantChgPct = warrantChgPct;
    }

    public String getTotalTurnover() {
        return totalTurnover;
    }

    public void setTotalTurnover(String totalTurnover) {
        this.totalTurnover = totalTurnover;
    }

    public String getWarrantPrice() {
        return warrantPrice;
    }

    public void setWarrantPrice(String warrantPrice) {
        this.warrantPrice = warrantPrice;
    }

    public String getSuspMap() {
        return suspMap;
    }

    public void setSuspMap(String suspMap) {
        this.suspMap = suspMap;
    }
}
