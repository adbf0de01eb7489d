/*
 * Pairs a list of FinancialProductItem with a needUpdate flag that starts false.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FinancialProductListHolder {

    public boolean needUpdate = false;
    public List<FinancialProductItem> list;
}
