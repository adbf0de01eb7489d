/*
 * Holds one list of FundInfoBean entries; the setter stores the given reference without copying.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class FundInfoListBean {

    private List<FundInfoBean> list;

    public List<FundInfoBean> getList() {
        return list;
    }

    public void setList(List<FundInfoBean> list) {
        this.list = list;
    }

}
