/*
 * Holds a login state code and, for the failure case, an error code and message; the one-argument
 * constructor leaves errorCode at 0 and message null.
 */
package com.bs.trade.main.event;

/**
 * 登录状态事件：101 登录，102 登出，103 会话失效，104 交易登录，105 登录失败（带错误码与信息）。
 * 订阅方按不同版本以 type/code/state/eventType/action 读取同一个类型值。
 */
public class LoginEvent {

    private int type;
    private int errorCode;
    private String message;

    public LoginEvent(int type) {
        this.type = type;
    }

    public LoginEvent(int type, int errorCode, String message) {
        this.type = type;
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    /**
     * getCode, getState, getEventType and getAction all return the same type value, never
     * errorCode.
     */
    public int getCode() {
        return type;
    }

    public int getState() {
        return type;
    }

    public int getEventType() {
        return type;
    }

    public int getAction() {
        return type;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
