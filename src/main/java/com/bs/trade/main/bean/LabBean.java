/*
 * Holds one concept-board quote as a mutable record whose figures, including the change percent
 * and the up, flat and down counts, are kept as text, with the leading stock nested as a
 * LeadStockBean. The accessors only store and return values, with no checks or parsing.
 */
package com.bs.trade.main.bean;

/**
 * 概念板块行情
 */
public class LabBean {
    /**
     * Defaults to false, so a board counts as not Hong Kong until setHkMarket(true) is called; by
     * JavaBeans naming, the accessors below expose it as the property hkMarket.
     */
    private boolean isHkMarket;  //是否是港股
    private String labName;     //色块名称
    private String labChgPct;    //色块涨跌幅     string
    private String upNums;
    private String sameNums;
    private String downNums;
    private LeadStockBean stk;
    private String labId;

    public String getLabName() {
        return labName;
    }

    public void setLabName(String labName) {
        this.labName = labName;
    }

    public String getLabChgPct() {
        return labChgPct;
    }

    public void setLabChgPct(String labChgPct) {
        this.labChgPct = labChgPct;
    }


    public String getUpNums() {
        return upNums;
    }

    public void setUpNums(String upNums) {
        this.upNums = upNums;
    }

    public String getSameNums() {
        return sameNums;
    }

    public void setSameNums(String sameNums) {
        this.sameNums = sameNums;
    }

    public String getDownNums() {
        return downNums;
    }

    public void setDownNums(String downNums) {
        this.downNums = downNums;
    }

    public LeadStockBean getStk() {
        return stk;
    }

    public void setStk(LeadStockBean stk) {
        this.stk = stk;
    }

    public String getLabId() {
        return labId;
    }

    public void setLabId(String labId) {
        this.labId = labId;
    }

    public boolean isHkMarket() {
        return isHkMarket;
    }

    public void setHkMarket(boolean hkMarket) {
        isHkMarket = hkMarket;
    }
}
