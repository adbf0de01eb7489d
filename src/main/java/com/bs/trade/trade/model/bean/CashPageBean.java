/*
 * Pairs one currency's fund info with an available-balance string for display; both are fixed at
 * construction because the class has no setters.
 */
package com.bs.trade.trade.model.bean;

/**
 * One row of the cash page: a currency's fund info and the available balance shown for it.
 */
public class CashPageBean {
    private AssetBean.CurrencyFundInfosBean currencyFundInfosBean;
    /**
     * Supplied by the caller rather than derived from the fund info, so this shown balance is
     * independent of that bean's contents.
     */
    private String enableCurrencyBalance;

    public CashPageBean(AssetBean.CurrencyFundInfosBean currencyFundInfosBean, String enableCurrencyBalance) {
        this.currencyFundInfosBean = currencyFundInfosBean;
        this.enableCurrencyBalance = enableCurrencyBalance;
    }

    public AssetBean.CurrencyFundInfosBean getCurrencyFundInfosBean() {
        return currencyFundInfosBean;
    }

    public String getEnableCurrencyBalance() {
        return enableCurrencyBalance;
    }
}
