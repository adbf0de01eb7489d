/*
 * Wraps a list of FundHotProductBean groups in one public result field.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FundHotProductResultBean {
     public List<FundHotProductBean> result;
}
