package com.bs.trade.main.bean;

/**
 * One bid entry. Price, quantity, change and sign are all strings and are never parsed.
 */
public class BidBean {

    private String bid;
    private String bidQty;
    private String change;
    private String sign;

    /**
     * The no-argument constructor lets the bean be built empty and filled by setters.
     */
    public BidBean(){}

    public BidBean(String bid, String bidQty, String change, String sign) {
        this.bid = bid;
        this.bidQty = bidQty;
        this.change = change;
        this.sign = sign;
    }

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
