/*
 * Plain holder for one customer account entry: a main flag, the fund account number and its asset
 * property, all kept as strings with no checks or conversion in the accessors.
 */
package com.bs.trade.main.bean;

public class CustAccountBean {
    private String main_flag;
    private String fund_account;
    private String asset_prop;

    public String getMain_flag() {
        return main_flag;
    }

    public void setMain_flag(String main_flag) {
        this.main_flag = main_flag;
    }

    public String getFund_account() {
        return fund_account;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }

    public String getAsset_prop() {
        return asset_prop;
    }

    public void setAsset_prop(String asset_prop) {
        this.asset_prop = asset_prop;
    }
}
