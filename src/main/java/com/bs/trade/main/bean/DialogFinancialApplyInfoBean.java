/*
 * Flat set of public string fields read and written directly by callers; with no accessors,
 * defaults or checks, every field left unset is null.
 */
package com.bs.trade.main.bean;

public class DialogFinancialApplyInfoBean {
    public String label;
    public String reservationAmount;
    public String applyType;
    public String fundPublicDueMoney;
    public String subscribeAmount;
    public String discountAmount;
    public String feeAmount;
    public String moneyName;
    public String fundEnName;
    public String lockPeriod;
    public String lockUnit;
    public String interestType;
    public String dividendWay;
    public String fundChName;
}
