/*
 * Generic response envelope holding a code, a message, a payload of type T in the data property,
 * and an optional DialogInfo. Every field is a plain bean property with a getter and a setter, and
 * none is checked or transformed.
 */
package com.bs.trade.quotation.net;

import com.bs.trade.main.bean.DialogInfo;

/**
 * 行情接口返回：code 为 0 表示成功，数据在 data 字段
 */
public class QuotationHttpResult<T> {
    private int code;
    private String message;
    private T data;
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public DialogInfo getDialogInfo() {
        return dialogInfo;
    }

    public void setDialogInfo(DialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
    }
}
