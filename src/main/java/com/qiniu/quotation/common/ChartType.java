/*
 * Lists the chart kinds, each built with a fixed point count that getPointNum returns; several
 * kinds share a count, such as 331 or 200.
 */
package com.qiniu.quotation.common;

/**
 * 图表类型
 *
 */
public enum ChartType {

    /*分时图*/
    ONE_DAY(331),
    ONE_DAY_DARK(135),
    /*五日分时图*/
    FIVE_DAY(415),
    /*美股分时，前盘，后盘*/
    US_ONE_DAY(391),
    US_ONE_DAY_BEFORE(331),
    US_ONE_DAY_AFTER(241),
    US_FIVE_DAY(490),
    /*迷你日k线*/
    K_DAY_SMALL(60),
    /*迷你月k线*/
    K_MONTH_SMALL(60),
    /*迷你周K线*/
    K_WEEK_SMALL(60),
    /*大日K线*/
    K_DAY_BIG(200),
    K_DAY_BIG_LANDSCAPE(200),
    /*大周K线*/
    K_WEEK_BIG(200),
    /*大月k线*/
    K_MONTH_BIG(200),
    K_SKILL_NUM(500),
    /*日以内k线都用这个图标，比如分钟*/
    K_LESS_ONE_DAY(200),;

    /*点的个数*/
    private int pointNum = 0;

    /**
     * Each constant passes its count here, so the field's default of 0 is always replaced.
     */
    ChartType(int pointNum) {
        this.pointNum = pointNum;
    }

    public int getPointNum() {
        return pointNum;
    }
}
