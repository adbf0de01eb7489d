/*
 * Holds a list of the user's past IPO subscription products, each with id, name, end date, summed
 * performance and a description, all as text.
 */
package com.bs.trade.trade.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The IPO subscription products the user took part in before.
 */
public class IpoHistoryProductInfoBean {
    /**
     * Starts as an empty list, so when nothing sets it the getter returns no products rather than
     * null; setResult can still replace it with null.
     */
    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One past product; every field is a string as received, so the end date and performance must
     * be parsed before they are compared or used in arithmetic.
     */
    public static class ResultBean {
        private String productId;
        private String productName;
        private String endDate;
        private String sumPerformance;
        private String describe;

        public String getProductId() { return productId; }
        public void setProductId(String productId) { this.productId = productId; }
        public String getProductName() { return productName; }
        public void setProductName(String productName) { this.productName = productName; }
        public String getEndDate() { return endDate; }
        public void setEndDate(String endDate) { this.endDate = endDate; }
        public String getSumPerformance() { return sumPerformance; }
        public void setSumPerformance(String sumPerformance) { this.sumPerformance = sumPerformance; }
        public String getDescribe() { return describe; }
        public void setDescribe(String describe) { this.describe = describe; }
    }
}
