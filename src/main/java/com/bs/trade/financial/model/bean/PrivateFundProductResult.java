/*
 * Holds one page of private-fund products with total, page count, page number and page size. Each
 * FundDataBean keeps a product's codes, names, risk level, labels, currency, statuses and icon
 * link as strings.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class PrivateFundProductResult {
    public int dataTotal;
    public int pageTotal;
    public int pageNo;
    public int pageSize;
    public List<FundDataBean> data;

    public static class FundDataBean {
        public String fundCode;
        public String fundChName;
        public String fundEnName;
        public String fundId;
        public String riskLvl;
        public String ad;
        public String label;
        public String currency;
        public String applyStatus;
        public String status;
        public String fundIconUrl;
    }
}
