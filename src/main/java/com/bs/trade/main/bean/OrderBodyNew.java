/*
 * Holds a list of trade rows, each with a side, price and amount as strings and a long time stamp.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 成交记录（买卖点）。
 */
public class OrderBodyNew {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String entrustBs;
        private String businessPrice;
        private String businessAmount;
        /**
         * A primitive long, so a row without the key reads 0; this class does not fix the unit.
         */
        private long logTimeStamp;

        public String getEntrustBs() {
            return entrustBs;
        }

        public String getBusinessPrice() {
            return businessPrice;
        }

        public String getBusinessAmount() {
            return businessAmount;
        }

        public long getLogTimeStamp() {
            return logTimeStamp;
        }
    }
}
