/*
 * Paged result: four int counters for page number, page size, item total and page total, plus a
 * list of DataBean rows whose fields are all public strings.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FinancialBonus {
    /**
     * The int counters read 0 when never assigned; nothing here checks pageNo against pageTotal.
     */
    public int pageNo;
    public int pageSize;
    public int dataTotal;
    public int pageTotal;
    public List<DataBean> data;

    public static class DataBean {

        public String subscribeTime;
        public String interestAmount;
        public String lockPeriod;
        public String id;
        public String planId;
        public String interestDate;
        public String fundEnName;
        public String fundChName;
        public String interestType;
        public String positionShare;
        public String lockUnit;
        public String fundIconUrl;
        public String fundId;
        public String currency;
        public String positionId;
    }
}
