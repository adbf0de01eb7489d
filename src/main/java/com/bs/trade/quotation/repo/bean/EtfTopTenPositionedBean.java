/*
 * Built in code rather than from JSON: it has no Jackson annotations, and percent is already a
 * float. The fields default to 0, null, 0 and false until set. setGone writes the flag that isGone
 * reads.
 */
package com.bs.trade.quotation.repo.bean;

/**
 * One slice of an ETF top-ten pie chart and its legend row; a gone item only fills the grid.
 */
public class EtfTopTenPositionedBean {
    private int colorRes;
    private String name;
    private float percent;
    private boolean isGone;

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public boolean isGone() {
        return isGone;
    }

    public void setGone(boolean gone) {
        isGone = gone;
    }
}
