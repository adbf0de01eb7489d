/*
 * Single no-argument hook for a pull-to-refresh gesture.
 */
package com.bs.trade.main.callback;

public interface RefreshCallback {
    void onPullRefresh();
}
