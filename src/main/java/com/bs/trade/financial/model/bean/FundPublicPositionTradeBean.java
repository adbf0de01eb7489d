/*
 * Holds one page of order rows plus paging counters, filled through setters or a JSON mapper. The
 * counters are primitives that default to 0. data and every row field except cancelStatus stay
 * null when the server omits them.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

/**
 * Public-fund order list page (/fund/ifast/order/v3/list); amounts and shares are strings as the server sends them.
 */
public class FundPublicPositionTradeBean {
    private List<DataBean> data;
    private int pageNo;
    private int pageSize;
    /**
     * With pages counted from 1, pageNo 3 and pageSize 20 start at row (3 - 1) * 20 = 40; once
     * pageNo * pageSize reaches dataTotal, no page remains.
     */
    private int dataTotal;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getDataTotal() {
        return dataTotal;
    }

    public void setDataTotal(int dataTotal) {
        this.dataTotal = dataTotal;
    }

    public static class DataBean {
        private String orderNo;
        /**
         * orderType is text here, unlike the Int orderType of the private-fund detail bean, so
         * compare it with String.equals.
         */
        private String orderType;
        private String productId;
        private String productName;
        private String currency;
        /**
         * subscribeAmount, redemptionShare, amount and units are separate text fields; any of them
         * may be null when the server leaves it out, so check before parsing.
         */
        private String subscribeAmount;
        private String redemptionShare;
        private String amount;
        private String units;
        private String dividendType;
        private String tips;
        private String status;
        /**
         * Primitive, so an omitted value reads as false; JavaBean-style mappers reach it as the
         * property cancelStatus through isCancelStatus and setCancelStatus.
         */
        private boolean cancelStatus;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getSubscribeAmount() {
            return subscribeAmount;
        }

        public void setSubscribeAmount(String subscribeAmount) {
            this.subscribeAmount = subscribeAmount;
        }

        public String getRedemptionShare() {
            return redemptionShare;
        }

        public void setRedemptionShare(String redemptionShare) {
            this.redemptionShare = redemptionShare;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getUnits() {
            return units;
        }

        public void setUnits(String units) {
            this.units = units;
        }

        public String getDividendType() {
            return dividendType;
        }

        public void setDividendType(String dividendType) {
            this.dividendType = dividendType;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isCancelStatus() {
            return cancelStatus;
        }

        public void setCancelStatus(boolean cancelStatus) {
            this.cancelStatus = cancelStatus;
        }
    }
}
