/*
 * Adds a retry hook to LoadCallback, so implementers handle both onLoad and onRetry.
 */
package com.bs.trade.main.callback;

public interface ExtendedLoadCallback extends LoadCallback {
    void onRetry();
}
