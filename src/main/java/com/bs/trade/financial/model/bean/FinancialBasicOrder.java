/*
 * A plain bean of three strings filled through setters or a JSON mapper. The amounts stay as the
 * text that was sent, so callers must parse them before doing arithmetic.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

/**
 * Order fields the server puts in the error message of a refused order (balance not enough).
 */
public class FinancialBasicOrder {
    /**
     * Null until set; no field has a default.
     */
    private String orderNo;
    private String hsFundBalance;
    private String lessAmount;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getHsFundBalance() {
        return hsFundBalance;
    }

    public void setHsFundBalance(String hsFundBalance) {
        this.hsFundBalance = hsFundBalance;
    }

    public String getLessAmount() {
        return lessAmount;
    }

    public void setLessAmount(String lessAmount) {
        this.lessAmount = lessAmount;
    }
}
