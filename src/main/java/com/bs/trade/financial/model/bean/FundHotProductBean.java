/*
 * Groups hot products under one classification, with its name, type, priority and copy text; list
 * holds one DataBean per product, with every product value kept as a string.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FundHotProductBean {
    public String classifyName;
    public String customType;
    public List<DataBean> list;
    public int priority;
    public String publicityCopy;

    public static class DataBean {
        public String advertisement;
        public String currency;
        public String fundType;
        public String incomeIndicatorsId;
        public String performance;
        public String period;
        public String productId;
        public String productName;
    }
}
