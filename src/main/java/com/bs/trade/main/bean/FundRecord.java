/*
 * Read-only record of one fund movement. Amounts such as occur_balance and post_balance are
 * strings and money_type is a raw code; this class does no arithmetic or conversion.
 */
package com.bs.trade.main.bean;

/**
 * 资金流水记录。
 */
public class FundRecord {

    private String business_name;
    private String init_date;
    private String locale_remark;
    private String money_type;
    private String occur_balance;
    private String post_balance;

    public String getBusiness_name() {
        return business_name;
    }

    public String getInit_date() {
        return init_date;
    }

    public String getLocale_remark() {
        return locale_remark;
    }

    public String getMoney_type() {
        return money_type;
    }

    public String getOccur_balance() {
        return occur_balance;
    }

    public String getPost_balance() {
        return post_balance;
    }
}
