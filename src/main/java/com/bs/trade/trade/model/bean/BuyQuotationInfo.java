/*
 * Holds one goods item's id and its unit price, both kept as text exactly as received, so any
 * arithmetic on the price needs parsing first.
 */
package com.bs.trade.trade.model.bean;

/**
 * A goods item that can be bought (e.g. a market-data package): its unit price.
 */
public class BuyQuotationInfo {
    private String goodsId;
    private String unitPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
