/*
 * Holds an int code and a String label, both set at construction and only readable afterwards,
 * since the class has getters only.
 */
package com.bs.trade.quotation.event;

/**
 * <p>description：行情列表点击事件;
 * <br>仅仅通知要展示（红点）的操作</p>
 */

public class QuoteRecord {
    private int code;
    private String label;

    public QuoteRecord(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }
}
