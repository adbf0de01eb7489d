/*
 * Holds the state of one activity for a product. activityStatus is a primitive int that reads 0
 * when unset, while the product name, the rule amount and the presentation status are strings that
 * stay null until set. No status values are defined or checked here.
 */
package com.bs.trade.financial.model.bean;

public class IFastActivityInfo {
    private int activityStatus;
    private String productName;
    private String activityRuleAmount;
    private String presentationStatus;

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getActivityRuleAmount() {
        return activityRuleAmount;
    }

    public void setActivityRuleAmount(String activityRuleAmount) {
        this.activityRuleAmount = activityRuleAmount;
    }

    public String getPresentationStatus() {
        return presentationStatus;
    }

    public void setPresentationStatus(String presentationStatus) {
        this.presentationStatus = presentationStatus;
    }
}
