/*
 * Data holder for a list of dated balance points. Both values stay as strings, so parsing and
 * formatting are left to the code that draws the chart.
 */
package com.bs.trade.mine.model.bean;

import java.util.List;

/**
 * Net-asset trend: one point per day, in the currency asked for.
 */
public class AssetChartsBean {
    private List<ResultBean> result;

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One point: the balance and its initDate, as text.
     */
    public static class ResultBean {
        private String balance;
        private String initDate;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getInitDate() {
            return initDate;
        }

        public void setInitDate(String initDate) {
            this.initDate = initDate;
        }
    }
}
