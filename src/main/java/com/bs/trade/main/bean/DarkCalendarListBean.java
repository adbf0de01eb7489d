/*
 * Holds a result list of calendar rows, each giving a stock code, a name and a grey trading date
 * as text.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 暗盘日历：各新股的暗盘交易日。
 */
public class DarkCalendarListBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One read-only row; a missing key leaves its field null, and the date needs parsing before
     * any comparison.
     */
    public static class ResultBean {
        private String stockCode;
        private String stockName;
        private String greyTrdDate;

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public String getGreyTrdDate() {
            return greyTrdDate;
        }
    }
}
