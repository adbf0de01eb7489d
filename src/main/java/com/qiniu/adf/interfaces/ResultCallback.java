/*
 * Receives an operation's outcome as either a failure or a success.
 */
package com.qiniu.adf.interfaces;

public interface ResultCallback {
    void onFaild(int errorCode, String errorText, Object results);

    void onSuccess(int statusCode, String funcName, Object... results);
}
