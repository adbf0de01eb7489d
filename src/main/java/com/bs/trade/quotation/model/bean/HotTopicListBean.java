/*
 * Holds the hot-topic rows as ResultBean entries, each a stock code and a name. result starts as
 * an empty ArrayList, so getResult returns a list, not null, unless setResult is given null.
 */
package com.bs.trade.quotation.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>description：热门话题列表</p>
 */

public class HotTopicListBean {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * A plain code and name pair; either stays null until set.
     */
    public static class ResultBean {
        private String stockCode;
        private String stockName;

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }
    }
}
