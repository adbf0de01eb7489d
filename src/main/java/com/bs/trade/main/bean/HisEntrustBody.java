/*
 * Holds one list of HisEntrust entries, stored and returned as the same reference.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class HisEntrustBody {

    private List<HisEntrust> list;

    public List<HisEntrust> getList() {
        return list;
    }

    public void setList(List<HisEntrust> list) {
        this.list = list;
    }
}
