/*
 * Holds the errno and message of a cancel reply, with no data beyond them. Because errno is an
 * int, an unset value reads as 0.
 */
package com.bs.trade.mine.model.bean;

/** Reply of conditionalOrder/cancel: the envelope without a body. */
public class ConditionOrderCancelBean {
    private int errno;
    private String message;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
