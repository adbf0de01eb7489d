/*
 * Wraps a list of dated rate entries. data is null until set, not empty, so callers check it
 * before iterating. Each DataBean pairs an incomeDate with an incomeRate, both kept as the
 * server's text.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

/**
 * Cash-fund seven-day annualised income rates by date.
 */
public class FundCashIncomeForSevenDaysListResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String incomeDate;
        private String incomeRate;

        public String getIncomeDate() {
            return incomeDate;
        }

        public void setIncomeDate(String incomeDate) {
            this.incomeDate = incomeDate;
        }

        public String getIncomeRate() {
            return incomeRate;
        }

        public void setIncomeRate(String incomeRate) {
            this.incomeRate = incomeRate;
        }
    }
}
