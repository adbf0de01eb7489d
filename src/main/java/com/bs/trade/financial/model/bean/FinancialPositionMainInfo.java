/*
 * Pairs an int tradingCount with a list of FinancialTotalPositionInfo entries.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FinancialPositionMainInfo {

    public int tradingCount;
    public List<FinancialTotalPositionInfo> result;
}
