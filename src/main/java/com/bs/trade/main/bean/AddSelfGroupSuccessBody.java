/*
 * Holds the id of a newly created group, read through a single getter, and is null when the key is
 * absent.
 */
package com.bs.trade.main.bean;

/**
 * 新建自选分组成功后返回的分组 id。
 */
public class AddSelfGroupSuccessBody {

    private String groupId;

    public String getGroupId() {
        return groupId;
    }
}
