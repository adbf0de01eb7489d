/*
 * Carries a summary of private-fund holdings. result holds one ResultBean per entry, each with a
 * currency, the latest profit and its date, the accumulated profit and the market value.
 * tradingCount is a separate integer stored beside the list and not derived from it. getResult
 * returns the stored list itself rather than a copy, so changes made through it change this bean.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FundPrivateSummaryBean {
    private List<ResultBean> result;
    /**
     * A primitive int, so it reads 0 both when the value was absent and when the count really is
     * zero; the two cases cannot be told apart here.
     */
    private int tradingCount;

    public int getTradingCount() {
        return tradingCount;
    }

    public void setTradingCount(int tradingCount) {
        this.tradingCount = tradingCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * 私人资产summary bean
     */
    public static class ResultBean {
        /**
         * Each entry carries its own currency, so amounts in different entries are in different
         * units; nothing here converts or sums them.
         */
        private String currency;
        private String lastedProfitDate;
        /**
         * Declared double, unlike the string amounts in the public fund beans; an absent value reads
         * as 0, not null.
         */
        private double lastedProfit;
        /**
         * accumulateProfit and mktVal are primitive doubles like lastedProfit, so each defaults to
         * 0.0 when unset.
         */
        private double accumulateProfit;
        private double mktVal;


        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getLastedProfitDate() {
            return lastedProfitDate;
        }

        public void setLastedProfitDate(String lastedProfitDate) {
            this.lastedProfitDate = lastedProfitDate;
        }

        public double getLastedProfit() {
            return lastedProfit;
        }

        public void setLastedProfit(double lastedProfit) {
            this.lastedProfit = lastedProfit;
        }

        public double getAccumulateProfit() {
            return accumulateProfit;
        }

        public void setAccumulateProfit(double accumulateProfit) {
            this.accumulateProfit = accumulateProfit;
        }

        public double getMktVal() {
            return mktVal;
        }

        public void setMktVal(double mktVal) {
            this.mktVal = mktVal;
        }
    }

}
