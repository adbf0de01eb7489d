/*
 * Carries one usableBalance value as a string, exposed through a plain getter and setter.
 */
package com.bs.trade.financial.model.bean;

public class FinancialUnitsBean {

    private String usableBalance;

    public String getUsableBalance() {
        return usableBalance;
    }

    public void setUsableBalance(String usableBalance) {
        this.usableBalance = usableBalance;
    }
}
