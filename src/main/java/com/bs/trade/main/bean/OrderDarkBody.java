/*
 * Wraps a list of OrderDarkResultBean items; getResult returns the stored list itself, null until
 * set.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class OrderDarkBody {

    private List<OrderDarkResultBean> result;

    public List<OrderDarkResultBean> getResult() {
        return result;
    }

    public void setResult(List<OrderDarkResultBean> result) {
        this.result = result;
    }
}
