/*
 * Adds warrant details to the inherited EntrustNoticeBean data: warrant type, last trading day,
 * underlying stock name, and the underlying's current and call prices. All are kept as plain
 * strings.
 */
package com.bs.trade.main.bean;

public class WarrantEntrustNoticeBean extends EntrustNoticeBean {

    private String warrantType;//牛熊证类型
    private String lastTradeDay;//最后交易日
    private String stockCurrentPrice;//正股现价
    private String stockReturnPrice;//正股收回价
    private String mainStockName;//正股名字

    /**
     * None of these accessors converts or validates its value, so date and price formats are up to
     * whoever fills the bean.
     */
    public String getWarrantType() {
        return warrantType;
    }

    public void setWarrantType(String warrantType) {
        this.warrantType = warrantType;
    }

    public String getLastTradeDay() {
        return lastTradeDay;
    }

    public void setLastTradeDay(String lastTradeDay) {
        this.lastTradeDay = lastTradeDay;
    }

    public String getStockCurrentPrice() {
        return stockCurrentPrice;
    }

    public void setStockCurrentPrice(String stockCurrentPrice) {
        this.stockCurrentPrice = stockCurrentPrice;
    }

    public String getStockReturnPrice() {
        return stockReturnPrice;
    }

    public void setStockReturnPrice(String stockReturnPrice) {
        this.stockReturnPrice = stockReturnPrice;
    }

    public String getMainStockName() {
        return mainStockName;
    }

    public void setMainStockName(String mainStockName) {
        this.mainStockName = mainStockName;
    }
}
