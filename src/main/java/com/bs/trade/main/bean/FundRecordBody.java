/*
 * Holds one list of FundRecord entries, stored and returned as the same reference.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class FundRecordBody {

    private List<FundRecord> list;

    public List<FundRecord> getList() {
        return list;
    }

    public void setList(List<FundRecord> list) {
        this.list = list;
    }
}
