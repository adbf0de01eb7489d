/*
 * Read-only statement entry holding a title, a date and a url, all strings, exposed through
 * getters only.
 */
package com.bs.trade.main.bean;

/**
 * 股票日结单/月结单条目。
 */
public class StockStatement {

    private String bill_title;
    private String bill_date;
    private String bill_url;

    public String getBill_title() {
        return bill_title;
    }

    public String getBill_date() {
        return bill_date;
    }

    public String getBill_url() {
        return bill_url;
    }
}
