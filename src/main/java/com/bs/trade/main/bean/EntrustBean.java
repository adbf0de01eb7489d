/*
 * Describes one order entry as ten string fields: number, stock code, amount, price, direction,
 * type, property, exchange, fund account and asset property, plus a separate ticket data string.
 * Accessors store and return values unchanged, with no validation or conversion. toString builds a
 * one-line summary of the ten order fields only.
 */
package com.bs.trade.main.bean;

public class EntrustBean {
    private String entrust_no;
    private String stock_code;
    private String entrust_amount;
    private String entrust_price;
    /**
     * Kept as the raw code string; this class does no mapping of its value.
     */
    private String entrust_bs;
    private String entrust_type;
    private String entrust_prop;
    private String exchange_type;
    private String fund_account;
    private String asset_prop;

    /**
     * Held apart from the order fields and left out of toString.
     */
    private String ticketExtData;

    public String getTicketExtData() {
        return ticketExtData;
    }

    public void setTicketExtData(String ticketExtData) {
        this.ticketExtData = ticketExtData;
    }

    public String getEntrust_no() {
        return entrust_no;
    }

    public void setEntrust_no(String entrust_no) {
        this.entrust_no = entrust_no;
    }

    public String getAsset_prop() {
        return asset_prop;
    }

    public void setAsset_prop(String asset_prop) {
        this.asset_prop = asset_prop;
    }

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public String getEntrust_amount() {
        return entrust_amount;
    }

    public void setEntrust_amount(String entrust_amount) {
        this.entrust_amount = entrust_amount;
    }

    public String getEntrust_price() {
        return entrust_price;
    }

    public void setEntrust_price(String entrust_price) {
        this.entrust_price = entrust_price;
    }

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public void setEntrust_bs(String entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    public String getEntrust_type() {
        return entrust_type;
    }

    public void setEntrust_type(String entrust_type) {
        this.entrust_type = entrust_type;
    }

    public String getEntrust_prop() {
        return entrust_prop;
    }

    public void setEntrust_prop(String entrust_prop) {
        this.entrust_prop = entrust_prop;
    }

    public String getExchange_type() {
        return exchange_type;
    }

    public void setExchange_type(String exchange_type) {
        this.exchange_type = exchange_type;
    }

    public String getFund_account() {
        return fund_account;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }

    @Override
    public String toString() {
        // Concatenation prints an unset field as "null", e.g. "entrust_price=null", and values
        // appear without quotes, so a code 00700 shows as "stock_code=00700".
        return "EntrustBean{" +
                "entrust_no=" + entrust_no +
                ", stock_code=" + stock_code +
                ", entrust_amount=" + entrust_amount +
                ", entrust_price=" + entrust_price +
                ", entrust_bs=" + entrust_bs +
                ", entrust_type=" + entrust_type +
                ", entrust_prop=" + entrust_prop +
                ", exchange_type=" + exchange_type +
                ", fund_account=" + fund_account +
                ", asset_prop=" + asset_prop +
                '}';
    }
}
