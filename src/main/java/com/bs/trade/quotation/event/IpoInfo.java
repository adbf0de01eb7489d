/*
 * Mutable row object for an IPO list with two uses: a grouping row built by the title or
 * four-argument constructor, and an IPO entry filled in through setters after the no-argument
 * constructor. Offer values such as price, quantity and rates are kept as Strings, with no parsing
 * or validation. Title, date and count have getters but no setters, so only the constructors can
 * supply them. afterHoursChange and volume have getters only.
 */
package com.bs.trade.quotation.event;

/**
 * <p>description：港股展示</p>
 */

public class IpoInfo {

    private String stockName;//IPO查询：股票名称
    private String stockCode;//IPO查询：股票代码

    private String industry;//所属行业
    private String price;//发售价格
    private String number;//发售数量
    private String startTime;//开始时间
    private String endTime;//结束时间
    /**
     * Plain int with no range check; an object built by any constructor holds 0 here until
     * setStatus runs.
     */
    private int status;//状态

    private String subscription;//基本认购费用
    private String marketValue;//基本市值
    private String profit;//赢利
    private String winningRate;//中签率

    private String descLink;//descLink
    private String publicTime;

    public String getSubscription() {
        return subscription;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getWinningRate() {
        return winningRate;
    }

    public void setWinningRate(String winningRate) {
        this.winningRate = winningRate;
    }

    public String getDescLink() {
        return descLink;
    }

    public void setDescLink(String descLink) {
        this.descLink = descLink;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public void setPublicTime(String publicTime) {
        this.publicTime = publicTime;
    }

    /**
     * Leaves every String null and type, status and count at 0; callers fill the IPO fields
     * through setters.
     */
    public IpoInfo() {

    }


    /**
     * Sets only the title, so type keeps its default 0, the header kind, while date stays null and
     * count 0.
     */
    public IpoInfo(String title) {
        this.title = title;
    }

    //0:标题类型；
    //1:展示分组后的数据
    private int type;
    //标题
    private String title;
    //日期
    private String date;
    //集合中内容的数量
    private int count;

    /**
     * Builds a grouping row in one step; type is stored as given with no check that it is 0 or 1,
     * and count is not tied to any list size here.
     */
    public IpoInfo(int type, String title, String date, int count) {
        this.type = type;
        this.title = title;
        this.date = date;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    /**
     * Overrides whatever type a constructor set; any int is accepted.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getTitle() {
        return title;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the count passed to the four-argument constructor, or 0 for the other constructors.
     */
    public int getCount() {
        return count;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    /** 盘后涨跌额 (stock info events) */
    private String afterHoursChange;
    /** 成交量 (stock info events) */
    private String volume;

    public String getAfterHoursChange() {
        return afterHoursChange;
    }

    public String getVolume() {
        return volume;
    }
}
