/*
 * Mutable holder for one bid level: four string fields, each with a getter and a setter, and no
 * logic linking them.
 */
package com.bs.trade.main.bean;

/**
 * One bid entry. Price, quantity, change and sign are all strings and are never parsed.
 */
public class BidBean {

    /**
     * The setters store any string, null included, so a level can be built or edited in place
     * after parsing.
     */
    private String bid;
    private String bidQty;
    private String change;
    private String sign;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBidQty() {
        return bidQty;
    }

    public void setBidQty(String bidQty) {
        this.bidQty = bidQty;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
