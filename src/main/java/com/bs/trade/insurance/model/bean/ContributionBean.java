/*
 * Holds one payment entry of a policy: period count, amount due, currency code and payment date or
 * deadline, all kept as strings as received. PolicyAdapter reads only the first entry of a
 * policy's list, formats its amount and fills the other values into format strings.
 */
package com.bs.trade.insurance.model.bean;

public class ContributionBean {
    /**
     * 缴费期数
     */
    private String periods_number;
    /**
     * 应缴费用
     */
    private String total_contribution_amount;
    /**
     * 货币代码
     */
    private String currency;
    /**
     * 缴费日期 / 缴费截止日
     */
    private String payment_period;

    public String getPeriods_number() {
        return periods_number;
    }

    public void setPeriods_number(String periods_number) {
        this.periods_number = periods_number;
    }

    public String getTotal_contribution_amount() {
        return total_contribution_amount;
    }

    public void setTotal_contribution_amount(String total_contribution_amount) {
        this.total_contribution_amount = total_contribution_amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPayment_period() {
        return payment_period;
    }

    public void setPayment_period(String payment_period) {
        this.payment_period = payment_period;
    }
}
