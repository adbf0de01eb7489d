/*
 * Holds a name, a money type, a month type and a selection flag; the constructor sets all four at
 * once, and the fields stay public so they can be changed later.
 */
package com.bs.trade.financial.model.bean;

public class ProfitRangePopupBean {

    public String name;
    public String moneyType;
    public String monthType;
    public boolean isSelect;

    public ProfitRangePopupBean(String name,String moneyType ,String monthType, boolean isSelect){

        this.name = name;
        this.moneyType =moneyType;
        this.monthType = monthType;
        this.isSelect = isSelect;
    }
}
