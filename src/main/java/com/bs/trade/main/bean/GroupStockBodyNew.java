/*
 * Holds the group's asset ids as a plain list of strings, returned directly.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 分组内自选股的 assetId 列表。
 */
public class GroupStockBodyNew {

    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
