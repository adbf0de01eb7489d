/*
 * Implementers write only onLoginSuccess; the default onLoad forwards to it, so any caller of
 * onLoad reaches it.
 */
package com.bs.trade.main.callback;

/**
 * Trade-login callback in its later form: TradeLoginHelper calls onLoad, which here means the
 * trade login succeeded.
 */
public interface TradeLoginCallback extends LoadCallback {
    void onLoginSuccess();

    @Override
    default void onLoad() {
        onLoginSuccess();
    }
}
