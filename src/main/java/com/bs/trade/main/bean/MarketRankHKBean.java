/*
 * Holds Hong Kong ranking tables, one field per board or list: change-percent rankings, two
 * turnover lists and an ETF list. Each table is a list of rows and each row is a list of strings,
 * so the bean fixes no column layout or numeric type. Getters return the stored list itself and
 * setters keep the given reference, so a caller that edits a list it passed in or got back changes
 * what this bean holds.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class MarketRankHKBean {
    /**
     * The outer list keeps the row order as received. An unset table is null, not empty, so
     * readers must check before iterating.
     */
    private List<List<String>> mainboard_chgpct;  //涨幅榜-主板
    private List<List<String>> warrant_chgpct;    //涨幅榜-窝轮
    private List<List<String>> bluechips_chgpct;  //涨幅榜-恒指
    private List<List<String>> redchips_chgpct;   //涨幅榜-红筹
    private List<List<String>> hkstocks_chgpct;   //涨幅榜-港股
    private List<List<String>> gem_chgpct;        //涨幅榜-创业
    private List<List<String>> cbbc_chgpct;       //涨幅榜-牛熊
    /**
     * Turnover rankings are stored in the same list-of-string-rows form as the change-percent
     * ones, so a single reader can walk either kind.
     */
    private List<List<String>> cbbc_turnover; //牛熊 成交榜
    private List<List<String>> warrant_turnover; //窝轮  成交榜
    private List<List<String>> etf;  //ETF

    public List<List<String>> getEtf() {
        return etf;
    }

    /**
     * Replaces the whole table in one step. Passing null clears it, and earlier rows are not
     * merged.
     */
    public void setEtf(List<List<String>> etf) {
        this.etf = etf;
    }

    public List<List<String>> getWarrant_turnover() {
        return warrant_turnover;
    }

    public void setWarrant_turnover(List<List<String>> warrant_turnover) {
        this.warrant_turnover = warrant_turnover;
    }

    public List<List<String>> getCbbc_turnover() {
        return cbbc_turnover;
    }

    public void setCbbc_turnover(List<List<String>> cbbc_turnover) {
        this.cbbc_turnover = cbbc_turnover;
    }

    public List<List<String>> getCbbc_chgpct() {
        return cbbc_chgpct;
    }

    public void setCbbc_chgpct(List<List<String>> cbbc_chgpct) {
        this.cbbc_chgpct = cbbc_chgpct;
    }

    public List<List<String>> getGem_chgpct() {
        return gem_chgpct;
    }

    public void setGem_chgpct(List<List<String>> gem_chgpct) {
        this.gem_chgpct = gem_chgpct;
    }

    public List<List<String>> getHkstocks_chgpct() {
        return hkstocks_chgpct;
    }

    public void setHkstocks_chgpct(List<List<String>> hkstocks_chgpct) {
        this.hkstocks_chgpct = hkstocks_chgpct;
    }

    public List<List<String>> getRedchips_chgpct() {
        return redchips_chgpct;
    }

    public void setRedchips_chgpct(List<List<String>> redchips_chgpct) {
        this.redchips_chgpct = redchips_chgpct;
    }

    public List<List<String>> getBluechips_chgpct() {
        return bluechips_chgpct;
    }

    public void setBluechips_chgpct(List<List<String>> bluechips_chgpct) {
        this.bluechips_chgpct = bluechips_chgpct;
    }

    public List<List<String>> getMainboard_chgpct() {
        return mainboard_chgpct;
    }

    public void setMainboard_chgpct(List<List<String>> mainboard_chgpct) {
        this.mainboard_chgpct = mainboard_chgpct;
    }

    public List<List<String>> getWarrant_chgpct() {
        return warrant_chgpct;
    }

    public void setWarrant_chgpct(List<List<String>> warrant_chgpct) {
        this.warrant_chgpct = warrant_chgpct;
    }
}
