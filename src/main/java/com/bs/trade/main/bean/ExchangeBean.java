/*
 * Collects the values of a currency exchange between two fund accounts: customer number, token,
 * source and target accounts, currencies, balances, rate and asset properties, plus a display rate
 * and two account names. Every field is plain text moved through matching accessors with no
 * parsing. No balance is recomputed from exch_rate and the other balance here. toString lists
 * every field except token.
 */
package com.bs.trade.main.bean;

public class ExchangeBean {
    private String cust_no;
    /**
     * Stored with the other values but never printed by toString.
     */
    private String token;
    private String fund_account;
    /**
     * The from_ and to_ fields form pairs, with each source value beside its target counterpart;
     * the bean does not compare the two sides, so equal currencies or accounts are accepted as
     * they are.
     */
    private String to_fund_account;
    private String from_money_type;
    private String to_money_type;
    private String from_balance;
    private String to_balance;
    /**
     * Independent of displayRate; setting either one never updates the other.
     */
    private String exch_rate;
    private String from_asset_prop;
    private String to_asset_prop;
    //展示用的汇率
    private String displayRate;
    /**
     * Readable names for the two accounts, held beside the account numbers and set on their own.
     */
    private String fromFundAccountName;
    private String toFundAccountName;

    public String getCust_no() {
        return cust_no;
    }

    public void setCust_no(String cust_no) {
        this.cust_no = cust_no;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFund_account() {
        return fund_account;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }

    public String getTo_fund_account() {
        return to_fund_account;
    }

    public void setTo_fund_account(String to_fund_account) {
        this.to_fund_account = to_fund_account;
    }

    public String getFrom_money_type() {
        return from_money_type;
    }

    public void setFrom_money_type(String from_money_type) {
        this.from_money_type = from_money_type;
    }

    public String getTo_money_type() {
        return to_money_type;
    }

    public void setTo_money_type(String to_money_type) {
        this.to_money_type = to_money_type;
    }

    public String getFrom_balance() {
        return from_balance;
    }

    public void setFrom_balance(String from_balance) {
        this.from_balance = from_balance;
    }

    public String getTo_balance() {
        return to_balance;
    }

    public void setTo_balance(String to_balance) {
        this.to_balance = to_balance;
    }

    public String getExch_rate() {
        return exch_rate;
    }

    public void setExch_rate(String exch_rate) {
        this.exch_rate = exch_rate;
    }

    public String getFrom_asset_prop() {
        return from_asset_prop;
    }

    public void setFrom_asset_prop(String from_asset_prop) {
        this.from_asset_prop = from_asset_prop;
    }

    public String getTo_asset_prop() {
        return to_asset_prop;
    }

    public void setTo_asset_prop(String to_asset_prop) {
        this.to_asset_prop = to_asset_prop;
    }

    public String getDisplayRate() {
        return displayRate;
    }

    public void setDisplayRate(String displayRate) {
        this.displayRate = displayRate;
    }

    public String getFromFundAccountName() {
        return fromFundAccountName;
    }

    public void setFromFundAccountName(String fromFundAccountName) {
        this.fromFundAccountName = fromFundAccountName;
    }

    public String getToFundAccountName() {
        return toFundAccountName;
    }

    public void setToFundAccountName(String toFundAccountName) {
        this.toFundAccountName = toFundAccountName;
    }

    @Override
    public String toString() {
        // Concatenation prints unset fields as "null", e.g. "exch_rate=null"; token is the one
        // field not included.
        return "EntrustBean{" +
                "cust_no=" + cust_no +
                ", fund_account=" + fund_account +
                ", to_fund_account=" + to_fund_account +
                ", from_money_type=" + from_money_type +
                ", to_money_type=" + to_money_type +
                ", from_balance=" + from_balance +
                ", to_balance=" + to_balance +
                ", exch_rate=" + exch_rate +
                ", from_asset_prop=" + from_asset_prop +
                ", to_asset_prop=" + to_asset_prop +
                ", displayRate=" + displayRate +
                ", fromFundAccountName=" + fromFundAccountName +
                ", toFundAccountName=" + toFundAccountName +
                '}';
    }
}
