/*
 * Collects the series and bounds for a quotation chart: candles, bar data, three string series for
 * ma5, ma10 and ma20, timestamps, and the max price, min price and max turnover as strings. Each
 * list field starts as an empty ArrayList, so its getter returns a non-null list until a setter
 * stores null.
 */
package com.bs.trade.main.bean;

import com.qiniu.quotation.custumview.chartview.viewbeans.BarChartView;
import com.qiniu.quotation.custumview.chartview.viewbeans.CandleChartDrawer;

import java.util.ArrayList;
import java.util.List;

public class KQuotationParams {

    /**
     * Getters return the stored list itself, so callers can add to it in place; setters replace
     * the reference without copying.
     */
    private List<CandleChartDrawer.Candle> candleLineBeanList = new ArrayList<>();
    /**
     * The bounds are strings, not numbers, so code that scales a chart from them must parse them
     * first; they stay null until set.
     */
    private String maxPrice;
    private String minPrice;
    private List<BarChartView.BarData> turnoverList = new ArrayList<>();
    private List<String> ma5List = new ArrayList<>();
    private List<String> ma10List = new ArrayList<>();
    private List<String> ma20List = new ArrayList<>();
    private List<Long> timeMills = new ArrayList<>();
    private String maxTurnover;

    public List<String> getMa5List() {
        return ma5List;
    }

    public void setMa5List(List<String> ma5List) {
        this.ma5List = ma5List;
    }

    public List<String> getMa10List() {
        return ma10List;
    }

    public void setMa10List(List<String> ma10List) {
        this.ma10List = ma10List;
    }

    public List<CandleChartDrawer.Candle> getCandleLineBeanList() {
        return candleLineBeanList;
    }

    public void setCandleLineBeanList(List<CandleChartDrawer.Candle> candleLineBeanList) {
        this.candleLineBeanList = candleLineBeanList;
    }

    public List<String> getMa20List() {
        return ma20List;
    }

    public void setMa20List(List<String> ma20List) {
        this.ma20List = ma20List;
    }

    public List<Long> getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(List<Long> timeMills) {
        this.timeMills = timeMills;
    }


    public List<BarChartView.BarData> getTurnoverList() {
        return turnoverList;
    }

    public void setTurnoverList(List<BarChartView.BarData> turnoverList) {
        this.turnoverList = turnoverList;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxTurnover() {
        return maxTurnover;
    }

    public void setMaxTurnover(String maxTurnover) {
        this.maxTurnover = maxTurnover;
    }

}
