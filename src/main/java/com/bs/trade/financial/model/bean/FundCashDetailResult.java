/*
 * Product detail record kept in private fields behind getters and setters, plus a nested fee
 * schedule. Scalar values are strings except the one boolean, enable, so dates, prices, rates and
 * charges all stay text. FeePackagesBean groups fee tiers per package with an int tradeType beside
 * its text description, and each ItemsBean pairs a startAmount with a feeRate. No method checks,
 * sorts or copies anything, so tier order and ranges stay as they were set.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FundCashDetailResult {

    /**
     * Each private field has a matching getter and setter; none of the setters validate input, so
     * an empty or null string is stored as given.
     */
    private String productId;
    private String isinCode;
    private String managerHouse;
    private String currency;
    private String productName;
    private String productEnName;
    private String assetClass;
    /**
     * preliminaryCharge, redemptionCharge and managementFee are text kept apart from the tiered
     * rates in feePackages; nothing here keeps the two sources consistent.
     */
    private String preliminaryCharge;
    private String redemptionCharge;
    /**
     * minimumHolding, minimumInvestment and minimumRedemption are strings, so checking an amount
     * against them needs parsing: as strings, "1000" sorts before "500".
     */
    private String minimumHolding;
    private String minimumInvestment;
    private String minimumRedemption;
    private String managementFee;
    private String dividendOption;
    private String dealingFrequency;
    /**
     * launchedDate and the other date fields are unparsed strings; no format is enforced or
     * checked.
     */
    private String launchedDate;
    private String latestNavDate;
    /**
     * latestNavPrice and incomeRate are text, so arithmetic on them needs the caller to parse them
     * and to handle null from an unset field first.
     */
    private String latestNavPrice;
    private String incomeRate;
    private String incomeRateDesc;
    private String incomeDate;
    private String riskRating;
    /**
     * Each document URL has a date partner, such as documentUrl with documentDate and factSheetUrl
     * with factSheetDate; their setters are independent, so changing a URL leaves the old date in
     * place.
     */
    private String documentUrl;
    private String documentDate;
    private String factSheetUrl;
    private String factSheetDate;
    private String keyFactStatementUrl;
    private String keyFactStatementDate;
    private String annualReportUrl;
    private String annualReportDate;
    /**
     * The only primitive field: a fresh instance reads false until setEnable(true), while every
     * other field starts null.
     */
    private boolean enable;
    /**
     * Both lists start null rather than empty.
     */
    private List<String> subscriptionLife;
    private List<FeePackagesBean> feePackages;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getIsinCode() {
        return isinCode;
    }

    public void setIsinCode(String isinCode) {
        this.isinCode = isinCode;
    }

    public String getManagerHouse() {
        return managerHouse;
    }

    public void setManagerHouse(String managerHouse) {
        this.managerHouse = managerHouse;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductEnName() {
        return productEnName;
    }

    public void setProductEnName(String productEnName) {
        this.productEnName = productEnName;
    }

    public String getAssetClass() {
        return assetClass;
    }

    public void setAssetClass(String assetClass) {
        this.assetClass = assetClass;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPreliminaryCharge() {
        return preliminaryCharge;
    }

    public void setPreliminaryCharge(String preliminaryCharge) {
        this.preliminaryCharge = preliminaryCharge;
    }

    public String getRedemptionCharge() {
        return redemptionCharge;
    }

    public void setRedemptionCharge(String redemptionCharge) {
        this.redemptionCharge = redemptionCharge;
    }

    public String getMinimumHolding() {
        return minimumHolding;
    }

    public void setMinimumHolding(String minimumHolding) {
        this.minimumHolding = minimumHolding;
    }

    public String getMinimumInvestment() {
        return minimumInvestment;
    }

    public void setMinimumInvestment(String minimumInvestment) {
        this.minimumInvestment = minimumInvestment;
    }

    public String getMinimumRedemption() {
        return minimumRedemption;
    }

    public void setMinimumRedemption(String minimumRedemption) {
        this.minimumRedemption = minimumRedemption;
    }

    public String getManagementFee() {
        return managementFee;
    }

    public void setManagementFee(String managementFee) {
        this.managementFee = managementFee;
    }

    public String getDividendOption() {
        return dividendOption;
    }

    public void setDividendOption(String dividendOption) {
        this.dividendOption = dividendOption;
    }

    public String getDealingFrequency() {
        return dealingFrequency;
    }

    public void setDealingFrequency(String dealingFrequency) {
        this.dealingFrequency = dealingFrequency;
    }

    public String getLaunchedDate() {
        return launchedDate;
    }

    public void setLaunchedDate(String launchedDate) {
        this.launchedDate = launchedDate;
    }

    public String getLatestNavDate() {
        return latestNavDate;
    }

    public void setLatestNavDate(String latestNavDate) {
        this.latestNavDate = latestNavDate;
    }

    public String getLatestNavPrice() {
        return latestNavPrice;
    }

    public void setLatestNavPrice(String latestNavPrice) {
        this.latestNavPrice = latestNavPrice;
    }

    public String getIncomeRate() {
        return incomeRate;
    }

    public void setIncomeRate(String incomeRate) {
        this.incomeRate = incomeRate;
    }

    public String getIncomeRateDesc() {
        return incomeRateDesc;
    }

    public void setIncomeRateDesc(String incomeRateDesc) {
        this.incomeRateDesc = incomeRateDesc;
    }

    public String getIncomeDate() {
        return incomeDate;
    }

    public void setIncomeDate(String incomeDate) {
        this.incomeDate = incomeDate;
    }

    public String getRiskRating() {
        return riskRating;
    }

    public void setRiskRating(String riskRating) {
        this.riskRating = riskRating;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public void setDocumentUrl(String documentUrl) {
        this.documentUrl = documentUrl;
    }

    public String getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(String documentDate) {
        this.documentDate = documentDate;
    }

    public String getFactSheetUrl() {
        return factSheetUrl;
    }

    public void setFactSheetUrl(String factSheetUrl) {
        this.factSheetUrl = factSheetUrl;
    }

    public String getFactSheetDate() {
        return factSheetDate;
    }

    public void setFactSheetDate(String factSheetDate) {
        this.factSheetDate = factSheetDate;
    }

    public String getKeyFactStatementUrl() {
        return keyFactStatementUrl;
    }

    public void setKeyFactStatementUrl(String keyFactStatementUrl) {
        this.keyFactStatementUrl = keyFactStatementUrl;
    }

    public String getKeyFactStatementDate() {
        return keyFactStatementDate;
    }

    public void setKeyFactStatementDate(String keyFactStatementDate) {
        this.keyFactStatementDate = keyFactStatementDate;
    }

    public String getAnnualReportUrl() {
        return annualReportUrl;
    }

    public void setAnnualReportUrl(String annualReportUrl) {
        this.annualReportUrl = annualReportUrl;
    }

    public String getAnnualReportDate() {
        return annualReportDate;
    }

    public void setAnnualReportDate(String annualReportDate) {
        this.annualReportDate = annualReportDate;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it reach this object.
     */
    public List<FeePackagesBean> getFeePackages() {
        return feePackages;
    }

    /**
     * Stores the caller's list as is, null accepted, without copying.
     */
    public void setFeePackages(List<FeePackagesBean> feePackages) {
        this.feePackages = feePackages;
    }

    /**
     * Gives back the live list, as getFeePackages does.
     */
    public List<String> getSubscriptionLife() {
        return subscriptionLife;
    }

    public void setSubscriptionLife(List<String> subscriptionLife) {
        this.subscriptionLife = subscriptionLife;
    }

    /**
     * Static nested type, so a package can be built without an enclosing FundCashDetailResult;
     * each one holds its own bounds, message, trade type and tier list.
     */
    public static class FeePackagesBean {

        private String currency;
        /**
         * minAmount and maxAmount are text bounds; nothing checks that minAmount is below
         * maxAmount or that the tiers fall inside them.
         */
        private String minAmount;
        private String maxAmount;
        private String feeMsg;
        /**
         * tradeType is an int that reads 0 until set; tradeTypeDesc is a separate string, and
         * neither setter updates the other.
         */
        private int tradeType;
        private String tradeTypeDesc;
        /**
         * Tier list, null until setItems is called; its order is whatever the caller supplied.
         */
        private List<ItemsBean> items;

        public int getTradeType() {
            return tradeType;
        }

        public void setTradeType(int tradeType) {
            this.tradeType = tradeType;
        }

        public String getTradeTypeDesc() {
            return tradeTypeDesc;
        }

        public void setTradeTypeDesc(String tradeTypeDesc) {
            this.tradeTypeDesc = tradeTypeDesc;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(String minAmount) {
            this.minAmount = minAmount;
        }

        public String getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(String maxAmount) {
            this.maxAmount = maxAmount;
        }

        public String getFeeMsg() {
            return feeMsg;
        }

        public void setFeeMsg(String feeMsg) {
            this.feeMsg = feeMsg;
        }

        /**
         * Returns the live tier list, not a copy.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * Keeps the given reference without copying or sorting it.
         */
        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One fee tier: a start amount and a rate, both strings. A caller that picks a tier by
         * startAmount has to parse the values: for an amount of 5000 with starts "0" and "10000",
         * a numeric compare picks "0", but a string compare ranks "10000" below "5000".
         */
        public static class ItemsBean {

            private String startAmount;
            private String feeRate;

            public String getStartAmount() {
                return startAmount;
            }

            public void setStartAmount(String startAmount) {
                this.startAmount = startAmount;
            }

            /**
             * The rate is text and is neither parsed nor range-checked here.
             */
            public String getFeeRate() {
                return feeRate;
            }

            public void setFeeRate(String feeRate) {
                this.feeRate = feeRate;
            }
        }
    }
}
