/*
 * Carries the buying-power figures for one stock: how many shares and how much money can be used,
 * the lot size, the current holding, leverage on each side, account status and withdrawable cash.
 * All ten data fields are strings with plain accessors, so the caller must parse them before doing
 * any arithmetic or comparison.
 */
package com.bs.trade.main.bean;

public class PurchasingPowerBean extends BaseBean{
    private String stock_code; // "00700" 股票代码
    /**
     * The amount of shares and the amount of money come back as separate strings, and neither is
     * checked against the other or against buy_unit here.
     */
    private String enable_amount; // "5375439" 可买股数
    private String enable_balance; // "1666740" 可买金额
    /**
     * With buy_unit "100", a whole-unit quantity is a multiple of 100, such as 200 or 300; parse
     * the value first, because it is text.
     */
    private String buy_unit; // "100" 最小买入单位
    /**
     * The codes are strings, so "1" and 1 are not interchangeable; compare them with equals.
     */
    private String money_type; // "0" 币种 1 人民币 2 美元 3 新币
    private String stock_amount; // "0" 持仓数量
    private String short_leverage; // "50.0" 空头杠杆
    private String long_leverage; // "100.0" 多头杠杆
    private String account_status; //"1" 账户状态
    private String cash_enable_balance; //"74569.64201" 当前持仓情况下 可提现资金
    /**
     * These are shared on/off flag values held as the strings "1" and "0", so a match needs
     * String.equals; a == check can fail for equal text built at run time.
     */
    public static final String ORDER_CONTROL_ON = "1";
    public static final String ORDER_CONTROL_OFF = "0";

    public String getCash_enable_balance() {
        return cash_enable_balance;
    }

    public void setCash_enable_balance(String cash_enable_balance) {
        this.cash_enable_balance = cash_enable_balance;
    }

    public String getAccount_status() {
        return account_status;
    }

    public void setAccount_status(String account_status) {
        this.account_status = account_status;
    }

    public String getLong_leverage() {
        return long_leverage;
    }

    public void setLong_leverage(String long_leverage) {
        this.long_leverage = long_leverage;
    }

    public String getShort_leverage() {
        return short_leverage;
    }

    public void setShort_leverage(String short_leverage) {
        this.short_leverage = short_leverage;
    }

    public String getStock_amount() {
        return stock_amount;
    }

    public void setStock_amount(String stock_amount) {
        this.stock_amount = stock_amount;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public String getEnable_balance() {
        return enable_balance;
    }

    public void setEnable_balance(String enable_balance) {
        this.enable_balance = enable_balance;
    }

    public String getBuy_unit() {
        return buy_unit;
    }

    public void setBuy_unit(String buy_unit) {
        this.buy_unit = buy_unit;
    }

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public String getEnable_amount() {
        return enable_amount;
    }

    public void setEnable_amount(String enable_amount) {
        this.enable_amount = enable_amount;
    }
}
