/*
 * Holds one page of orders with three counters that are set independently of the list, so nothing
 * here keeps all_count equal to the list size or to the other two counts.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class OrderBody {
    private List<Order> list;
    private int undeal_count;
    private int deal_cancel_count;
    private int all_count;

    public List<Order> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list show through
     * getList.
     */
    public void setList(List<Order> list) {
        this.list = list;
    }

    public int getUndeal_count() {
        return undeal_count;
    }

    public void setUndeal_count(int undeal_count) {
        this.undeal_count = undeal_count;
    }

    public int getDeal_cancel_count() {
        return deal_cancel_count;
    }

    public void setDeal_cancel_count(int deal_cancel_count) {
        this.deal_cancel_count = deal_cancel_count;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }
}
