/*
 * Single no-argument callback, so a lambda can implement it.
 */
package com.bs.trade.main.callback;

/**
 * Called once the required login (or account) step has succeeded.
 */
public interface LoginCallback {
    void onSuccess();
}
