package com.bs.trade.ipo.model.bean;

import java.util.ArrayList;

/**
 * 新股列表接口返回体。
 */
public class IpoInfoApiBean {

    private ArrayList<IpoInfoBean> data;

    public ArrayList<IpoInfoBean> getData() {
        return data;
    }
}
