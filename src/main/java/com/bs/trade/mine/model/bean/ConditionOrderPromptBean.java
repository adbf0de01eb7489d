/*
 * Carries strings that describe one condition order: stock name, direction, trigger and entrust
 * prices, quantity, available cash and end time. The class adds no formatting or checks of its
 * own.
 */
package com.bs.trade.mine.model.bean;

public class ConditionOrderPromptBean {

    /**
     * assetId is stored and returned unchanged, and nothing in this class ties it to the other
     * fields.
     */
    private String assetId;
    /**
     * The three price and quantity fields are plain strings; this class adds no unit text or
     * number formatting, so callers supply the final text.
     */
    private String touchPriceWithUnitName;   //触发价
    private String entrustPriceWithUnitName;    //委托价
    private String entrustAmountWithUnitName;   //委托数量
    private String cashEnableAmount;      //可用资金
    private String stockName;       //股票名称
    /**
     * orientation is free text, and no set of allowed values is checked here.
     */
    private String orientation;      //买卖方向
    private String endTime;      //有效期

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getTouchPriceWithUnitName() {
        return touchPriceWithUnitName;
    }

    public void setTouchPriceWithUnitName(String touchPriceWithUnitName) {
        this.touchPriceWithUnitName = touchPriceWithUnitName;
    }

    public String getEntrustPriceWithUnitName() {
        return entrustPriceWithUnitName;
    }

    public void setEntrustPriceWithUnitName(String entrustPriceWithUnitName) {
        this.entrustPriceWithUnitName = entrustPriceWithUnitName;
    }

    public String getEntrustAmountWithUnitName() {
        return entrustAmountWithUnitName;
    }

    public void setEntrustAmountWithUnitName(String entrustAmountWithUnitName) {
        this.entrustAmountWithUnitName = entrustAmountWithUnitName;
    }

    public String getCashEnableAmount() {
        return cashEnableAmount;
    }

    public void setCashEnableAmount(String cashEnableAmount) {
        this.cashEnableAmount = cashEnableAmount;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
