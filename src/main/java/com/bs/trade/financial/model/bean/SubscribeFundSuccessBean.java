/*
 * Serializable data holder for a finished fund subscription, as handed to
 * FundSubscribeView.subscribeFundSuccess: fund identity, currency, order number, subscribed and
 * reserved amounts, expected confirmation date and entrust time, all public fields with no logic.
 */
package com.bs.trade.financial.model.bean;

import java.io.Serializable;

public class SubscribeFundSuccessBean implements Serializable{

    //基金信息
    /**
     * 基金代码
     */
    public String fundCode;
    /**
     * 基金中文名
     */
    public String fundChName;
    /**
     * 基金英文名
     */
    public String fundEnName;
    /**
     * 基金图标url
     */
    public String fundIconUrl;
    /**
     * 基金ID
     */
    public String fundId;

    //货币类型
    public String currency;
    //订单号
    public String orderNo;
    //认购金额
    public double subscribeAmount;
    //预期确认日期日期
    public String expectDate;
    //预留订单金额
    public double reservationAmount;
    //委托时间
    public String entrustTime;
}
