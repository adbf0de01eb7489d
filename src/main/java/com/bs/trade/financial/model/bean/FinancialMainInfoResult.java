/*
 * Holds two public text fields, userDesc and scaleDesc, with no behaviour.
 */
package com.bs.trade.financial.model.bean;

public class FinancialMainInfoResult {

    public String userDesc;
    public String scaleDesc;
}
