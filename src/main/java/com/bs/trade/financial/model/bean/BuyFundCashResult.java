/*
 * Holds the order number returned after a cash-fund subscription.
 */
package com.bs.trade.financial.model.bean;

/**
 * Answer of a cash-fund subscription (/fund/cash/treasure/order/subscribe): the new order's number.
 */
public class BuyFundCashResult {
    public String orderNo;
}
