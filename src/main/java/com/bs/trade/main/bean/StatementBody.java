/*
 * Holds one page of statement results: a count and the list of StockStatement entries.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 将StatementsAPI 返回的对象中的settlementsList抽离成一个单独的类
 */
public class StatementBody {
    /**
     * The count is a primitive int that reads 0 when unset, and it is set separately from
     * settlement_list, so it need not equal the list's size.
     */
    private int count;
    private List<StockStatement> settlement_list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<StockStatement> getSettlement_list() {
        return settlement_list;
    }

    public void setSettlement_list(List<StockStatement> settlement_list) {
        this.settlement_list = settlement_list;
    }
}
