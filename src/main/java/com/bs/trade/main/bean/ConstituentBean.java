/*
 * Wraps a list of StkBean entries; the getter returns the list itself, which is null when absent.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 成分股列表。
 */
public class ConstituentBean {

    private List<StkBean> list;

    public List<StkBean> getList() {
        return list;
    }
}
