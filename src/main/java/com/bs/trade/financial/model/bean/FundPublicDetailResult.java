/*
 * Holds the detail of one public fund: identity and names, document links with their dates, risk
 * and allocation text, fees and rates, dividend data, minimums for investing, holding and
 * redeeming, and three nested types. Almost every value is kept as a string, so numbers and dates
 * arrive unparsed and a missing key leaves null; unitsDecimalPlaces is the only primitive and
 * reads 0 when absent. Only getStepLength alters what it returns, putting "1" in place of a null
 * or empty step. SubscriptionLife is read positionally from a three-element JSON array by its own
 * deserializer, while CumulativeBean and InvestCurrencyBean are ordinary property beans.
 */
package com.bs.trade.financial.model.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;
import java.util.List;

public class FundPublicDetailResult {

    /**
     * These two constants are the values defined for minimumRedemptionType. Nothing in this class
     * compares against them, and setMinimumRedemptionType stores any string exactly as given.
     */
    public static final String MINIMUMREDEMPTIONTYPE_UNIT = "UNIT";
    public static final String MINIMUMREDEMPTIONTYPE_AMOUNT = "AMOUNT";

    private String productId;
    /**
     * Each document link has a matching date field further down (documentDate, factSheetDate,
     * keyFactStatementDate, annualReportDate). The pairs are set independently, so a link can be
     * present while its date is null, and the reverse.
     */
    private String documentUrl;
    private String factSheetUrl;
    private String keyFactStatementUrl;
    private String annualReportUrl;
    private String riskRating;
    private String sector;
    private String geographicalAllocation;
    private String riskDisclosure;

    /**
     * This top-level minimum is separate from the per-currency minimums in investCurrencies;
     * nothing here keeps the two in agreement.
     */
    private String minimumInitialInvestAmount;
    private String switchRate;
    private String sellFee;
    private String dividendOption;
    private String latestDividendDate;
    private String dividendFrequency;
    private String latestProfitLoss;
    private String launchedPrice;
    /**
     * May hold null or an empty string as stored; getStepLength replaces either with "1" when the
     * value is read.
     */
    private String stepLength;
    private String buyRate;
    private String annualCharge;
    private String minimumHoldingType;
    private String productEnName;
    private String productFullName;
    private String minimumHolding;
    private String documentDate;
    private String factSheetDate;
    private String keyFactStatementDate;
    private String annualReportDate;
    private String minimumRedemptionType;
    /**
     * Stored as an unparsed string and independent of minimumRedemptionType; nothing here ties the
     * number to the type.
     */
    private String minimumRedemptionNumber;
    /**
     * Filled by SubscriptionLifeDeserializer from a JSON array, not from a JSON object with named
     * keys.
     */
    private SubscriptionLife subscriptionLife;
    /**
     * Both lists are returned by their getters as stored, with no copy and no empty default, so an
     * absent key yields null rather than an empty list.
     */
    private List<CumulativeBean> cumulativeList;
    private List<InvestCurrencyBean> investCurrencies;
    /**
     * A primitive int, so a missing key leaves 0 rather than null; no range is checked.
     */
    private int unitsDecimalPlaces;
    private String feerateTips;



    public String getMinimumHoldingType() {
        return minimumHoldingType;
    }

    public void setMinimumHoldingType(String minimumHoldingType) {
        this.minimumHoldingType = minimumHoldingType;
    }

    public String getMinimumHolding() {
        return minimumHolding;
    }

    public void setMinimumHolding(String minimumHolding) {
        this.minimumHolding = minimumHolding;
    }

    public int getUnitsDecimalPlaces() {
        return unitsDecimalPlaces;
    }

    public void setUnitsDecimalPlaces(int unitsDecimalPlaces) {
        this.unitsDecimalPlaces = unitsDecimalPlaces;
    }

    public List<InvestCurrencyBean> getInvestCurrencies() {
        return investCurrencies;
    }

    public void setInvestCurrencies(List<InvestCurrencyBean> investCurrencies) {
        this.investCurrencies = investCurrencies;
    }

    public String getProductEnName() {
        return productEnName;
    }

    public void setProductEnName(String productEnName) {
        this.productEnName = productEnName;
    }

    public String getProductFullName() {
        return productFullName;
    }

    public void setProductFullName(String productFullName) {
        this.productFullName = productFullName;
    }

    public String getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(String documentDate) {
        this.documentDate = documentDate;
    }

    public String getFactSheetDate() {
        return factSheetDate;
    }

    public void setFactSheetDate(String factSheetDate) {
        this.factSheetDate = factSheetDate;
    }

    public String getKeyFactStatementDate() {
        return keyFactStatementDate;
    }

    public void setKeyFactStatementDate(String keyFactStatementDate) {
        this.keyFactStatementDate = keyFactStatementDate;
    }

    public String getAnnualReportDate() {
        return annualReportDate;
    }

    public void setAnnualReportDate(String annualReportDate) {
        this.annualReportDate = annualReportDate;
    }

    public String getDividendFrequency() {
        return dividendFrequency;
    }

    public void setDividendFrequency(String dividendFrequency) {
        this.dividendFrequency = dividendFrequency;
    }

    public String getLatestDividendDate() {
        return latestDividendDate;
    }

    public void setLatestDividendDate(String latestDividendDate) {
        this.latestDividendDate = latestDividendDate;
    }

    public String getLaunchedPrice() {
        return launchedPrice;
    }

    public void setLaunchedPrice(String launchedPrice) {
        this.launchedPrice = launchedPrice;
    }


    public String getMinimumRedemptionType() {
        return minimumRedemptionType;
    }

    public void setMinimumRedemptionType(String minimumRedemptionType) {
        this.minimumRedemptionType = minimumRedemptionType;
    }

    public String getMinimumRedemptionNumber() {
        return minimumRedemptionNumber;
    }

    public void setMinimumRedemptionNumber(String minimumRedemptionNumber) {
        this.minimumRedemptionNumber = minimumRedemptionNumber;
    }

    public SubscriptionLife getSubscriptionLife() {
        return subscriptionLife;
    }

    public void setSubscriptionLife(SubscriptionLife subscriptionLife) {
        this.subscriptionLife = subscriptionLife;
    }

    public List<CumulativeBean> getCumulativeList() {
        return cumulativeList;
    }

    public void setCumulativeList(List<CumulativeBean> cumulativeList) {
        this.cumulativeList = cumulativeList;
    }

    /**
     * Launch date, fund size and fund house name are kept as raw strings; the date is not parsed
     * and the size is not parsed as a number.
     */
    private String launchedDate;
    private String fundSize;
    private String fundHouseName;

    public String getFactSheetUrl() {
        return factSheetUrl;
    }

    public void setFactSheetUrl(String factSheetUrl) {
        this.factSheetUrl = factSheetUrl;
    }

    public String getKeyFactStatementUrl() {
        return keyFactStatementUrl;
    }

    public void setKeyFactStatementUrl(String keyFactStatementUrl) {
        this.keyFactStatementUrl = keyFactStatementUrl;
    }

    public String getAnnualReportUrl() {
        return annualReportUrl;
    }

    public void setAnnualReportUrl(String annualReportUrl) {
        this.annualReportUrl = annualReportUrl;
    }

    public String getFundHouseName() {
        return fundHouseName;
    }

    public void setFundHouseName(String fundHouseName) {
        this.fundHouseName = fundHouseName;
    }

    public String getLaunchedDate() {
        return launchedDate;
    }

    public void setLaunchedDate(String launchedDate) {
        this.launchedDate = launchedDate;
    }

    public String getFundSize() {
        return fundSize;
    }

    public void setFundSize(String fundSize) {
        this.fundSize = fundSize;
    }

    public String getAnnualCharge() {
        return annualCharge;
    }

    public void setAnnualCharge(String annualCharge) {
        this.annualCharge = annualCharge;
    }

    public String getRiskRating() {
        return riskRating;
    }

    public void setRiskRating(String riskRating) {
        this.riskRating = riskRating;
    }

    public String getRiskDisclosure() {
        return riskDisclosure;
    }

    public void setRiskDisclosure(String riskDisclosure) {
        this.riskDisclosure = riskDisclosure;
    }

    public String getFeerateTips() {
        return feerateTips;
    }

    public void setFeerateTips(String feerateTips) {
        this.feerateTips = feerateTips;
    }

    /**
     * Returns "1" when the stored step is null or "", since TextUtils.isEmpty is true for both;
     * otherwise it returns the stored text unchanged. For example, a stored "100" returns "100"
     * and an absent key returns "1". A blank string such as " " is not empty, so it is returned as
     * it is.
     */
    public String getStepLength() {
        if (TextUtils.isEmpty(stepLength)){
            return "1";
        }
        return stepLength;
    }

    /**
     * Stores the value as given, null or empty included; the "1" default is applied only on read,
     * so the field itself keeps the empty value.
     */
    public void setStepLength(String stepLength) {
        this.stepLength = stepLength;
    }


    public String getDocumentUrl() {
        return documentUrl;
    }

    public void setDocumentUrl(String documentUrl) {
        this.documentUrl = documentUrl;
    }

    public String getDividendOption() {
        return dividendOption;
    }

    public void setDividendOption(String dividendOption) {
        this.dividendOption = dividendOption;
    }

    public String getBuyRate() {
        return buyRate;
    }

    public void setBuyRate(String buyRate) {
        this.buyRate = buyRate;
    }

    public String getSellFee() {
        return sellFee;
    }

    public void setSellFee(String sellFee) {
        this.sellFee = sellFee;
    }

    public String getSwitchRate() {
        return switchRate;
    }

    public void setSwitchRate(String switchRate) {
        this.switchRate = switchRate;
    }

    public String getAssetClass() {
        return assetClass;
    }

    public void setAssetClass(String assetClass) {
        this.assetClass = assetClass;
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

    public String getInvestmentObjective() {
        return investmentObjective;
    }

    public void setInvestmentObjective(String investmentObjective) {
        this.investmentObjective = investmentObjective;
    }

    public String getLatestProfitLoss() {
        return latestProfitLoss;
    }

    public void setLatestProfitLoss(String latestProfitLoss) {
        this.latestProfitLoss = latestProfitLoss;
    }

    public String getLatestNav() {
        return latestNav;
    }

    public void setLatestNav(String latestNav) {
        this.latestNav = latestNav;
    }

    public String getMinimumInitialInvestAmount() {
        return minimumInitialInvestAmount;
    }

    public void setMinimumInitialInvestAmount(String minimumInitialInvestAmount) {
        this.minimumInitialInvestAmount = minimumInitialInvestAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getGeographicalAllocation() {
        return geographicalAllocation;
    }

    public void setGeographicalAllocation(String geographicalAllocation) {
        this.geographicalAllocation = geographicalAllocation;
    }

    /**
     * productName, assetClass, investmentObjective, latestNav and currency are ordinary private
     * fields declared after the accessors that use them, which Java allows inside a class.
     */
    private String productName;
    private String assetClass;
    private String investmentObjective;//投资目标

    private String latestNav;
    private String currency;

    /**
     * The annotation on the nested class makes Jackson use SubscriptionLifeDeserializer wherever a
     * SubscriptionLife is read, including the outer subscriptionLife field.
     */
    @JsonDeserialize(using = SubscriptionLife.SubscriptionLifeDeserializer.class)
    public static class SubscriptionLife {

       /**
        * currentDate, confirmDate and profitDate hold, in that order, elements 0, 1 and 2 of the
        * array that the deserializer reads.
        */
       private String currentDate;

        public String getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(String currentDate) {
            this.currentDate = currentDate;
        }

        public String getConfirmDate() {
            return confirmDate;
        }

        public void setConfirmDate(String confirmDate) {
            this.confirmDate = confirmDate;
        }

        public String getProfitDate() {
            return profitDate;
        }

        public void setProfitDate(String profitDate) {
            this.profitDate = profitDate;
        }

        private String confirmDate;
       private String profitDate;

        static class SubscriptionLifeDeserializer extends JsonDeserializer<SubscriptionLife> {
            @Override
            public SubscriptionLife deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
                // Reads the whole value as a tree and takes its elements by position, so the input
                // must be an array of at least three elements. For ["a","b","c"], currentDate
                // becomes "a", confirmDate "b" and profitDate "c", and any elements after the
                // third are ignored. A JSON null element becomes the string "null", not a Java
                // null. With fewer than three elements, get returns null for a missing index and
                // the asText call on it throws.
                JsonNode node = parser.getCodec().readTree(parser);
                SubscriptionLife subscriptionLife = new SubscriptionLife();
                // The setter order follows the array positions; pairing a setter with a different
                // index would swap the dates.
                subscriptionLife.setCurrentDate(node.get(0).asText());
                subscriptionLife.setConfirmDate(node.get(1).asText());
                subscriptionLife.setProfitDate(node.get(2).asText());
                return subscriptionLife;
            }
        }
    }
    /**
     * One row of cumulative performance: a period and its performance, both kept as unparsed
     * strings.
     */
    public static class CumulativeBean{


        private  String performance;
        private  String period;

        public String getPerformance() {
            return performance;
        }

        public void setPerformance(String performance) {
            this.performance = performance;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }
    }

    /**
     * 币种信息
     */
    public static class InvestCurrencyBean{

        /**
         * These per-currency values sit beside the top-level currency and
         * minimumInitialInvestAmount; the class does not reconcile them or choose between them.
         */
        private String currency;
        private String minimumInitialInvestAmount;

       /**
        * The rate is kept as a string and is not parsed or checked for format.
        */
       private String rate;

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getMinimumInitialInvestAmount() {
            return minimumInitialInvestAmount;
        }

        public void setMinimumInitialInvestAmount(String minimumInitialInvestAmount) {
            this.minimumInitialInvestAmount = minimumInitialInvestAmount;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }
}
