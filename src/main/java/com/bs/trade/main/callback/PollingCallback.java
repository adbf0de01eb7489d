/*
 * Three no-argument hooks for starting, stopping and each refresh of polling.
 */
package com.bs.trade.main.callback;

public interface PollingCallback {
    void onStart();
    void onStop();
    void onRefresh();
}
