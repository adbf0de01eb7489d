/*
 * Carries display values for an order notice: the stock, quantities and prices held as text with
 * unit names, a title, an order type and the market. Callers fill it through setters and read it
 * back through getters. No field is derived from another, so leftAmount is not computed from
 * cashEnableAmount and orderAmount here and must be set by whoever builds the bean.
 */
package com.bs.trade.main.bean;

import com.bs.trade.main.constant.MarketType;

public class EntrustNoticeBean {

    /**
     * Candidate values for type; setType accepts any string, so nothing here keeps type within
     * these three.
     */
    public static final String ORDER_TYPE_SELL = "sell";
    public static final String ORDER_TYPE_BUY = "buy";
    public static final String ORDER_TYPE_REVERT = "revert";

    private String asset;
    private String stockName;
    private String assetId;
    /**
     * The three WithUnitName fields are plain text stored as given; no formatting or unit handling
     * happens in this class.
     */
    private String allAmountWithUnitName;
    private String priceWithUnitName;
    private String title;
    private String type;
    private String sumWithUnitName;
    /**
     * The only non-string field, a MarketType value that stays null until setMarketType is called.
     */
    private MarketType marketType;

    /**
     * Three quantity strings set independently; this class does no arithmetic between them.
     */
    private String cashEnableAmount;
    private String orderAmount;
    private String leftAmount;

    private String fundAccountType;
    private String amountUnitName;
    /**
     * Null until setOutMarketPriceTip is called.
     */
    private String outMarketPriceTip;

    public String getAsset() {
        return asset;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public String getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }


    public String getPriceWithUnitName() {
        return priceWithUnitName;
    }

    public void setPriceWithUnitName(String priceWithUnitName) {
        this.priceWithUnitName = priceWithUnitName;
    }

    public String getAllAmountWithUnitName() {
        return allAmountWithUnitName;
    }

    public void setAllAmountWithUnitName(String allAmountWithUnitName) {
        this.allAmountWithUnitName = allAmountWithUnitName;
    }

    public String getSumWithUnitName() {
        return sumWithUnitName;
    }

    public void setSumWithUnitName(String sumWithUnitName) {
        this.sumWithUnitName = sumWithUnitName;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MarketType getMarketType() {
        return marketType;
    }

    public void setMarketType(MarketType marketType) {
        this.marketType = marketType;
    }

    public String getCashEnableAmount() {
        return cashEnableAmount;
    }

    public void setCashEnableAmount(String cashEnableAmount) {
        this.cashEnableAmount = cashEnableAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getFundAccountType() {
        return fundAccountType;
    }

    public void setFundAccountType(String fundAccountType) {
        this.fundAccountType = fundAccountType;
    }

    public String getAmountUnitName() {
        return amountUnitName;
    }

    public void setAmountUnitName(String amountUnitName) {
        this.amountUnitName = amountUnitName;
    }


    public String getOutMarketPriceTip() {
        return outMarketPriceTip;
    }

    public void setOutMarketPriceTip(String outMarketPriceTip) {
        this.outMarketPriceTip = outMarketPriceTip;
    }
}
