/*
 * Wraps past grey-market orders. The data list holds DataBean rows, each a read-only record of one
 * order with prices, quantities, side and status, all kept as strings.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 暗盘历史委托。
 */
public class DarkHistoryEntrust {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String avgPrice;
        private String cumQty;
        private String entrustNo;
        /**
         * The time is text, so ordering rows by time requires parsing by the caller.
         */
        private String entrustTime;
        private String price;
        private String qty;
        /**
         * side and status are raw codes, and statusName is a separate text field; nothing here
         * maps a code to its name or checks that they agree.
         */
        private String side;
        private String status;
        private String statusName;
        private String stockCode;
        private String stockName;

        public String getAvgPrice() {
            return avgPrice;
        }

        public String getCumQty() {
            return cumQty;
        }

        public String getEntrustNo() {
            return entrustNo;
        }

        public String getEntrustTime() {
            return entrustTime;
        }

        public String getPrice() {
            return price;
        }

        public String getQty() {
            return qty;
        }

        public String getSide() {
            return side;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }
    }
}
