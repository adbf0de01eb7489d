/*
 * Holds one holding row of a trading account: the stock code and its names, held and available
 * quantities, cost prices, last price, market value and profit or loss, each with a plain getter
 * and setter. Every value except income_balance is kept as a String, so any sum or comparison
 * needs the caller to parse it first.
 */
package com.bs.trade.main.bean;

public class Position extends BaseBean{
    private String stock_code; // "700" 股票代码
    private String current_amount; // "0" 股票余额
    private String keep_cost_price; // "289" 保本价(币种:HKD)
    private String enable_amount; // "0" 可用余额
    /**
     * This may hold figures for two markets in one string, as the sample beside it shows, so it
     * cannot be parsed as a single number.
     */
    private String market_value; // "港股:0.00 美股:0.00" 参考市值(币种:根据市场确定HKD或USD)
    private String last_price;// "0.00" Last_Price 参考市价，即最新价(币种:HKD)
    private String stock_namegb; // 股票名称简体名
    private String stock_namebig5; // 股票名称繁体名
    private String av_buy_price;// "50" 摊薄成本价(币种:HKD)
    /**
     * This is the only primitive field, so setIncome_balance takes a number rather than text, and
     * an unset value reads as 0.0, never null.
     */
    private double income_balance; // "10.000" 浮动盈亏金额(币种:根据市场确定HKD或USD)
    /**
     * This is kept as text, so a value such as "-0.0021" must be parsed before it can be compared
     * with zero or formatted as a percent.
     */
    private String income_balance_percent; // "-0.0021" 盈亏百分比
    /**
     * Match this against the market codes in the note with String.equals, because text built at
     * run time can fail a == check.
     */
    private String exchange_type; // "URR" 不同市场代码 UHKK:港股 URR:美股'
    private String stock_name; // 股票名称简写
    private String entrust_amount;// “0” 俩表专用参数，不传的是最大卖出数（包括 0 ），传值是 当前卖出数量

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public String getCurrent_amount() {
        return current_amount;
    }

    public void setCurrent_amount(String current_amount) {
        this.current_amount = current_amount;
    }

    public String getKeep_cost_price() {
        return keep_cost_price;
    }

    public void setKeep_cost_price(String keep_cost_price) {
        this.keep_cost_price = keep_cost_price;
    }

    public String getEnable_amount() {
        return enable_amount;
    }

    public void setEnable_amount(String enable_amount) {
        this.enable_amount = enable_amount;
    }

    public String getMarket_value() {
        return market_value;
    }

    public void setMarket_value(String market_value) {
        this.market_value = market_value;
    }

    public String getLast_price() {
        return last_price;
    }

    public void setLast_price(String last_price) {
        this.last_price = last_price;
    }

    public String getStock_namegb() {
        return stock_namegb;
    }

    public void setStock_namegb(String stock_namegb) {
        this.stock_namegb = stock_namegb;
    }

    public String getStock_namebig5() {
        return stock_namebig5;
    }

    public void setStock_namebig5(String stock_namebig5) {
        this.stock_namebig5 = stock_namebig5;
    }

    public String getAv_buy_price() {
        return av_buy_price;
    }

    public void setAv_buy_price(String av_buy_price) {
        this.av_buy_price = av_buy_price;
    }

    /**
     * This returns a primitive double, so callers never need a null check here, unlike the String
     * getters.
     */
    public double getIncome_balance() {
        return income_balance;
    }

    public void setIncome_balance(double income_balance) {
        this.income_balance = income_balance;
    }

    public String getIncome_balance_percent() {
        return income_balance_percent;
    }

    public void setIncome_balance_percent(String income_balance_percent) {
        this.income_balance_percent = income_balance_percent;
    }

    public String getExchange_type() {
        return exchange_type;
    }

    public void setExchange_type(String exchange_type) {
        this.exchange_type = exchange_type;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public String getEntrust_amount() {
        return entrust_amount;
    }

    public void setEntrust_amount(String entrust_amount) {
        this.entrust_amount = entrust_amount;
    }
}
