/*
 * A public-field bean for one page of products plus paging counters, read and written directly
 * with no defaults, so lists stay null until filled.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

/**
 * Cash-fund product list (/fund/cash/treasure/product/info/list). Amounts, rates and prices are
 * strings; feePackages hold the subscription fee tiers (items by startAmount) with the fee floor
 * and cap.
 */
public class FundCashListResult {
    public List<DataBean> data;
    /**
     * With pages counted from 1, page 2 of size 20 with dataTotal 45 has shown 40 rows, so one
     * more page follows.
     */
    public int pageNo;
    public int pageSize;
    public int dataTotal;

    public static class DataBean {
        public String productId;
        public String productName;
        public String currency;
        public String incomeDate;
        public String incomeRate;
        public String incomeRateDesc;
        public String latestNavDate;
        public String latestNavPrice;
        public String minimumInvestment;
        public List<FeePackagesBean> feePackages;

        public static class FeePackagesBean {
            public String feeMsg;
            public String minAmount;
            public String maxAmount;
            /**
             * items is null when the server sends no tiers; minAmount and maxAmount are text and
             * must be parsed before comparing.
             */
            public List<ItemsBean> items;

            public static class ItemsBean {
                public String startAmount;
                public String feeRate;
            }
        }
    }
}
