/*
 * Holds one page of the stocks under a subscription product; each row has name, code, currency,
 * applied quantity and amount, return and trade dates, an integer status with a text remark, and
 * profit.
 */
package com.bs.trade.trade.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the stocks an IPO subscription product applied for.
 */
public class IpoStkListBean {
    /**
     * Empty by default, so a page with no rows iterates as empty; a null passed to setData
     * replaces it.
     */
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String stockName;
        private String stockCode;
        private String currency;
        private String applyQty;
        /**
         * Applied amount as text, expressed in the row's own currency field.
         */
        private String applyBalance;
        private String returnDate;
        private String tradeDate;
        /**
         * Numeric status code; statusRemark holds the text that goes with it, and this class does
         * no mapping between the two.
         */
        private int status;
        private String statusRemark;
        /**
         * Profit as text; nothing in this class parses or formats it.
         */
        private String profit;

        public String getStockName() { return stockName; }
        public void setStockName(String stockName) { this.stockName = stockName; }
        public String getStockCode() { return stockCode; }
        public void setStockCode(String stockCode) { this.stockCode = stockCode; }
        public String getCurrency() { return currency; }
        public void setCurrency(String currency) { this.currency = currency; }
        public String getApplyQty() { return applyQty; }
        public void setApplyQty(String applyQty) { this.applyQty = applyQty; }
        public String getApplyBalance() { return applyBalance; }
        public void setApplyBalance(String applyBalance) { this.applyBalance = applyBalance; }
        public String getReturnDate() { return returnDate; }
        public void setReturnDate(String returnDate) { this.returnDate = returnDate; }
        public String getTradeDate() { return tradeDate; }
        public void setTradeDate(String tradeDate) { this.tradeDate = tradeDate; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public String getStatusRemark() { return statusRemark; }
        public void setStatusRemark(String statusRemark) { this.statusRemark = statusRemark; }
        public String getProfit() { return profit; }
        public void setProfit(String profit) { this.profit = profit; }
    }
}
