/*
 * Pairs a list of follow groups with the selected one; both references are stored as passed, so
 * later changes to the list show through, and the selection is not checked against the list.
 */
package com.bs.trade.main.event;

import com.bs.trade.main.bean.FollowGroup;

import java.util.List;

public class FollowGroupState {

    private List<FollowGroup> groups;
    private FollowGroup selectedGroup;

    public FollowGroupState(List<FollowGroup> groups, FollowGroup selectedGroup) {
        this.groups = groups;
        this.selectedGroup = selectedGroup;
    }

    public List<FollowGroup> getGroups() {
        return groups;
    }

    public FollowGroup getSelectedGroup() {
        return selectedGroup;
    }
}
