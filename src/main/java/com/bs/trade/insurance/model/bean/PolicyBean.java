/*
 * Describes one policy row of the list screen: product and party names, insured amount and
 * currency, payment frequency and years, a logo address and the list of payment entries. Every
 * value may be null; PolicyAdapter shows "--" for most empty texts and hides the amount when it is
 * not above zero.
 */
package com.bs.trade.insurance.model.bean;

import java.util.List;

public class PolicyBean {
    /**
     * 险种名称
     */
    private String company_product_name;
    /**
     * 投保人名称
     */
    private String applicant_name;
    /**
     * 被保人名称
     */
    private String porpsed_insured_name;
    /**
     * 保额
     */
    private String total_insured_amount;
    /**
     * 缴费币种
     */
    private String currency;
    /**
     * 缴费方式
     */
    private String payment_frequency;
    /**
     * logo_url
     */
    private String logo_url;
    /**
     * 缴费期数（总年数）
     */
    private String payment_year;
    /**
     * 应缴费用
     */
    private List<ContributionBean> contributionList;

    public String getCompany_product_name() {
        return company_product_name;
    }

    public void setCompany_product_name(String company_product_name) {
        this.company_product_name = company_product_name;
    }

    public String getApplicant_name() {
        return applicant_name;
    }

    public void setApplicant_name(String applicant_name) {
        this.applicant_name = applicant_name;
    }

    public String getPorpsed_insured_name() {
        return porpsed_insured_name;
    }

    public void setPorpsed_insured_name(String porpsed_insured_name) {
        this.porpsed_insured_name = porpsed_insured_name;
    }

    /**
     * Returned as received; the adapter treats null as zero and shows the amount only when it is
     * greater than zero, so null or "0" hides it while "50000" shows it.
     */
    public String getTotal_insured_amount() {
        return total_insured_amount;
    }

    public void setTotal_insured_amount(String total_insured_amount) {
        this.total_insured_amount = total_insured_amount;
    }

    /**
     * Shown by the adapter without the "--" fallback that the name fields get.
     */
    public String getPayment_frequency() {
        return payment_frequency;
    }

    public void setPayment_frequency(String payment_frequency) {
        this.payment_frequency = payment_frequency;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * May be null or empty; in both cases the adapter hides the payment block and shows the bottom
     * line instead.
     */
    public List<ContributionBean> getContributionList() {
        return contributionList;
    }

    public void setContributionList(List<ContributionBean> contributionList) {
        this.contributionList = contributionList;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getPayment_year() {
        return payment_year;
    }

    public void setPayment_year(String payment_year) {
        this.payment_year = payment_year;
    }
}
