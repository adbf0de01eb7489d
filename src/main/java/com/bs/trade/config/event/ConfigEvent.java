/*
 * EventBus message with a numeric code and, from the two-argument constructor, a string payload;
 * otherwise payload stays null.
 */
package com.bs.trade.config.event;

public class ConfigEvent {
    private int code;
    private String payload;

    public ConfigEvent(int code) {
        this.code = code;
    }

    public ConfigEvent(int code, String payload) {
        this.code = code;
        this.payload = payload;
    }

    public int getCode() {
        return code;
    }

    public String getPayload() {
        return payload;
    }
}
