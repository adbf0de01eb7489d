/*
 * Holds one order entry as snake_case fields, each with a getter and setter, plus a toString that
 * prints most of them. It extends BaseBean, whose members are not used here. Amounts and
 * entrust_price are doubles, while business_price and every date and time field are strings, so
 * arithmetic on the traded price or time comparisons need parsing first. Nothing is computed or
 * checked: entrust_amount_rest is not derived from entrust_amount minus business_amount.
 */
package com.bs.trade.main.bean;

/**
 * 我的委托
 */
public class Order extends BaseBean{

    /**
     * business_amount and entrust_amount_rest are independent doubles, each 0.0 until set.
     */
    private double business_amount;
    private double entrust_amount_rest;
    private String entrust_no;
    private String exchange_type;
    private String entrust_status;
    /**
     * business_price is kept as text even though entrust_price is a double, so comparing the two
     * requires the caller to parse this one.
     */
    private String business_price;
    private String entrust_bs;
    private String init_date;
    private String entrust_time;
    private double entrust_amount;
    private double entrust_price;
    private String stock_name;
    private String status_name;
    /**
     * stock_namegb and stock_name are two separate name strings that are set independently;
     * toString prints both.
     */
    private String stock_namegb;
    private String stock_code;
    /**
     * These accessors appear before the order_type field they use. Java resolves fields regardless
     * of declaration order, so this compiles the same.
     */
    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    /**
     * order_type is not included in toString output.
     */
    private String order_type;

    public String getStock_namegb() {
        return stock_namegb;
    }

    public void setStock_namegb(String stock_namegb) {
        this.stock_namegb = stock_namegb;
    }


    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public void setEntrust_bs(String entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    public double getEntrust_amount() {
        return entrust_amount;
    }

    public void setEntrust_amount(double entrust_amount) {
        this.entrust_amount = entrust_amount;
    }

    public double getEntrust_price() {
        return entrust_price;
    }

    public void setEntrust_price(double entrust_price) {
        this.entrust_price = entrust_price;
    }

    public double getBusiness_amount() {
        return business_amount;
    }

    public void setBusiness_amount(double business_amount) {
        this.business_amount = business_amount;
    }

    public double getEntrust_amount_rest() {
        return entrust_amount_rest;
    }

    public void setEntrust_amount_rest(double entrust_amount_rest) {
        this.entrust_amount_rest = entrust_amount_rest;
    }

    public String getEntrust_no() {
        return entrust_no;
    }

    public void setEntrust_no(String entrust_no) {
        this.entrust_no = entrust_no;
    }

    public String getExchange_type() {
        return exchange_type;
    }

    public void setExchange_type(String exchange_type) {
        this.exchange_type = exchange_type;
    }

    public String getEntrust_status() {
        return entrust_status;
    }

    public void setEntrust_status(String entrust_status) {
        this.entrust_status = entrust_status;
    }

    public String getBusiness_price() {
        return business_price;
    }

    public void setBusiness_price(String business_price) {
        this.business_price = business_price;
    }

    public String getInit_date() {
        return init_date;
    }

    public void setInit_date(String init_date) {
        this.init_date = init_date;
    }

    public String getEntrust_time() {
        return entrust_time;
    }

    public void setEntrust_time(String entrust_time) {
        this.entrust_time = entrust_time;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    /**
     * 成交时间
     */
    private String business_time;

    public String getBusiness_time() {
        return business_time;
    }

    public void setBusiness_time(String business_time) {
        this.business_time = business_time;
    }


    /**
     * entrust_prop, like business_time above it, is left out of toString.
     */
    private String entrust_prop;

    public String getEntrust_prop() {
        return entrust_prop;
    }

    public void setEntrust_prop(String entrust_prop) {
        this.entrust_prop = entrust_prop;
    }

    /**
     * Builds one line listing fifteen fields, with strings in single quotes and doubles in default
     * form. For example, entrust_amount 100 prints as entrust_amount=100.0, and a null stock_code
     * prints as stock_code='null'. order_type, business_time, entrust_prop and anything declared
     * in BaseBean are omitted.
     */
    @Override
    public String toString() {
        return "Order{" +
                "stock_namegb='" + stock_namegb + '\'' +
                ", stock_code='" + stock_code + '\'' +
                ", entrust_bs='" + entrust_bs + '\'' +
                ", entrust_amount=" + entrust_amount +
                ", entrust_price=" + entrust_price +
                ", business_amount=" + business_amount +
                ", entrust_amount_rest=" + entrust_amount_rest +
                ", entrust_no='" + entrust_no + '\'' +
                ", exchange_type='" + exchange_type + '\'' +
                ", entrust_status='" + entrust_status + '\'' +
                ", business_price='" + business_price + '\'' +
                ", init_date='" + init_date + '\'' +
                ", entrust_time='" + entrust_time + '\'' +
                ", stock_name='" + stock_name + '\'' +
                ", status_name='" + status_name + '\'' +
                '}';
    }
}
