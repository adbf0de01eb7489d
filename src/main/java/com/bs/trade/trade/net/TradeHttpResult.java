/*
 * Read-only envelope for a gateway reply; the class has no setters, so its fields are filled from
 * outside, and body takes the caller's type T.
 */
package com.bs.trade.trade.net;

import com.bs.trade.main.bean.DialogInfo;

/**
 * The trading gateway's reply envelope: errno as text ("0" or empty on success), message, body and
 * an optional dialog to show.
 */
public class TradeHttpResult<T> {
    private String errno;
    private String message;
    private T body;
    /**
     * Stays null when the reply carries no dialog, so check before showing it.
     */
    private DialogInfo dialogInfo;

    public String getErrno() {
        return errno;
    }

    public String getMessage() {
        return message;
    }

    public T getBody() {
        return body;
    }

    public DialogInfo getDialogInfo() {
        return dialogInfo;
    }
}
