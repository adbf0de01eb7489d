/*
 * Holds an asset response as three lists of nested beans: summary rows, detailed asset rows and
 * profit-and-loss rows. Every amount, ratio and type field is kept as a String, so any parsing or
 * formatting is left to callers. Each list stays null until its setter runs. All three nested
 * beans carry a moneyType, which is the field a caller can use to match rows across the lists.
 */
package com.bs.trade.mine.model.bean;

import java.util.List;

public class MineAssetResult {

    /**
     * Summary rows; each pairs a moneyType with netAsset, marketValue, enableCurrencyBalance and
     * curFundMktVal.
     */
    private List<AssetSumListBean> assetSumList;
    /**
     * Detailed rows; each splits one moneyType's netAsset into cash, stockAsset, manageAsset and
     * debt, plus percent and fineIntegral.
     */
    private List<AssetListBean> assetList;
    /**
     * Profit-and-loss rows; one ratio string per moneyType.
     */
    private List<ProfitAndLossListBean> profitAndLossList;

    public List<AssetSumListBean> getAssetSumList() {
        return assetSumList;
    }

    public void setAssetSumList(List<AssetSumListBean> assetSumList) {
        this.assetSumList = assetSumList;
    }

    public List<AssetListBean> getAssetList() {
        return assetList;
    }

    public void setAssetList(List<AssetListBean> assetList) {
        this.assetList = assetList;
    }

    public List<ProfitAndLossListBean> getProfitAndLossList() {
        return profitAndLossList;
    }

    public void setProfitAndLossList(List<ProfitAndLossListBean> profitAndLossList) {
        this.profitAndLossList = profitAndLossList;
    }

    /**
     * One profit-and-loss entry; the ratio stays the string it was received as, with no scaling or
     * sign handling here.
     */
    public static class ProfitAndLossListBean {
        private String moneyType;
        private String profitAndLossRatio;

        public String getMoneyType() {
            return moneyType;
        }

        public void setMoneyType(String moneyType) {
            this.moneyType = moneyType;
        }

        public String getProfitAndLossRatio() {
            return profitAndLossRatio;
        }

        public void setProfitAndLossRatio(String profitAndLossRatio) {
            this.profitAndLossRatio = profitAndLossRatio;
        }
    }

    /**
     * One detailed asset entry; nothing here checks that cash, stockAsset, manageAsset and debt
     * add up to netAsset, and percent is left unscaled.
     */
    public static class AssetListBean {
        private String fineIntegral;
        private String moneyType;
        private String netAsset;
        private String percent;
        private String cash;
        private String stockAsset;
        private String manageAsset;
        private String debt;

        public String getFineIntegral() {
            return fineIntegral;
        }

        public void setFineIntegral(String fineIntegral) {
            this.fineIntegral = fineIntegral;
        }

        public String getMoneyType() {
            return moneyType;
        }

        public void setMoneyType(String moneyType) {
            this.moneyType = moneyType;
        }

        public String getNetAsset() {
            return netAsset;
        }

        public void setNetAsset(String netAsset) {
            this.netAsset = netAsset;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getStockAsset() {
            return stockAsset;
        }

        public void setStockAsset(String stockAsset) {
            this.stockAsset = stockAsset;
        }

        public String getManageAsset() {
            return manageAsset;
        }

        public void setManageAsset(String manageAsset) {
            this.manageAsset = manageAsset;
        }

        public String getDebt() {
            return debt;
        }

        public void setDebt(String debt) {
            this.debt = debt;
        }
    }

    /**
     * One summary entry; it shares moneyType and netAsset with AssetListBean but is held in its
     * own list, and the two lists are not linked to each other.
     */
    public static class AssetSumListBean {
        private String moneyType;
        private String netAsset;
        private String marketValue;
        private String enableCurrencyBalance;
        private String curFundMktVal;

        public String getMoneyType() {
            return moneyType;
        }

        public void setMoneyType(String moneyType) {
            this.moneyType = moneyType;
        }

        public String getNetAsset() {
            return netAsset;
        }

        public void setNetAsset(String netAsset) {
            this.netAsset = netAsset;
        }

        public String getMarketValue() {
            return marketValue;
        }

        public void setMarketValue(String marketValue) {
            this.marketValue = marketValue;
        }

        public String getEnableCurrencyBalance() {
            return enableCurrencyBalance;
        }

        public void setEnableCurrencyBalance(String enableCurrencyBalance) {
            this.enableCurrencyBalance = enableCurrencyBalance;
        }

        public String getCurFundMktVal() {
            return curFundMktVal;
        }

        public void setCurFundMktVal(String curFundMktVal) {
            this.curFundMktVal = curFundMktVal;
        }
    }
}
