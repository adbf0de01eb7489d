/*
 * A mutable bean for one page of positions and its paging counters. data stays null until set. The
 * counters default to zero, so a missing dataTotal reads as 0, not as unknown.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

/**
 * Public-fund position list page (/fund/ifast/position/list).
 */
public class FundPublicPosition {
    private List<DataBean> data;
    private int pageNo;
    private int pageSize;
    /**
     * Page count is a ceiling division: 45 rows at 20 per page gives (45 + 20 - 1) / 20 = 3 pages.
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
        private String productId;
        private String productName;
        private String currency;
        /**
         * mktVal and accumulateProfit are text, so totals across rows need parsing first, and
         * "1.5" + "2" as strings gives "1.52"; null or empty text makes BigDecimal and Double
         * parsers throw.
         */
        private String mktVal;
        private String accumulateProfit;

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

        public String getMktVal() {
            return mktVal;
        }

        public void setMktVal(String mktVal) {
            this.mktVal = mktVal;
        }

        public String getAccumulateProfit() {
            return accumulateProfit;
        }

        public void setAccumulateProfit(String accumulateProfit) {
            this.accumulateProfit = accumulateProfit;
        }
    }
}
