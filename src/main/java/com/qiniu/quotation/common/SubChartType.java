/*
 * Lists the indicator sub-chart kinds, each built with a height of 100 that getHeight returns.
 */
package com.qiniu.quotation.common;

/**
 * 图表类型
 *
 */
public enum SubChartType {

    KDJ(100),
    VOL(100),
    RSI(100),
    BOLL(100),
    MACD(100),;


    private int height = 0;

    SubChartType(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
