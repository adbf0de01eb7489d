/*
 * Public string fields for one listed product; it is the element type of
 * FinancialProductGroup.fundList and the type of FinancialProductItem.baseInfo.
 */
package com.bs.trade.financial.model.bean;

public class FinancialProductBaseInfo {
    public String productId;
    public String productName;
    public String period;
    public String performance;
    public String currency;
    public String incomeIndicatorsId;
    public String customType;
    public String advertisement;
    public String fundType;
}
