/*
 * Holds two counts as strings, today's trigger count and the monitor count; callers must parse
 * them before doing arithmetic, and both are null until set.
 */
package com.bs.trade.mine.model.bean;

public class ConditionOrderSumBean {

    private String todayTriggerCount;       //今日触发数量
    private String monitorCount;            //监控数量

    public String getTodayTriggerCount() {
        return todayTriggerCount;
    }

    public void setTodayTriggerCount(String todayTriggerCount) {
        this.todayTriggerCount = todayTriggerCount;
    }

    public String getMonitorCount() {
        return monitorCount;
    }

    public void setMonitorCount(String monitorCount) {
        this.monitorCount = monitorCount;
    }
}
