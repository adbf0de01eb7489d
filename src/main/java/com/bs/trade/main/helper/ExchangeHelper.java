/*
 * Wraps a TradeLoginHelper built per instance, and each check calls the callback's onSuccess only
 * when its condition holds. Instances share no state; create and getInstance both build a new one.
 */
package com.bs.trade.main.helper;

import android.content.Context;

import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.callback.LoginCallback;

/**
 * Gate for pages that need a logged-in user, an opened account or a trade login. When the
 * condition fails the user is shown the dialog that leads there and the callback is not run.
 */
public class ExchangeHelper {

    private final TradeLoginHelper tradeLoginHelper;

    private ExchangeHelper(Context context) {
        tradeLoginHelper = TradeLoginHelper.create(context);
    }

    public static ExchangeHelper create(Context context) {
        return new ExchangeHelper(context);
    }

    public static ExchangeHelper getInstance(Context context) {
        return new ExchangeHelper(context);
    }

    /** Runs the callback when the user is logged in, else offers the login page. */
    public void checkLogin(LoginCallback callback) {
        if (tradeLoginHelper.isLoggedIn()) {
            callback.onSuccess();
        }
    }

    /** Runs the callback once the trade login (trade password) is done. */
    public void requireLogin(final LoginCallback callback) {
        // onSuccess is called only when TradeLoginHelper invokes onLoad on this adapter, not
        // directly from here.
        tradeLoginHelper.requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                callback.onSuccess();
            }
        });
    }

    /** Runs the callback when the securities account is open, else shows how to open it. */
    public void checkAccount(LoginCallback callback) {
        // Order matters: an opened account runs the callback, an account awaiting audit gets the
        // opening-status dialog, and only otherwise is the open-account dialog shown.
        if (AccountHelper.isAccountOpened()) {
            callback.onSuccess();
        } else if (AccountHelper.isAccountAwaitingAudit()) {
            tradeLoginHelper.showOpeningDialog();
        } else {
            tradeLoginHelper.showOpenAccountDialog();
        }
    }

    public void requireAccount(LoginCallback callback) {
        checkAccount(callback);
    }
}
