/*
 * Holds a list of PositionRevenue entries under profitDetailList. The setter stores the given list
 * directly, and the getter returns that same list without copying it.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class PositionRevenueBody {

    private List<PositionRevenue> profitDetailList;

    public List<PositionRevenue> getProfitDetailList() {
        return profitDetailList;
    }

    public void setProfitDetailList(List<PositionRevenue> profitDetailList) {
        this.profitDetailList = profitDetailList;
    }
}
