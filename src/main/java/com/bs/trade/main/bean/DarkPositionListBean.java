/*
 * Holds a result list of grey-market holdings. Each ResultBean is a read-only row of cost,
 * quantities, market value and income figures, all stored as strings.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 暗盘持仓。
 */
public class DarkPositionListBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String costPrice;
        /**
         * enableQty and sumQty are independent fields, and nothing here checks one against the
         * other.
         */
        private String enableQty;
        /**
         * The income figures arrive ready-made; this class computes nothing from costPrice,
         * stockPrice or the quantities.
         */
        private String incomeBalance;
        private String incomePercent;
        private String marketValue;
        private String stockCode;
        private String stockName;
        private String stockPrice;
        private String sumQty;

        public String getCostPrice() {
            return costPrice;
        }

        public String getEnableQty() {
            return enableQty;
        }

        public String getIncomeBalance() {
            return incomeBalance;
        }

        public String getIncomePercent() {
            return incomePercent;
        }

        public String getMarketValue() {
            return marketValue;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public String getStockPrice() {
            return stockPrice;
        }

        public String getSumQty() {
            return sumQty;
        }
    }
}
