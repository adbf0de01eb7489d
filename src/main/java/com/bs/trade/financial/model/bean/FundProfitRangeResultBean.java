/*
 * Holds one page of FundProfitRangeBean entries together with the page number, the page size and
 * the total counts.
 */
package com.bs.trade.financial.model.bean;

import java.util.List;

public class FundProfitRangeResultBean {

    public List<FundProfitRangeBean> data;
    public int dataTotal;
    public int pageNo;
    public int pageSize;
    public int pageTotal;
}
