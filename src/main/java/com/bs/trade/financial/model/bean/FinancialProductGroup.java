/*
 * Pairs one FinancialProductGroupInfo header with the list of FinancialProductBaseInfo products
 * under it.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FinancialProductGroup {
    public FinancialProductGroupInfo recommendInfo;
    public List<FinancialProductBaseInfo> fundList;
}
