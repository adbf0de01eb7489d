/*
 * Wraps a list of FinancialDetailInfo entries in the public tradeInfoList field.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FinancialTradeInfoResult {

  public List<FinancialDetailInfo> tradeInfoList;
}
