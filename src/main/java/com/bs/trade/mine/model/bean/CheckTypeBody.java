/*
 * Wraps a list of CheckTypeBean items; the list is null until set and is stored without copying.
 */
package com.bs.trade.mine.model.bean;

import java.util.List;

public class CheckTypeBody {
    private List<CheckTypeBean> list;

    public List<CheckTypeBean> getList() {
        return list;
    }

    public void setList(List<CheckTypeBean> list) {
        this.list = list;
    }
}
