/*
 * Serializable record of one redeem order with every field a public String, so it can pass whole
 * through Java serialization.
 */
package com.bs.trade.financial.model.bean;

import java.io.Serializable;

public class FinancialRedeemOrder implements Serializable {

    public String fundCode;
    public String currency;
    public String orderNo;
    public String fundChName;
    public String expectDate;
    public String createTime;
    public String positionId;
    public String redeemShare;
    public String fundEnName;
    public String fundIconUrl;
    public String fundId;
}
