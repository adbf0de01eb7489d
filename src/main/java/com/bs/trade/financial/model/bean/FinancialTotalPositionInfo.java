/*
 * Five public strings: a currency with its profit, market value and date fields, and no
 * arithmetic.
 */
package com.bs.trade.financial.model.bean;

public class FinancialTotalPositionInfo {
    public String currency;
    public String accumulateProfit;
    public String mktVal;
    public String lastedProfit;
    public String lastedProfitDate;
}
