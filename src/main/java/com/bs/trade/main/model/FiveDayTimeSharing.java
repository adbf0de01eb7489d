package com.bs.trade.main.model;

import com.bs.trade.main.bean.TimeSharingBean;

import java.util.List;

/**
 * 五日分时：五个交易日的分时点与前收价。
 */
public class FiveDayTimeSharing {

    private String preClose;
    private List<TimeSharingBean> data;

    public String getPreClose() {
        return preClose;
    }

    public List<TimeSharingBean> getData() {
        return data;
    }
}
