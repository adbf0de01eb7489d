/*
 * Wraps the StockRecord list taken from a trade-record reply; the list is null until it is set.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * 将TradeRecordAPI 返回的对象中的List抽离成一个单独的类
 */
public class StockRecordBody {
    private List<StockRecord> list;

    public List<StockRecord> getList() {
        return list;
    }

    public void setList(List<StockRecord> list) {
        this.list = list;
    }
}
