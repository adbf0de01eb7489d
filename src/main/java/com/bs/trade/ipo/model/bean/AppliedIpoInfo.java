package com.bs.trade.ipo.model.bean;

import java.util.List;

/**
 * 我的新股记录接口返回体。
 */
public class AppliedIpoInfo {

    private List<AppliedIpoBean> data;

    public List<AppliedIpoBean> getData() {
        return data;
    }
}
