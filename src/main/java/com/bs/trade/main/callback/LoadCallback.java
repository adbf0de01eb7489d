/*
 * Single no-argument load hook, which ExtendedLoadCallback extends with a retry.
 */
package com.bs.trade.main.callback;

public interface LoadCallback {
    void onLoad();
}
