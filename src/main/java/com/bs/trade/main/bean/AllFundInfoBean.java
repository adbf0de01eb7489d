/*
 * Holds an account's fund snapshot as eighteen String fields with getters and setters: totals,
 * today's cash movement, frozen and withdrawable amounts, the asset-and-liability figures, a money
 * type and two debt ratios. Every amount stays text, so a caller must parse it before doing
 * arithmetic, and any field left unset reads as null. Nothing here cross-checks fields, so the net
 * cash movement is not derived from the separate inflow and outflow fields.
 */
package com.bs.trade.main.bean;

public class AllFundInfoBean {

    private String asset;         //账户总资产
    /**
     * Signed text, so code that parses or formats it must accept a leading minus sign.
     */
    private String current_balance;//总资产(含负值)（资产负债）【资产总和(包括负数)】
    private String ipo_balance; //可用于新股申购的资金
    /**
     * The sign carries direction, so a negative value is valid here and must not be clamped to
     * zero.
     */
    private String net_cash_move;   //今日出入金   今日现金往来  正负
    private String real_buy_balance;//今日入金
    private String real_sell_balance;//今日出金
    /**
     * Two frozen figures exist, this one and frozen_balance; they are stored independently and may
     * differ.
     */
    private String cash_on_hold;    //冻结资产
    private String frozen_balance;  //冻结金额
    private String fine_integral;   //累积积分	可用于证券交易的积分
    private String tradeday_balance;//资金差额
    /**
     * Two withdrawable figures exist, this one and gf_fetch_balance_t; they are separate fields
     * and nothing here keeps them equal.
     */
    private String unfrozen_balance; //可取资金
    /**
     * This field and the next three share the asset-and-liability tag in their comments; the class
     * itself does not tie them together.
     */
    private String market_value; //市值 （资产负债）
    private String margin_value; //保证金占用 （资产负债）
    private String enable_balance; //可用资金 （资产负债）
    private String gf_fetch_balance_t; //可取现金 （资产负债）
    /**
     * Kept as a raw String; no set of allowed values is checked here.
     */
    private String money_type;
    /**
     * Ratio kept as text; whether it is a fraction or a percent is not fixed by this class.
     */
    private String total_debt_ratio;
    private String debt_ratio;

    //------------------------Getters && Setters-----------------

    public String getAsset() {
        return asset;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public String getCurrent_balance() {
        return current_balance;
    }

    public void setCurrent_balance(String current_balance) {
        this.current_balance = current_balance;
    }

    public String getIpo_balance() {
        return ipo_balance;
    }

    public void setIpo_balance(String ipo_balance) {
        this.ipo_balance = ipo_balance;
    }

    public String getNet_cash_move() {
        return net_cash_move;
    }

    public void setNet_cash_move(String net_cash_move) {
        this.net_cash_move = net_cash_move;
    }

    public String getReal_buy_balance() {
        return real_buy_balance;
    }

    public void setReal_buy_balance(String real_buy_balance) {
        this.real_buy_balance = real_buy_balance;
    }

    public String getReal_sell_balance() {
        return real_sell_balance;
    }

    public void setReal_sell_balance(String real_sell_balance) {
        this.real_sell_balance = real_sell_balance;
    }

    public String getCash_on_hold() {
        return cash_on_hold;
    }

    public void setCash_on_hold(String cash_on_hold) {
        this.cash_on_hold = cash_on_hold;
    }

    public String getFrozen_balance() {
        return frozen_balance;
    }

    public void setFrozen_balance(String frozen_balance) {
        this.frozen_balance = frozen_balance;
    }

    public String getFine_integral() {
        return fine_integral;
    }

    public void setFine_integral(String fine_integral) {
        this.fine_integral = fine_integral;
    }

    public String getTradeday_balance() {
        return tradeday_balance;
    }

    public void setTradeday_balance(String tradeday_balance) {
        this.tradeday_balance = tradeday_balance;
    }

    public String getUnfrozen_balance() {
        return unfrozen_balance;
    }

    public void setUnfrozen_balance(String unfrozen_balance) {
        this.unfrozen_balance = unfrozen_balance;
    }

    public String getMarket_value() {
        return market_value;
    }

    public void setMarket_value(String market_value) {
        this.market_value = market_value;
    }

    public String getMargin_value() {
        return margin_value;
    }

    public void setMargin_value(String margin_value) {
        this.margin_value = margin_value;
    }

    public String getEnable_balance() {
        return enable_balance;
    }

    public void setEnable_balance(String enable_balance) {
        this.enable_balance = enable_balance;
    }

    public String getGf_fetch_balance_t() {
        return gf_fetch_balance_t;
    }

    public void setGf_fetch_balance_t(String gf_fetch_balance_t) {
        this.gf_fetch_balance_t = gf_fetch_balance_t;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public String getTotal_debt_ratio() {
        return total_debt_ratio;
    }

    public void setTotal_debt_ratio(String total_debt_ratio) {
        this.total_debt_ratio = total_debt_ratio;
    }

    public void setDebt_ratio(String debt_ratio) {
        this.debt_ratio = debt_ratio;
    }

    public String getDebt_ratio() {
        return debt_ratio;
    }
}
