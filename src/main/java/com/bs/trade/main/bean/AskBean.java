/*
 * Holds an ask value, its quantity, a change and a sign, all as text, built either by the empty
 * constructor plus setters or by the four-argument constructor.
 */
package com.bs.trade.main.bean;

public class AskBean {

    private String ask;
    private String askQty;
    private String change;
    private String sign;

    public AskBean(){}

    /**
     * Argument order is ask, quantity, change, sign; swapping two Strings still compiles, so
     * callers must keep this order.
     */
    public AskBean(String ask, String askQty, String change, String sign) {
        this.ask = ask;
        this.askQty = askQty;
        this.change = change;
        this.sign = sign;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getAskQty() {
        return askQty;
    }

    public void setAskQty(String askQty) {
        this.askQty = askQty;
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
