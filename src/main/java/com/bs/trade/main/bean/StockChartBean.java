/*
 * Adds chart data to StockBaseBean: a ReWriteTreeSet of points of type T, the previous close and
 * darkTs. The no-argument constructor fills all three, so a new chart starts with a fresh set and
 * the string "0" in each text field rather than null.
 */
package com.bs.trade.main.bean;

import com.qiniu.quotation.utils.ReWriteTreeSet;

public class StockChartBean<T>  extends StockBaseBean{

    private ReWriteTreeSet<T> dataSet;
    private String yesterdayClose;
    private String darkTs;//hs 后五分钟数据TimeSharingBean.isAddFive=Y 开始

    public StockChartBean() {
        super();
        dataSet = new ReWriteTreeSet<>();
        yesterdayClose = "0";
        darkTs = "0";
    }

    public ReWriteTreeSet<T> getDataSet() {
        return dataSet;
    }

    public void setDataSet(ReWriteTreeSet<T> dataSet) {
        this.dataSet = dataSet;
    }

    public String getYesterdayClose() {
        return yesterdayClose;
    }

    public void setYesterdayClose(String yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }

    public String getDarkTs() {
        return darkTs;
    }

    public void setDarkTs(String darkTs) {
        this.darkTs = darkTs;
    }
}
