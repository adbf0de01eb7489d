/*
 * Wraps a list of FollowGroup entries, null until set and returned as stored.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class FollowGroupBody {
    private List<FollowGroup> list;

    public List<FollowGroup> getList() {
        return list;
    }

    public void setList(List<FollowGroup> list) {
        this.list = list;
    }
}
