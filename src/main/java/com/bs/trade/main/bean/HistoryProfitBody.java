/*
 * Pairs a list of HistoryProfit points, each read from a positional array, with one bchAssetName
 * string kept alongside the series.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class HistoryProfitBody {

    private List<HistoryProfit> data;
    private String bchAssetName;

    public List<HistoryProfit> getData() {
        return data;
    }

    public void setData(List<HistoryProfit> data) {
        this.data = data;
    }

    public String getBchAssetName() {
        return bchAssetName;
    }

    public void setBchAssetName(String bchAssetName) {
        this.bchAssetName = bchAssetName;
    }

}
