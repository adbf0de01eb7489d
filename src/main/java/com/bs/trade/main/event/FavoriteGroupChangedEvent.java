/*
 * Immutable message from the H5 page to the local favourite group list: a raw action code plus the
 * name and id of the group it applies to, all set once in the constructor and only read
 * afterwards.
 */
package com.bs.trade.main.event;

/**
 * H5 增删自选分组后同步本地分组列表：action "0" 删除，"1" 添加。
 */
public class FavoriteGroupChangedEvent {

    private String action;
    private String groupName;
    private String groupId;

    public FavoriteGroupChangedEvent(String action, String groupName, String groupId) {
        this.action = action;
        this.groupName = groupName;
        this.groupId = groupId;
    }

    public String getAction() {
        return action;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupId() {
        return groupId;
    }
}
