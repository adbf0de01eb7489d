/*
 * Holds one day of time-sharing points plus the previous close as a string. Only the point list
 * can be replaced, through setData; preClose and darkTs are read-only here.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 单日分时：分时点与前收价。
 */
public class TimeSharingApiBean {

    private String preClose;
    private List<TimeSharingBean> data;
    private String darkTs;

    public String getPreClose() {
        return preClose;
    }

    public List<TimeSharingBean> getData() {
        return data;
    }

    public void setData(List<TimeSharingBean> data) {
        this.data = data;
    }

    public String getDarkTs() {
        return darkTs;
    }
}
