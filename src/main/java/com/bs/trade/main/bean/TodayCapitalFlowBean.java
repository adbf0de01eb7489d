/*
 * Holds today's money-flow figures split two ways, main and retail, each with an inflow amount, an
 * outflow amount and the share of each: eight strings in all, with plain accessors.
 */
package com.bs.trade.main.bean;

public class TodayCapitalFlowBean {
    /**
     * Amounts and shares are strings, so a net figure needs parsing first. For example, mainInflow
     * "120" and mainOutflow "80" give a net main flow of 40.
     */
    private String mainInflow;//今日主力流入
    private String mainInflowPercent;//今日主力流入占比
    private String retailInflow;//今日散户流入
    private String retailInflowPercent;//今日散户流入占比
    private String mainOutflow;//今日主力流出
    private String mainOutflowPercent;//今日主力流出占比
    private String retailOutflow;//今日散户流出
    private String retailOutflowPercent;//今日散户流出占比

    /**
     * The getters and setters run in a different order from the fields, with amounts first and
     * shares after, but each one reads or writes only its own field.
     */
    public String getMainInflow() {
        return mainInflow;
    }

    public void setMainInflow(String mainInflow) {
        this.mainInflow = mainInflow;
    }

    public String getRetailInflow() {
        return retailInflow;
    }

    public void setRetailInflow(String retailInflow) {
        this.retailInflow = retailInflow;
    }

    public String getMainOutflow() {
        return mainOutflow;
    }

    public void setMainOutflow(String mainOutflow) {
        this.mainOutflow = mainOutflow;
    }

    public String getRetailOutflow() {
        return retailOutflow;
    }

    public void setRetailOutflow(String retailOutflow) {
        this.retailOutflow = retailOutflow;
    }

    /**
     * The share fields are set independently, so nothing here makes the inflow and outflow shares
     * add up to any total.
     */
    public String getMainInflowPercent() {
        return mainInflowPercent;
    }

    public void setMainInflowPercent(String mainInflowPercent) {
        this.mainInflowPercent = mainInflowPercent;
    }

    public String getMainOutflowPercent() {
        return mainOutflowPercent;
    }

    public void setMainOutflowPercent(String mainOutflowPercent) {
        this.mainOutflowPercent = mainOutflowPercent;
    }

    public String getRetailInflowPercent() {
        return retailInflowPercent;
    }

    public void setRetailInflowPercent(String retailInflowPercent) {
        this.retailInflowPercent = retailInflowPercent;
    }

    public String getRetailOutflowPercent() {
        return retailOutflowPercent;
    }

    public void setRetailOutflowPercent(String retailOutflowPercent) {
        this.retailOutflowPercent = retailOutflowPercent;
    }
}
