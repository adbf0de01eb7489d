package com.bs.trade.ipo.model.bean;

import java.util.ArrayList;

/**
 * 今日上市的股票代码。
 */
public class TodayGoPublicStockBean {

    private ArrayList<String> result;

    public ArrayList<String> getResult() {
        return result;
    }
}
