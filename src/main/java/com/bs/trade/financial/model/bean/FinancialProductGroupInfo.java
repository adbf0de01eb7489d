/*
 * Three public strings, name, describe and id, serving as a product group's header.
 */
package com.bs.trade.financial.model.bean;

public class FinancialProductGroupInfo {
    public String name;
    public String describe;
    public String id;
}
