/*
 * Wraps a list of FinancialPosition entries in the public positionList field.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FinancialPositionListResult {

  public List<FinancialPosition> positionList;
}
