/*
 * Carries one public-fund position. The top-level fields give the NAV and its date, the profit
 * figures, the market value, the product identity, the currency and the share counts, all as
 * unparsed strings. items breaks the shares down by dividendType, and each ItemsBean repeats the
 * available and frozen share pair. Both classes implement Serializable. Nothing here checks that
 * the item shares add up to the top-level shares.
 */
package com.bs.trade.financial.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * description:  公募 持仓详情
 */
public class FundPublicPositionDetail implements Serializable {
    private String navDate;//日期
    private String unitNav;//基金单位净值
    private String accumulateProfit;//累积收益
    private String latestProfit;//最新收益
    private String latestProfitDate;//最新收益日期
    private String mktVal;//持仓基金市值
    private String productName;//基金名称   FUND NAME
    private String productId;//基金代码   FUND CODE
    private String availableShare;//可用份额
    private String frozenShare;//冻结份额
    private String currency;//基金交易币种
    /**
     * Both minimums are unparsed strings and are not compared with availableShare or frozenShare
     * here.
     */
    private String minimumHoldingUnits;
    private String minimumRedemptionUnits;

    public String getMinimumRedemptionUnits() {
        return minimumRedemptionUnits;
    }

    public void setMinimumRedemptionUnits(String minimumRedemptionUnits) {
        this.minimumRedemptionUnits = minimumRedemptionUnits;
    }

    public String getMinimumHoldingUnits() {
        return minimumHoldingUnits;
    }

    public void setMinimumHoldingUnits(String minimumHoldingUnits) {
        this.minimumHoldingUnits = minimumHoldingUnits;
    }

    public String getAvailableShare() {
        return availableShare;
    }

    public void setAvailableShare(String availableShare) {
        this.availableShare = availableShare;
    }

    public String getFrozenShare() {
        return frozenShare;
    }

    public void setFrozenShare(String frozenShare) {
        this.frozenShare = frozenShare;
    }

    /**
     * May be null when absent. getItems returns the stored list itself, so edits made through it
     * change this object.
     */
    private List<ItemsBean> items;

    public String getAccumulateProfit() {
        return accumulateProfit;
    }

    public void setAccumulateProfit(String accumulateProfit) {
        this.accumulateProfit = accumulateProfit;
    }

    public String getLatestProfit() {
        return latestProfit;
    }

    public void setLatestProfit(String latestProfit) {
        this.latestProfit = latestProfit;
    }

    public String getLatestProfitDate() {
        return latestProfitDate;
    }

    public void setLatestProfitDate(String latestProfitDate) {
        this.latestProfitDate = latestProfitDate;
    }

    public String getNavDate() {
        return navDate;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public String getUnitNav() {
        return unitNav;
    }

    public void setUnitNav(String unitNav) {
        this.unitNav = unitNav;
    }

    public String getMktVal() {
        return mktVal;
    }

    public void setMktVal(String mktVal) {
        this.mktVal = mktVal;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Implements Serializable as well, because serializing the outer object also writes each
     * element of items; an element that is not serializable would make Java serialization fail.
     */
    public static class ItemsBean implements Serializable{
        /**
         * Identifies which breakdown row this is; entries that share a dividendType are not merged
         * here.
         */
        private String dividendType;
        private String availableShare;//可用份额
        private String frozenShare;//冻结份额

        public String getDividendType() {
            return dividendType;
        }

        public void setDividendType(String dividendType) {
            this.dividendType = dividendType;
        }

        public String getAvailableShare() {
            return availableShare;
        }

        public void setAvailableShare(String availableShare) {
            this.availableShare = availableShare;
        }

        public String getFrozenShare() {
            return frozenShare;
        }

        public void setFrozenShare(String frozenShare) {
            this.frozenShare = frozenShare;
        }
    }
}
