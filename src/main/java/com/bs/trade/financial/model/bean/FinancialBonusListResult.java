/*
 * Wraps a list of FinancialBonus entries in the public field divList.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FinancialBonusListResult {

  public List<FinancialBonus> divList;
}
