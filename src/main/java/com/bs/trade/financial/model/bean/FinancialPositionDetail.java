/*
 * Serializable snapshot of one position that keeps as strings the values FinancialPosition holds
 * as doubles.
 */
package com.bs.trade.financial.model.bean;

import java.io.Serializable;

public class FinancialPositionDetail implements Serializable {

    public String id;
    public String planId;
    public String fundId;
    public String fundStatus;
    public String unitNav;
    public String mktVal;
    public String navDate;
    public String fundCode;
    public String subscribeTime;
    public String currency;
    public String minOpeningAmount;
    public String minPositionAmount;
    public String lastedProfit;
    public String lastedProfitDate;
    public String accumulateProfit;
    public String closedEndDate;
    public String fundEnName;
    public String fundChName;
    public String fundIconUrl;
    public String interestType;
    public String lockUnit;
    public String lockPeriod;
    public String availableShare;
    public String frozenShare;
    public String minOpeningShare;
    public String maxOpeningShare;
    /**
     * The only primitive field: it reads false when unset, while every other field is a String
     * left null.
     */
    public boolean lockStatus;
}
