/*
 * Top-level wrapper holding a list of FinancialProductGroup entries, each a header plus its
 * products.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FinancialProductResult {
    public List<FinancialProductGroup> recommendList;
}
