/*
 * Serializable order record whose fields, amounts and shares included, are all public Strings with
 * no parsing or checks.
 */
package com.bs.trade.financial.model.bean;

import java.io.Serializable;

public class FundApplyOrder implements Serializable {

    public String subscribeAmount;
    public String currency;
    public String orderNo;
    public String expectDate;
    public String createTime;
    public String productId;
    public String redemptionShare;
    public String productName;
}
