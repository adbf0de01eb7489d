/*
 * Holds US ranking tables in the same shape as the Hong Kong ranking bean: change-percent lists
 * for exchanges and stock groups plus an ETF list, each a list of rows of strings. Fields start
 * null, and the accessors pass list references through unchanged, without copies or checks.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class MarketRankUSBean {
    private List<List<String>> nasdaq_chgpct;   //涨幅榜-纳斯达克
    private List<List<String>> newyork_chgpct;  //涨幅榜-纽交所
    private List<List<String>> starstk_chgpct;  //涨幅榜-明星股
    /**
     * Named the same as the ETF field in the Hong Kong bean, so code that reads both markets can
     * make a matching getEtf call on each.
     */
    private List<List<String>> etf;  //ETF
    private List<List<String>> chinastk_chgpct; //涨幅榜-中国股
    private List<List<String>> america_chgpct; //涨幅榜-美股

    public List<List<String>> getEtf() {
        return etf;
    }

    public void setEtf(List<List<String>> etf) {
        this.etf = etf;
    }

    public List<List<String>> getStarstk_chgpct() {
        return starstk_chgpct;
    }

    public void setStarstk_chgpct(List<List<String>> starstk_chgpct) {
        this.starstk_chgpct = starstk_chgpct;
    }

    public List<List<String>> getChinastk_chgpct() {
        return chinastk_chgpct;
    }

    public void setChinastk_chgpct(List<List<String>> chinastk_chgpct) {
        this.chinastk_chgpct = chinastk_chgpct;
    }

    public List<List<String>> getNewyork_chgpct() {
        return newyork_chgpct;
    }

    public void setNewyork_chgpct(List<List<String>> newyork_chgpct) {
        this.newyork_chgpct = newyork_chgpct;
    }

    public List<List<String>> getNasdaq_chgpct() {
        return nasdaq_chgpct;
    }

    public void setNasdaq_chgpct(List<List<String>> nasdaq_chgpct) {
        this.nasdaq_chgpct = nasdaq_chgpct;
    }

    public List<List<String>> getAmerica_chgpct() {
        return america_chgpct;
    }

    public void setAmerica_chgpct(List<List<String>> america_chgpct) {
        this.america_chgpct = america_chgpct;
    }
}
