/*
 * Holds a data list of notices, each with an int type and text content.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 公告列表；type 1 为新股认购限制公告。
 */
public class NoticeInfoListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A notice without a type reads 0, not 1.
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
