/*
 * Holds a result list of groups, each with only an int id and a name.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 自选分组列表（不含标题行）。
 */
public class SelfGroupListNoTitle {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * groupId reads 0 when the key is absent.
         */
        private int groupId;
        private String groupName;

        public int getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }
    }
}
