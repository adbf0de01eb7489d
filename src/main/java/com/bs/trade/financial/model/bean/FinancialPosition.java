/*
 * Paged list of position rows, using the same four int counters as the other paged result classes.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FinancialPosition {

    public int pageNo;
    public int dataTotal;
    public int pageSize;
    public int pageTotal;
    public List<DataBean> data;

    public static class DataBean {

        public String orderNo;
        public String fundEnName;
        public String id;
        public String fundChName;
        public String currency;
        public String subscribeTime;
        public String planId;
        public String fundStatus;
        /**
         * Unlike the rest, unitNav, mktVal, positionShare, lastedProfit and accumulateProfit are
         * doubles, so a missing value reads 0.0, not null, and sums carry binary floating-point
         * rounding.
         */
        public double unitNav;
        public double mktVal;
        public String navDate;
        public double positionShare;
        public String fundIconUrl;
        public String fundId;
        public double lastedProfit;
        public String lastedProfitDate;
        public String interestType;
        public String lockUnit;
        public String lockPeriod;
        public double accumulateProfit;
        public String status;
    }
}
