/*
 * Generic response envelope holding a numeric code, a message, a payload of type T and an optional
 * DialogInfo. It matches QuotationHttpResult except that the payload property is named result
 * instead of data. Pick the envelope whose property name matches the response's payload key.
 */
package com.bs.trade.quotation.net;

import com.bs.trade.main.bean.DialogInfo;

/**
 * 行情接口返回：code 为 0 表示成功，数据在 result 字段
 */
public class QuotationHttpNoDataResult<T> {
    private int code;
    private String message;
    private T result;
    private DialogInfo dialogInfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public DialogInfo getDialogInfo() {
        return dialogInfo;
    }

    public void setDialogInfo(DialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
    }
}
