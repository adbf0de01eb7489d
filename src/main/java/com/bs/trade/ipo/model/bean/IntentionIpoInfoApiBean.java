package com.bs.trade.ipo.model.bean;

import java.util.List;

/**
 * 融资意向新股列表接口返回体。
 */
public class IntentionIpoInfoApiBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String stockCode;
        private String stockName;

        public String getStockCode() { return stockCode; }
        public String getStockName() { return stockName; }
    }
}
