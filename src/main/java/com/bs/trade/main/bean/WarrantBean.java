/*
 * Holds a list of Warrant results and the total count of matches, which is kept as a string, not a
 * number.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 窝轮筛选结果。
 */
public class WarrantBean {

    private List<Warrant> list;
    private String total;

    public List<Warrant> getList() {
        return list;
    }

    /** 符合条件的窝轮总数。 */
    public String getTotal() {
        return total;
    }
}
