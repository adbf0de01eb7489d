/*
 * Event pairing an int code with a message; no setters exist, so both values are fixed at
 * construction.
 */
package com.bs.trade.main.event;

/**
 * Event for code and message
 */
public class CodeMessage {

    private int code;
    private String message;

    /**
     * Constructor
     */
    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Getter
     */
    public int getCode() {
        return code;
    }

    /**
     * Getter
     */
    public String getMessage() {
        return message;
    }

}
