/*
 * Unchecked exception that carries a server error as both a number and a text code, so handlers
 * can match either form.
 */
package com.tellabex.common.net;

/**
 * A server answer that reports failure: its numeric code (or text code) and message.
 */
public class ApiException extends RuntimeException {
    private final int code;
    private final String errorCode;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        // The text form mirrors the number: code 401 gives errorCode "401".
        this.errorCode = String.valueOf(code);
    }

    /**
     * For servers whose error code is text; getCode() is then 0.
     */
    public ApiException(String errorCode, String message) {
        super(message);
        this.code = 0;
        this.errorCode = errorCode;
    }

    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
