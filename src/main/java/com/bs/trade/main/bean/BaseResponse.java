/*
 * Wraps a typed body with errno, dialog info and message; only errno 0 counts as success.
 */
package com.bs.trade.main.bean;

/**
 * Base response including message.
 */
public class BaseResponse<T> {

    public int errno;
    public T body;
    public DialogInfo dialogInfo;
    public String message;

    public boolean isSuccess(){
        return errno == 0;
    }
}
