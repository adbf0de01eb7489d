/*
 * Bare holder of three public text fields: name, url and background.
 */
package com.bs.trade.financial.model.bean;

public class FinancialArticle {
    public String name;
    public String url;
    public String background;
}
