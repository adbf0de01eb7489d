/*
 * Public-field holder for one picker entry; isSelect marks the chosen entry and starts false with
 * either constructor.
 */
package com.bs.trade.trade.model.bean;

/**
 * One currency in the currency picker.
 */
public class CurrencyPopupBean {
    public String moneyName;
    public String moneyType;
    public boolean isSelect;

    public CurrencyPopupBean() {
    }

    public CurrencyPopupBean(String moneyName, String moneyType) {
        this.moneyName = moneyName;
        this.moneyType = moneyType;
    }
}
