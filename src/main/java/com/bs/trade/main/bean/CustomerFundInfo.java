/*
 * Groups a customer's fund data into four lists: per-currency balances, per-currency profit and
 * loss, summed figures and positions. Getters return the stored list itself, so changing a
 * returned list changes this object, and each field stays null until its setter runs.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class CustomerFundInfo {
    //根据币种分组，内含FundInfoBean
    private List<FundInfoBean> currencyFundInfoList;
    //根据币种分组, 内含CurrentPlBean
    private List<CurrentPlBean> profitAndLossList;
    /**
     * Set separately; nothing here builds it from the per-currency lists.
     */
    private List<AllFundInfoBean> sumFundInfoList;
    private List<Position> positionsList;

    public List<AllFundInfoBean> getSumFundInfoList() {
        return sumFundInfoList;
    }

    public void setSumFundInfoList(List<AllFundInfoBean> sumFundInfoList) {
        this.sumFundInfoList = sumFundInfoList;
    }

    public List<FundInfoBean> getCurrencyFundInfoList() {
        return currencyFundInfoList;
    }

    public void setCurrencyFundInfoList(List<FundInfoBean> currencyFundInfoList) {
        this.currencyFundInfoList = currencyFundInfoList;
    }

    public List<CurrentPlBean> getProfitAndLossList() {
        return profitAndLossList;
    }

    public void setProfitAndLossList(List<CurrentPlBean> profitAndLossList) {
        this.profitAndLossList = profitAndLossList;
    }

    public List<Position> getPositionsList() {
        return positionsList;
    }

    public void setPositionsList(List<Position> positionsList) {
        this.positionsList = positionsList;
    }
}
