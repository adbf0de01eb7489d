/*
 * Base fields shared by stock beans: name, type, asset id, holding price, holding yield and
 * weight. The class implements Serializable, so a whole instance can be written out with Java
 * serialization.
 */
package com.bs.trade.main.bean;

import java.io.Serializable;

/**
 * 股票基本信息 Bean
 */
public class StockBaseBean implements Serializable{

    /**
     * These defaults avoid nulls: the strings start empty, the type starts at -1 and the weight
     * starts at 0.
     */
    private String stkName = "";
    private int stkType = -1;
    private String assetId = "";

    private String hldPrc = "";
    /**
     * Starting at -999999.99 rather than 0 lets a caller tell an unset yield apart from a real
     * 0.0.
     */
    private double hldYld = -999999.99;
    private double weight = 0D;

    public StockBaseBean() {
    }

    /**
     * Sets only the name, type and asset id; the holding price, yield and weight keep their field
     * defaults.
     */
    public StockBaseBean(String stkName, int stkType, String assetId) {
        this.stkName = stkName;
        this.stkType = stkType;
        this.assetId = assetId;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public int getStkType() {
        return stkType;
    }

    public void setStkType(int stkType) {
        this.stkType = stkType;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getHldPrc() {
        return hldPrc;
    }

    public void setHldPrc(String hldPrc) {
        this.hldPrc = hldPrc;
    }

    public double getHldYld() {
        return hldYld;
    }

    public void setHldYld(double hldYld) {
        this.hldYld = hldYld;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
