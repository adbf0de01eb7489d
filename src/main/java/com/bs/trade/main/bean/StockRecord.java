/*
 * Read-only stock flow record with six string fields whose snake_case names the getters repeat.
 * Amounts and the date stay strings, so callers must parse them and handle null or blank values.
 */
package com.bs.trade.main.bean;

/**
 * 股票流水记录。
 */
public class StockRecord {

    private String business_name;
    private String exchange_type;
    private String init_date;
    private String occur_amount;
    private String post_amount;
    private String stock_code;

    public String getBusiness_name() {
        return business_name;
    }

    public String getExchange_type() {
        return exchange_type;
    }

    public String getInit_date() {
        return init_date;
    }

    public String getOccur_amount() {
        return occur_amount;
    }

    public String getPost_amount() {
        return post_amount;
    }

    public String getStock_code() {
        return stock_code;
    }
}
