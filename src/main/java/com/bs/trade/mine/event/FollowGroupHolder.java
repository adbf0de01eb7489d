/*
 * Immutable event object wrapping one FollowGroup, which is null if null was passed.
 */
package com.bs.trade.mine.event;

import com.bs.trade.main.bean.FollowGroup;

public class FollowGroupHolder {
    private FollowGroup group;

    public FollowGroupHolder(FollowGroup group) {
        this.group = group;
    }

    public FollowGroup getGroup() {
        return group;
    }
}
