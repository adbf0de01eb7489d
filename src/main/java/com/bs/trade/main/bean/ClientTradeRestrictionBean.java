/*
 * Holds a client's trade restriction: a numeric status, a restricted amount and an amount to
 * transfer in as text, and two description texts, one of them for H5.
 */
package com.bs.trade.main.bean;

public class ClientTradeRestrictionBean {

    /**
     * Values outside 0, 1 and 2 are not rejected here; an unset status reads 0, the normal case.
     */
    private int restrictionStatus;//限制交易，可以从该接口获取状态,0-正常,1-只准平仓，2-不能下单
    private String restrictionAmount;//受限资金
    private String mustCapitalInAmount;//应转入资金
    private String desc;//限制交易文案
    /**
     * Separate from desc; nothing in this class picks one over the other.
     */
    private String h5Desc;//h5限制交易文案

    //------------------------Getters && Setters-----------

    public int getRestrictionStatus() {
        return restrictionStatus;
    }

    public void setRestrictionStatus(int restrictionStatus) {
        this.restrictionStatus = restrictionStatus;
    }

    public String getRestrictionAmount() {
        return restrictionAmount;
    }

    public void setRestrictionAmount(String restrictionAmount) {
        this.restrictionAmount = restrictionAmount;
    }

    public String getMustCapitalInAmount() {
        return mustCapitalInAmount;
    }

    public void setMustCapitalInAmount(String mustCapitalInAmount) {
        this.mustCapitalInAmount = mustCapitalInAmount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getH5Desc() {
        return h5Desc;
    }

    public void setH5Desc(String h5Desc) {
        this.h5Desc = h5Desc;
    }
}
