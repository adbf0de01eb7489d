package com.bs.trade.main.bean;

import java.util.List;

/**
 * 窝轮筛选结果。
 */
public class WarrantBean {

    private List<Warrant> list;

    public List<Warrant> getList() {
        return list;
    }
}
