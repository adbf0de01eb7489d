/*
 * Two-level tree of groups. result holds the top-level entries, and each entry has its own code
 * and a groupList of GroupListBean rows carrying a code, id, name and type. All fields are
 * read-only.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 自选分组树：每个顶层条目（code 1 为系统分组）下挂一组分组。
 */
public class FollowGroupBodyNew {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Because code is an int, an entry without it reads 0 rather than 1.
         */
        private int code;
        private List<GroupListBean> groupList;

        public int getCode() {
            return code;
        }

        public List<GroupListBean> getGroupList() {
            return groupList;
        }

        public static class GroupListBean {
            /**
             * Each group also has its own code, separate from its parent entry's code.
             */
            private int code;
            private int groupId;
            private String groupName;
            private int groupType;

            public int getCode() {
                return code;
            }

            public int getGroupId() {
                return groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public int getGroupType() {
                return groupType;
            }
        }
    }
}
