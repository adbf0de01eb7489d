/*
 * Holds two risk levels as strings, the fund's and the accepted one, with getters and setters.
 * Nothing here compares them, so any matching is done by callers.
 */
package com.bs.trade.financial.model.bean;

public class RiskNotMatchBean {

    private String fundRiskLevel;
    private String acceptedRiskLevel;

    public String getAcceptedRiskLevel() {
        return acceptedRiskLevel;
    }

    public void setAcceptedRiskLevel(String acceptedRiskLevel) {
        this.acceptedRiskLevel = acceptedRiskLevel;
    }

    public String getFundRiskLevel() {
        return fundRiskLevel;
    }

    public void setFundRiskLevel(String fundRiskLevel) {
        this.fundRiskLevel = fundRiskLevel;
    }
}
