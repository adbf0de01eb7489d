/*
 * Holds a result list of hints, each with a type code and a content string.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 用户提示数据（按类型），已读后以 type 上报。
 */
public class MinePageHintBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * A primitive int, so a hint without a type reads 0.
         */
        private int type;
        private String content;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
