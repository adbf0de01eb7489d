/*
 * Carries a single boolean whitelist answer, which stays false when it is never set.
 */
package com.bs.trade.trade.model.bean;

/**
 * Whether the account is on the CA certificate whitelist.
 */
public class CaWhitelistBean {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
