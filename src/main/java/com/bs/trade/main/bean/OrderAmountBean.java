/*
 * Carries six quantity strings, a buy set and a sell set named all, half and quarter, plus one
 * unit string. Each has a getter and setter, and the class has no other behavior. Values are
 * stored as text exactly as set, so nothing here checks that the half or quarter values relate to
 * the all value.
 */
package com.bs.trade.main.bean;

public class OrderAmountBean {

    private String buyAll;
    private String buyHalf;
    private String buyQuarter;
    private String sellAll;
    private String sellHalf;
    private String sellQuarter;
    /**
     * unit is a separate string that is never joined to the amounts; a caller who needs both
     * together must combine them.
     */
    private String unit;

    public String getBuyAll() {
        return buyAll;
    }

    public void setBuyAll(String buyAll) {
        this.buyAll = buyAll;
    }

    public String getBuyHalf() {
        return buyHalf;
    }

    public void setBuyHalf(String buyHalf) {
        this.buyHalf = buyHalf;
    }

    public String getBuyQuarter() {
        return buyQuarter;
    }

    public void setBuyQuarter(String buyQuarter) {
        this.buyQuarter = buyQuarter;
    }

    public String getSellAll() {
        return sellAll;
    }

    public void setSellAll(String sellAll) {
        this.sellAll = sellAll;
    }

    public String getSellHalf() {
        return sellHalf;
    }

    public void setSellHalf(String sellHalf) {
        this.sellHalf = sellHalf;
    }

    public String getSellQuarter() {
        return sellQuarter;
    }

    public void setSellQuarter(String sellQuarter) {
        this.sellQuarter = sellQuarter;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
