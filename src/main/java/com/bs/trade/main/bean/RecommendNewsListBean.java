/*
 * Holds a data list of recommended articles, each with a title, a cover link, an original link and
 * a time.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 推荐资讯分页结果。
 */
public class RecommendNewsListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String coverUrl;
        private String origLink;
        /**
         * newsTime is text, so sorting by it requires parsing by the caller.
         */
        private String newsTime;

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getOrigLink() {
            return origLink;
        }

        public String getNewsTime() {
            return newsTime;
        }
    }
}
