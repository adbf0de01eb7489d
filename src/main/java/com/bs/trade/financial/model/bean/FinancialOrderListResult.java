/*
 * Wraps a list of FinancialOrder entries in the public orderList field.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FinancialOrderListResult {

  public List<FinancialOrder> orderList;
}
