/*
 * Holds one page of condition-order history as plain data. The outer object only wraps the list.
 * Each DataBean carries one order's values exactly as they were set, with no parsing, checks or
 * derived values. The entrust part of a row reuses ConditionOrderDetail's nested type, so a
 * history row and a detail share that shape.
 */
package com.bs.trade.mine.model.bean;

import java.util.List;

/** A page of condition-order history (conditionalOrder/hisList). */
public class ConditionOrderHistoryData {
    /**
     * Rows of the page in the order they were set. The list is null until set, and nothing here
     * swaps a missing list for an empty one, so callers must check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One history row. Every value is a String, prices, quantities and times included, so no
     * number or date format is checked here. A caller that computes with them must parse them and
     * handle blank or malformed text itself.
     */
    public static class DataBean {
        private String orderNo;
        private String stockCode;
        private String stockName;
        /**
         * Status and type are free text; this class enforces no set of allowed values.
         */
        private String conditionalOrderStatus;
        private String conditionalOrderType;
        private String triggerPrice;
        private String triggerTime;
        private String closeTime;
        private String expiredDate;
        /**
         * entrustPriceType, entrustPriceLvl and entrustPrice are independent strings, and nothing
         * here checks that they agree with each other.
         */
        private String entrustPriceType;
        private String entrustPriceLvl;
        private String entrustPrice;
        private String entrustQty;
        /**
         * Typed as ConditionOrderDetail.EntrustInfoBean, so any change to that nested class also
         * changes this row's shape. The field is null when never set.
         */
        private ConditionOrderDetail.EntrustInfoBean entrustInfo;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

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

        public String getConditionalOrderStatus() {
            return conditionalOrderStatus;
        }

        public void setConditionalOrderStatus(String conditionalOrderStatus) {
            this.conditionalOrderStatus = conditionalOrderStatus;
        }

        public String getConditionalOrderType() {
            return conditionalOrderType;
        }

        public void setConditionalOrderType(String conditionalOrderType) {
            this.conditionalOrderType = conditionalOrderType;
        }

        public String getTriggerPrice() {
            return triggerPrice;
        }

        public void setTriggerPrice(String triggerPrice) {
            this.triggerPrice = triggerPrice;
        }

        public String getTriggerTime() {
            return triggerTime;
        }

        public void setTriggerTime(String triggerTime) {
            this.triggerTime = triggerTime;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public String getExpiredDate() {
            return expiredDate;
        }

        public void setExpiredDate(String expiredDate) {
            this.expiredDate = expiredDate;
        }

        public String getEntrustPriceType() {
            return entrustPriceType;
        }

        public void setEntrustPriceType(String entrustPriceType) {
            this.entrustPriceType = entrustPriceType;
        }

        public String getEntrustPriceLvl() {
            return entrustPriceLvl;
        }

        public void setEntrustPriceLvl(String entrustPriceLvl) {
            this.entrustPriceLvl = entrustPriceLvl;
        }

        public String getEntrustPrice() {
            return entrustPrice;
        }

        public void setEntrustPrice(String entrustPrice) {
            this.entrustPrice = entrustPrice;
        }

        public String getEntrustQty() {
            return entrustQty;
        }

        public void setEntrustQty(String entrustQty) {
            this.entrustQty = entrustQty;
        }

        public ConditionOrderDetail.EntrustInfoBean getEntrustInfo() {
            return entrustInfo;
        }

        /**
         * Stores the given reference, not a copy, so later changes to the passed object show
         * through this row.
         */
        public void setEntrustInfo(ConditionOrderDetail.EntrustInfoBean entrustInfo) {
            this.entrustInfo = entrustInfo;
        }
    }
}
