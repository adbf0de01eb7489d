/*
 * Mutable record of one product's display and trading settings, kept in private fields behind a
 * getter and setter for each. Every scalar value is a String, so yields, fee rates, amounts, day
 * counts and units arrive and leave as text, and any arithmetic needs the caller to parse them.
 * Three fields are lists: two of strings and one of AddInterestRateConf entries. No method
 * validates, copies or derives anything, and a field never set reads null.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FinancialBean {

    private String currency;
    private String fundIconUrl;
    private String fundChShortName;
    private String companyEnShortName;
    /**
     * Stored apart from expectYieldDesc; setting either leaves the other untouched, so a caller
     * changing the yield text must also refresh the description if the two are shown together.
     */
    private String expectYield;
    /**
     * term, termType and termValue are three independent strings; no setter derives one from the
     * others or keeps them in step, so setting termValue to "6" leaves term as it was.
     */
    private String term;
    private String termType;
    private String termValue;
    /**
     * minSubAmount, like minHoldUnits and minRedUnits, is text; comparing 100 against "50" needs
     * the caller to parse it, since a string compare puts "100" before "50".
     */
    private String minSubAmount;
    private String cfpImgUrl;
    private String fundShortDesc;
    /**
     * orgSubFeeRate and currSubFeeRate are held side by side; this class neither picks between
     * them nor compares them.
     */
    private String orgSubFeeRate;
    private String currSubFeeRate;
    private String subExpectDays;
    /**
     * orgRedFeeRate and currRedFeeRate mirror the sub pair above, again with no comparison or
     * selection here.
     */
    private String orgRedFeeRate;
    private String currRedFeeRate;
    private String redExpectDays;
    private String minHoldUnits;
    private String tips;
    private String id;
    private String expectYieldDesc;
    private String redTips;
    private String subTips;
    /**
     * Switch values are strings, not booleans, so any open or closed test is a string comparison
     * made by the caller, and a switch never set reads null.
     */
    private String redSwitch;
    private String subSwitch;
    private String rule;
    private String cfpTitle;
    private String subLevelGap;
    private String minRedUnits;
    /**
     * subCloseReason and redCloseReason are not tied to the switch fields; setting a switch
     * neither clears nor fills its reason.
     */
    private String subCloseReason;
    private String redCloseReason;
    /**
     * fundImgUrl, flow and addInterestRateConf stay null until set, so code iterating them has to
     * handle null as well as empty.
     */
    private List<String> fundImgUrl;
    private List<String> flow;
    /**
     * Elements are AddInterestRateConf entries; that type is Serializable but FinancialBean itself
     * is not.
     */
    private List<AddInterestRateConf> addInterestRateConf;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getFundIconUrl() {
        return fundIconUrl;
    }

    public void setFundIconUrl(String fundIconUrl) {
        this.fundIconUrl = fundIconUrl;
    }

    public String getFundChShortName() {
        return fundChShortName;
    }

    public void setFundChShortName(String fundChShortName) {
        this.fundChShortName = fundChShortName;
    }

    public String getCompanyEnShortName() {
        return companyEnShortName;
    }

    public void setCompanyEnShortName(String companyEnShortName) {
        this.companyEnShortName = companyEnShortName;
    }

    public String getExpectYield() {
        return expectYield;
    }

    public void setExpectYield(String expectYield) {
        this.expectYield = expectYield;
    }

    public String getTermType() {
        return termType;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }

    public String getTermValue() {
        return termValue;
    }

    public void setTermValue(String termValue) {
        this.termValue = termValue;
    }

    public String getMinSubAmount() {
        return minSubAmount;
    }

    public void setMinSubAmount(String minSubAmount) {
        this.minSubAmount = minSubAmount;
    }

    /**
     * Hands back the stored list itself, not a copy, so adding to the result changes this bean.
     */
    public List<String> getFundImgUrl() {
        return fundImgUrl;
    }

    /**
     * Keeps the caller's reference, null included; later edits to that list show up here.
     */
    public void setFundImgUrl(List<String> fundImgUrl) {
        this.fundImgUrl = fundImgUrl;
    }

    public String getCfpImgUrl() {
        return cfpImgUrl;
    }

    public void setCfpImgUrl(String cfpImgUrl) {
        this.cfpImgUrl = cfpImgUrl;
    }

    public String getFundShortDesc() {
        return fundShortDesc;
    }

    public void setFundShortDesc(String fundShortDesc) {
        this.fundShortDesc = fundShortDesc;
    }

    public String getOrgSubFeeRate() {
        return orgSubFeeRate;
    }

    public void setOrgSubFeeRate(String orgSubFeeRate) {
        this.orgSubFeeRate = orgSubFeeRate;
    }

    public String getCurrSubFeeRate() {
        return currSubFeeRate;
    }

    public void setCurrSubFeeRate(String currSubFeeRate) {
        this.currSubFeeRate = currSubFeeRate;
    }

    public String getSubExpectDays() {
        return subExpectDays;
    }

    public void setSubExpectDays(String subExpectDays) {
        this.subExpectDays = subExpectDays;
    }

    public String getOrgRedFeeRate() {
        return orgRedFeeRate;
    }

    public void setOrgRedFeeRate(String orgRedFeeRate) {
        this.orgRedFeeRate = orgRedFeeRate;
    }

    public String getCurrRedFeeRate() {
        return currRedFeeRate;
    }

    public void setCurrRedFeeRate(String currRedFeeRate) {
        this.currRedFeeRate = currRedFeeRate;
    }

    public String getRedExpectDays() {
        return redExpectDays;
    }

    public void setRedExpectDays(String redExpectDays) {
        this.redExpectDays = redExpectDays;
    }

    public String getMinHoldUnits() {
        return minHoldUnits;
    }

    public void setMinHoldUnits(String minHoldUnits) {
        this.minHoldUnits = minHoldUnits;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpectYieldDesc() {
        return expectYieldDesc;
    }

    public void setExpectYieldDesc(String expectYieldDesc) {
        this.expectYieldDesc = expectYieldDesc;
    }

    public List<String> getFlow() {
        return flow;
    }

    /**
     * Same reference handling as setFundImgUrl: no copy is taken.
     */
    public void setFlow(List<String> flow) {
        this.flow = flow;
    }

    public String getRedTips() {
        return redTips;
    }

    public void setRedTips(String redTips) {
        this.redTips = redTips;
    }

    public String getSubTips() {
        return subTips;
    }

    public void setSubTips(String subTips) {
        this.subTips = subTips;
    }

    public String getRedSwitch() {
        return redSwitch;
    }

    public void setRedSwitch(String redSwitch) {
        this.redSwitch = redSwitch;
    }

    public String getSubSwitch() {
        return subSwitch;
    }

    public void setSubSwitch(String subSwitch) {
        this.subSwitch = subSwitch;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getCfpTitle() {
        return cfpTitle;
    }

    public void setCfpTitle(String cfpTitle) {
        this.cfpTitle = cfpTitle;
    }

    public String getSubLevelGap() {
        return subLevelGap;
    }

    public void setSubLevelGap(String subLevelGap) {
        this.subLevelGap = subLevelGap;
    }

    public String getMinRedUnits() {
        return minRedUnits;
    }

    public void setMinRedUnits(String minRedUnits) {
        this.minRedUnits = minRedUnits;
    }

    public String getSubCloseReason() {
        return subCloseReason;
    }

    public void setSubCloseReason(String subCloseReason) {
        this.subCloseReason = subCloseReason;
    }

    public String getRedCloseReason() {
        return redCloseReason;
    }

    public void setRedCloseReason(String redCloseReason) {
        this.redCloseReason = redCloseReason;
    }

    /**
     * Returns the live list; entries can be edited in place through it.
     */
    public List<AddInterestRateConf> getAddInterestRateConf() {
        return addInterestRateConf;
    }

    /**
     * Stores the reference as given, with no sorting and no check on the monthNum or rate values
     * inside.
     */
    public void setAddInterestRateConf(List<AddInterestRateConf> addInterestRateConf) {
        this.addInterestRateConf = addInterestRateConf;
    }

}
