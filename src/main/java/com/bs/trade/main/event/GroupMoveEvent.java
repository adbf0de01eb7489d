/*
 * Carries one drag of a favourite group as a pair of list positions; both are set in the
 * constructor and only read afterwards.
 */
package com.bs.trade.main.event;

/**
 * 自选分组拖动排序：从 fromPosition 移到 toPosition。
 */
public class GroupMoveEvent {

    private int fromPosition;
    private int toPosition;

    public GroupMoveEvent(int fromPosition, int toPosition) {
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    public int getFromPosition() {
        return fromPosition;
    }

    public int getToPosition() {
        return toPosition;
    }
}
