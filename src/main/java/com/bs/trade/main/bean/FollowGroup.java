/*
 * Mutable, serializable group record with an id, a name, a source flag and a type, each with a
 * getter and a setter.
 */
package com.bs.trade.main.bean;

import java.io.Serializable;

/**
 * 自选分组。flag 为分组来源（1 系统分组，3 本地新增），groupType 1 全部、2 港股、3 美股、4 基金。
 */
public class FollowGroup implements Serializable {

    private int group_id;
    private String group_name;
    /**
     * Unset int fields default to 0, which matches none of the documented flag or groupType codes,
     * so an unset group can be told apart.
     */
    private int flag;
    private int groupType;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
