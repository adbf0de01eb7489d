package com.bs.trade.ipo.model.bean;

/**
 * 一档可认购数量：股数与所需金额。
 */
public class IpoApplyQuantityBean {
    private String sharedApplied;
    private String appliedAmount;

    public String getSharedApplied() { return sharedApplied; }
    public void setSharedApplied(String sharedApplied) { this.sharedApplied = sharedApplied; }
    public String getAppliedAmount() { return appliedAmount; }
    public void setAppliedAmount(String appliedAmount) { this.appliedAmount = appliedAmount; }
}
