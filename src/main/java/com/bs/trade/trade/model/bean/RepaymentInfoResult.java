/*
 * Public text fields for the amount to repay, a prompt, and the exchange and stock-sale amounts
 * that could cover it.
 */
package com.bs.trade.trade.model.bean;

/**
 * Margin repayment guide: the amount to repay and how it can be covered (exchange, stock sale).
 */
public class RepaymentInfoResult {
    public String repay_balance;
    public String repay_prompt;
    public String exchange_balance;
    public String stock_balance;
}
