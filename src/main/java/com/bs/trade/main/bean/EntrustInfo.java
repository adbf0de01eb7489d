/*
 * Carries only an error message, read through its getter; it is null when none was sent.
 */
package com.bs.trade.main.bean;

/**
 * 委托详情；查询失败时带错误信息。
 */
public class EntrustInfo {

    private String error_message;

    public String getError_message() {
        return error_message;
    }
}
