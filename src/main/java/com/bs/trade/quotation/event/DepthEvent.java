/*
 * Carries a stock code and a step type from the poster to subscribers. Both are set once in the
 * constructor and, with no setters, stay as constructed.
 */
package com.bs.trade.quotation.event;

/**
 * 盘口深度（档位类型）通知，stockCode 为带市场的代码
 */
public class DepthEvent {
    private String stockCode;
    private String stepType;

    public DepthEvent(String stockCode, String stepType) {
        this.stockCode = stockCode;
        this.stepType = stepType;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStepType() {
        return stepType;
    }
}
