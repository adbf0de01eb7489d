/*
 * Holds one industry entry: name, code, change percent and the up, same and down counts as
 * strings, plus a LeadStockBean in stk and the isHkMarket flag. All values pass through plain
 * getters and setters without conversion.
 */
package com.bs.trade.main.bean;

public class IndustryBean {

    private String induName;
    private String induChgPct;
    private String induCode;
    /**
     * The counts are kept as strings, so callers must parse them before doing arithmetic.
     */
    private String upNums;
    private String sameNums;
    private String downNums;
    private LeadStockBean stk;
    /**
     * Under JavaBeans naming, isHkMarket and setHkMarket expose this field as the boolean property
     * hkMarket.
     */
    private boolean isHkMarket;
    public String getInduName() {
        return induName;
    }

    public void setInduName(String induName) {
        this.induName = induName;
    }

    public String getInduChgPct() {
        return induChgPct;
    }

    public void setInduChgPct(String induChgPct) {
        this.induChgPct = induChgPct;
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

    public String getInduCode() {
        return induCode;
    }

    public void setInduCode(String induCode) {
        this.induCode = induCode;
    }

    public boolean isHkMarket() {
        return isHkMarket;
    }

    public void setHkMarket(boolean hkMarket) {
        isHkMarket = hkMarket;
    }
}
