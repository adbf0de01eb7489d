/*
 * Holds one page of realised profit per stock, one row per stock with its code, name and profit.
 */
package com.bs.trade.trade.model.bean;

import java.util.List;

/**
 * Realised profit per stock (/security/assets/statistics/stockProfitList), one page.
 */
public class StockProfitListBean {
    /**
     * Has no default value, so it stays null when never set; check for null before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String stockCode;
        private String stockName;
        /**
         * Unlike the text amounts in the other beans, profit is a double, so it can be summed or
         * compared directly; it reads as 0.0 when unset.
         */
        private double profit;

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public double getProfit() {
            return profit;
        }

        public void setProfit(double profit) {
            this.profit = profit;
        }
    }
}
