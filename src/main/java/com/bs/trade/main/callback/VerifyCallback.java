/*
 * Single no-argument callback, so a lambda can implement it.
 */
package com.bs.trade.main.callback;

/**
 * Called once the user has passed verification.
 */
public interface VerifyCallback {
    void onVerified();
}
