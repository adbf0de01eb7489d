/*
 * Three public string fields, title, content and orgContent, with no behavior.
 */
package com.bs.trade.financial.model.bean;

public class FinancialDetailInfo {

  public String orgContent;
  public String title;
  public String content;
}
