/*
 * Holds the details of one fund subscription order as plain strings: currency, fund name, several
 * amounts, expected unit and confirmation times, entrust time and order number. It is
 * Serializable, so it can travel between screens. FinancialApplyActivity receives one from the
 * order-creation callback and passes it to FinancialOrderSuccessActivity.startApplyActivity.
 */
package com.bs.trade.financial.model.bean;

import java.io.Serializable;

public class FinancialApplyOrder implements Serializable{

  /**
   * Every value is kept as the string it was set with. Nothing here parses, checks or formats a
   * field, so callers format amounts and times themselves.
   */
  private String currency;
  private String fundName;
  private String hsFundBalance;
  private String orderAmount;
  private String lessAmount;
  private String expectUnitsArriveTime;
  private String expectConfirmUnitsTime;
  private String entrustTime;
  private String orderNo;


  public String getOrderNo() {
    return orderNo;
  }

  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }

  public String getEntrustTime() {
    return entrustTime;
  }

  public void setEntrustTime(String entrustTime) {
    this.entrustTime = entrustTime;
  }

  public String getCurrency() {
    return currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public String getOrderAmount() {
    return orderAmount;
  }

  public void setOrderAmount(String orderAmount) {
    this.orderAmount = orderAmount;
  }

  public String getExpectConfirmUnitsTime() {
    return expectConfirmUnitsTime;
  }

  public void setExpectConfirmUnitsTime(String expectConfirmUnitsTime) {
    this.expectConfirmUnitsTime = expectConfirmUnitsTime;
  }

  public String getFundName() {
    return fundName;
  }

  public void setFundName(String fundName) {
    this.fundName = fundName;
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

  public String getExpectUnitsArriveTime() {
    return expectUnitsArriveTime;
  }

  public void setExpectUnitsArriveTime(String expectUnitsArriveTime) {
    this.expectUnitsArriveTime = expectUnitsArriveTime;
  }
}
