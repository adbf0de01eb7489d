/*
 * Holds one fund account's balances in one currency; CustomerFundInfo keeps a list of these per
 * currency. Every amount stays the text it was set to, and the getters return stored values only.
 * Totals such as asset or all_frozen are therefore not recomputed from their parts, and they stay
 * null until set. Any arithmetic on these values must parse the strings first, since nothing here
 * converts them.
 */
package com.bs.trade.main.bean;

public class FundInfoBean {

    private String fund_account;
    /**
     * Currency code shared by every amount in this object; amounts are not converted, so two
     * instances with different money_type values cannot be summed directly.
     */
    private String money_type;
    //总资产
    private String asset;
    //昨日余额
    private String net_cash_move;
    //当前余额
    private String current_balance;
    //场外锁定
    private String cash_on_hold;
    //冻结资金
    private String frozen_balance;
    //预扣资金
    private String gf_fetch_balance_t;
    //可取金额
    private String enable_balance;
    /**
     * Set on its own; it is not derived from frozen_balance, gf_fetch_balance_t or any other
     * field.
     */
    private String all_frozen;
    //可用状态下的可取金额(0+0)
    private String cash_enable_balance;
    //保证金额度
    private String margin_value;
    //当日转资
    private String transfer_balance;
    //总市值
    private String market_value;
    //红利入账
    private String interest;
    //当日罚息
    private String fine_integral;
    //可用金额
    private String tradeday_balance;
    //买入成交
    private String real_buy_balance;
    //卖出成交
    private String real_sell_balance;
    //解冻资金
    private String unfrozen_balance;
    /**
     * Returns the stored total as is; it is not summed from market_value and the cash balances, so
     * it is null if setAsset was never called.
     */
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

    public String getNet_cash_move() {
        return net_cash_move;
    }

    public void setNet_cash_move(String net_cash_move) {
        this.net_cash_move = net_cash_move;
    }

    /**
     * Buy and sell figures are stored apart and no net figure is kept, so a caller wanting the
     * difference has to parse both.
     */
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

    /**
     * enable_balance and cash_enable_balance are separate fields; reading one never falls back to
     * the other when it is null.
     */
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

    public String getFund_account() {
        return fund_account;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }

    public String getTransfer_balance() {
        return transfer_balance;
    }

    public void setTransfer_balance(String transfer_balance) {
        this.transfer_balance = transfer_balance;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getAll_frozen() {
        return all_frozen;
    }

    public void setAll_frozen(String all_frozen) {
        this.all_frozen = all_frozen;
    }

    public String getCash_enable_balance() {
        return cash_enable_balance;
    }

    /**
     * Like the other setters it stores the value without trimming or parsing, so an empty string
     * stays empty rather than becoming null.
     */
    public void setCash_enable_balance(String cash_enable_balance) {
        this.cash_enable_balance = cash_enable_balance;
    }
}
