/*
 * Read-only holder of the update time and three performance figures, all kept as text so that
 * callers format or parse them.
 */
package com.bs.trade.main.bean;

/**
 * 组合收益：本组合、跑赢纳指、跑赢恒指的表现（百分数文本）及调仓时间。
 */
public class FollowGroupIncomeBody {

    private String updateTime;
    private String lastPerformance;
    private String nzPerformance;
    private String hzPerformance;

    public String getUpdateTime() {
        return updateTime;
    }

    public String getLastPerformance() {
        return lastPerformance;
    }

    public String getNzPerformance() {
        return nzPerformance;
    }

    public String getHzPerformance() {
        return hzPerformance;
    }
}
