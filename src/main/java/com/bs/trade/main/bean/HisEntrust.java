/*
 * Mutable record of one historical order, with most fields having both a getter and a setter. An
 * instance can therefore be filled by parsing or built in code from another record type before
 * display. Every value is a string and is stored exactly as given, with no parsing, trimming or
 * range checks.
 */
package com.bs.trade.main.bean;

/**
 * 历史委托记录（暗盘记录也转换为此格式显示）。
 */
public class HisEntrust {

    /**
     * business_amount and business_price form one pair and entrust_amount and entrust_price
     * another; the pairs are independent and nothing checks one against the other.
     */
    private String business_amount;
    private String business_price;
    private String entrust_amount;
    /**
     * entrust_bs and exchange_type are raw codes kept as text, and no mapping to labels is done
     * here.
     */
    private String entrust_bs;
    /**
     * entrust_date, entrust_time and init_date are separate strings, so combining or sorting them
     * requires parsing by the caller.
     */
    private String entrust_date;
    private String entrust_no;
    private String entrust_price;
    private String entrust_time;
    private String exchange_type;
    private String init_date;
    private String status_name;
    private String stock_code;
    private String stock_name;
    private String stock_namegb;
    private String entrust_status;

    public String getBusiness_amount() {
        return business_amount;
    }

    /**
     * Like every setter here, it accepts null, which clears the field.
     */
    public void setBusiness_amount(String business_amount) {
        this.business_amount = business_amount;
    }

    public String getBusiness_price() {
        return business_price;
    }

    public void setBusiness_price(String business_price) {
        this.business_price = business_price;
    }

    public String getEntrust_amount() {
        return entrust_amount;
    }

    public void setEntrust_amount(String entrust_amount) {
        this.entrust_amount = entrust_amount;
    }

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public void setEntrust_bs(String entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    public String getEntrust_date() {
        return entrust_date;
    }

    public void setEntrust_date(String entrust_date) {
        this.entrust_date = entrust_date;
    }

    public String getEntrust_no() {
        return entrust_no;
    }

    public void setEntrust_no(String entrust_no) {
        this.entrust_no = entrust_no;
    }

    public String getEntrust_price() {
        return entrust_price;
    }

    /**
     * Stores the price text unchanged, so a value like "1.50" keeps its trailing zero for display.
     */
    public void setEntrust_price(String entrust_price) {
        this.entrust_price = entrust_price;
    }

    public String getEntrust_time() {
        return entrust_time;
    }

    public void setEntrust_time(String entrust_time) {
        this.entrust_time = entrust_time;
    }

    public String getExchange_type() {
        return exchange_type;
    }

    public void setExchange_type(String exchange_type) {
        this.exchange_type = exchange_type;
    }

    public String getInit_date() {
        return init_date;
    }

    public void setInit_date(String init_date) {
        this.init_date = init_date;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public String getStock_namegb() {
        return stock_namegb;
    }

    public void setEntrust_status(String entrust_status) {
        this.entrust_status = entrust_status;
    }
}
