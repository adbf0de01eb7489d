/*
 * Wraps a list of Position entries; the getter returns the list itself, which is null when absent.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 持仓列表。
 */
public class PositionBody {

    private List<Position> list;

    public List<Position> getList() {
        return list;
    }
}
