/*
 * Holds a data list of fund search rows. Each DataBean is read-only, with id, name, latest net
 * value, currency and performance as strings and optionalStatus as an int.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 基金搜索结果。
 */
public class SearchBrowseFundBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String productId;
        private String productName;
        private String latestNav;
        private String currency;
        private String performance;
        /**
         * A primitive int, so a row without the key reads 0; no meaning for each value is defined
         * here.
         */
        private int optionalStatus;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getLatestNav() {
            return latestNav;
        }

        public String getCurrency() {
            return currency;
        }

        public String getPerformance() {
            return performance;
        }

        public int getOptionalStatus() {
            return optionalStatus;
        }
    }
}
